/*
 * Read-only detail screen for a product awaiting review. onCreate binds the views and then
 * requests the product by the "productId" extra together with the stored member and shop ids, and
 * a WaitAuditResponseHandler receives this activity. Static setters store the values they are
 * given, and refreshViews copies them into the views. Because of this, views are bound before the
 * request is sent.
 */
package com.renlarel.shop.activity.shelves;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.DateUtil;
import unnamed.ImageLoader2;
import unnamed.ShopApi;
import unnamed.UserStorage;
import unnamed.WaitAuditResponseHandler;

public class WaitAuditActivity extends BaseActivity{


	private TextView barCodeView;
	private TextView tradeNameView;
	private TextView specificationView;
	private TextView productTypeView;
	private TextView noticeView;
	private String codePhotoUrl;
	private String frontPhotoUrl;
	private String behindPhotoUrl;
	private ImageView codePhoto;
	private ImageView frontPhoto;
	private ImageView behindPhoto;
	private String price;
	private String tradeName;
	private String notice;
	private String barCode;
	private String specification;
	private String productType;
	private TextView priceView;
	private TextView createTimeView;
	private String createTime;
	private String memberId;
	private String shopId;
	private String remark;
	private String lastModifiedTime;
	private String productStatus;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitaudit);
		setHeadTitle("商品详情");
		initHeadViews();
		// These locals shadow the memberId and shopId fields. The fields change only through
		// setMemberId and setShopId.
		String memberId=UserStorage.getMemberId(context);
		String shopId=UserStorage.getShopId(context);
		String productId=getIntent().getStringExtra("productId");
		loadProductDetail(productId,memberId,shopId);
	}
	
	
	private void initHeadViews() {
		
		barCodeView=(TextView) findViewById(R.id.tv_bar_code);
		tradeNameView=(TextView) findViewById(R.id.tv_trade_name);
		specificationView=(TextView) findViewById(R.id.tv_specification);
		priceView=(TextView) findViewById(R.id.tv_commodity_price);
		productTypeView=(TextView) findViewById(R.id.tv_product_type);
		barCodeView=(TextView) findViewById(R.id.tv_bar_code);
		createTimeView=(TextView) findViewById(R.id.tv_hehe_time);
		noticeView=(TextView) findViewById(R.id.tv_commodity_notice);
		codePhoto=(ImageView) findViewById(R.id.iv_commodity_photo1);
		frontPhoto=(ImageView) findViewById(R.id.iv_commodity_photo2);
		behindPhoto=(ImageView) findViewById(R.id.iv_commodity_photo3);
	
	}
	
	/**
	 * 加载商品详情
	 */
	private void loadProductDetail(String productId,String memberId,String shopId){
		ShopApi.getShopProductCodeById(new WaitAuditResponseHandler(this, context, true), productId, memberId, shopId);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.head_left:
			finish();
			break;
	
		}
	}

	public static String setBarCode(WaitAuditActivity context,String barCode) {
		return context.barCode = barCode;
	}
	public static String setSpecification(WaitAuditActivity context,String specification) {
		return context.specification = specification;
	}
	public static String setProductType(WaitAuditActivity context, String productType) {
		return context.productType = productType;
	}
	public static String setTradeName(WaitAuditActivity context,String tradeName) {
		return context.tradeName= tradeName;
	}
	public static String setNotice(WaitAuditActivity context,String notice) {
		return context.notice= notice;
	}
	public static String setCodePhotoUrl(WaitAuditActivity context,String codePhotoUrl) {
		return context.codePhotoUrl= codePhotoUrl;
	}
	public static String setFrontPhotoUrl(WaitAuditActivity context,String frontPhotoUrl) {
		return context.frontPhotoUrl= frontPhotoUrl;
	}
	
	public static String setBehindPhotoUrl(WaitAuditActivity context,String behindPhotoUrl) {
		return context.behindPhotoUrl= behindPhotoUrl;
	}
	
	public static String setPrice(WaitAuditActivity context,String price) {
		return context.price= price;
	}
	
	public static String setCreateTime(WaitAuditActivity context,String createTime){
		return context.createTime=createTime;
	
	}
	
	public static String setMemberId(WaitAuditActivity context,String memberId){
		return context.memberId=memberId;
	
	}
	public static String setShopId(WaitAuditActivity context,String shopId){
		return context.shopId=shopId;
	
	}
	public static String setLastModifiedTime(WaitAuditActivity context,String lastModifiedTime){
		return context.lastModifiedTime=lastModifiedTime;
	
	}
	public static String setProductStatus(WaitAuditActivity context,String productStatus){
		return context.productStatus=productStatus;
	
	}
	
	
	
	/**
	 * 刷新所有界面
	 */
	public static void refreshViews(WaitAuditActivity context) {
		context.fillViews();
	}

	/**
	 * 填充所有界面 
	 */
	private void fillViews() {
		// Unlike the shelving screen, the price goes into a plain TextView and cannot be edited.
		tradeNameView.setText(tradeName);
		priceView.setText(price);
		barCodeView.setText(barCode);
		specificationView.setText(specification);
		productTypeView.setText(productType);
        noticeView.setText(notice);
		// createTime must be a numeric string, because Long.parseLong throws NumberFormatException
		// on null or non-digit text. DateUtil then formats the value with the pattern "MM-dd
		// HH:mm:ss".
		String createTimes=DateUtil.format(Long.parseLong(createTime),"MM-dd HH:mm:ss");
		createTimeView.setText(createTimes);
		ImageLoader2 loader=ImageLoader2.getInstance(context);
		// Each photo view is given its URL and a drawable through ImageLoader2.
		loader.display(codePhoto, codePhotoUrl, R.drawable.code_image);
		loader.display(frontPhoto, frontPhotoUrl, R.drawable.fornt_image);
		loader.display(behindPhoto, behindPhotoUrl, R.drawable.behind_image);
	}
	
	
	
	

}
