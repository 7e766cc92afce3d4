/*
 * Shows one product's detail. onCreate reads productId from the launching intent and, unless it is
 * empty or "-1", starts a product-info request through ShopApi with a ProductDetailHandler that
 * holds this activity. The result is kept in goodsDetail, which is set through the static
 * setGoodsDetail, and showDetail copies it into the views. Until a detail has been stored,
 * showDetail draws nothing.
 */
package com.renlarel.shop.activity.rob;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.GoodsDetail;

import unnamed.ImageLoader2;
import unnamed.ProductDetailHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;

public class ProductDetailActivity extends BaseActivity {
	private ImageLoader2 imageLoader;
	private String productId;
	private GoodsDetail goodsDetail;

	private ImageView goodsPic;
	private TextView productName;
	private TextView moneySum;
	private TextView productType;
	private TextView productDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		// Must run before the check below, because it is what fills productId.
		initHeadViews();
		initViews();
		imageLoader = ImageLoader2.getInstance(context);

		// An empty or "-1" id skips loading, so the views keep their layout defaults.
		if (TextUtils.isEmpty(productId) || "-1".equals(productId)) {
		} else {
			loadDetail();
		}
	}

	public static GoodsDetail setGoodsDetail(ProductDetailActivity activity, GoodsDetail goodsDetail) {
		activity.goodsDetail = goodsDetail;
		return goodsDetail;
	}

	public void initHeadViews() {
		productId = getIntent().getStringExtra("productId");
	}

	public void initViews() {
		goodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
		productName = (TextView) findViewById(R.id.tv_pdu_name);
		moneySum = (TextView) findViewById(R.id.tv_money_sum);
		productType = (TextView) findViewById(R.id.tv_type);
		productDesc = (TextView) findViewById(R.id.tv_des);
	}

	public void loadDetail() {
		// The warehouse id is always sent as an empty string.
		String warehouseId = "";
		ShopApi.getProductInfo(new ProductDetailHandler(this, context, true), productId, warehouseId);
	}

	public void showDetail() {
		if (goodsDetail != null) {
			String productDescription = goodsDetail.getProductDesc();
			String productNameString = goodsDetail.getProductName();
			String picUrl = goodsDetail.getImg();
			double price = goodsDetail.getSalesPrice();
			// An empty or "-1" description or name leaves the layout's text in place, while the
			// price and image are always set.
			if (!TextUtils.isEmpty(productDescription) && !"-1".equals(productDescription)) {
				productDesc.setText(productDescription);
			}
			if (!TextUtils.isEmpty(productNameString) && !"-1".equals(productNameString)) {
				productName.setText(productNameString);
			}
			moneySum.setText(StringUtils.formatTwoDecimals(price));
			imageLoader.displayImage(goodsPic, picUrl, R.drawable.img_list_start);
		}
	}

}
