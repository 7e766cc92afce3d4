/*
 * Dialog that shows a static goods-details layout, using the progressdialog style.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;

import com.renlarel.shop.R;

/**
 * 商品详情对话框
 */
public class GoodsDetailsDialog extends Dialog {

	public GoodsDetailsDialog(Context context) {
		super(context, R.style.progressdialog);
		setContentView(R.layout.dialog_goods_details_view);
	}
}
