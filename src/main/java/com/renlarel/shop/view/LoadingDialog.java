/*
 * Shows a modal loading indicator with a changeable text. The constructor inflates the layout,
 * keeps the text view and configures the window. The window is centred, with no dimming behind it
 * and full opacity. Touching outside does not close it. setLoadText updates the caption at any
 * time after construction.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 
 * 可设置加载数据显示的文字的Dialog
 */
public class LoadingDialog extends Dialog {
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	private Context mContext;
	private TextView loadtext;

	public LoadingDialog(Context context) {
		super(context, R.style.progressdialog);
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loadingdialognew, null);
		loadtext = (TextView) view.findViewById(R.id.loading_text);
		setContentView(view);
		// Only an outside touch is blocked here; the back key can still cancel, because the dialog
		// stays cancelable by default.
		setCanceledOnTouchOutside(false);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dimAmount of 0 leaves the screen behind undimmed, and an alpha of 1 keeps the dialog
		// fully opaque.
		lp.dimAmount = 0f; // 去背景遮盖
		lp.alpha = 1f;
		// Changes to the attributes object take effect only once they are written back to the
		// window here.
		getWindow().setAttributes(lp);
	}

	/**
	 * 设置加载数据显示的文字
	 * 
	 * @param text
	 */
	public void setLoadText(String text) {
		loadtext.setText(text);
	}

}
