/*
 * Shelving screen for a single product. It loads the product's details by the "productId" extra
 * and the member id, shows them together with three photos, and lets the user enter a price to
 * submit. A GroundingResultHandler receives this activity. Static setters store the values it is
 * given, and refreshViews copies them into the views, so views must be bound first.
 * PriceTextWatcher reshapes the price text as it is typed. On submit, isValidPrice checks the
 * text, and batchPutOnShelves is sent "productId|price", extraInfo, the member id and the shop id.
 */
package com.renlarel.shop.activity.shelves;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.GroundingResultHandler;
import unnamed.ImageLoader2;
import unnamed.ShelfAddHandler;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class GrounDingActivity extends BaseActivity{
	
	private Button submitButton;
	private TextView tradeNameView;
	private TextView specificationView;
	private EditText priceInput;
	private String shopId;
	private TextView barCodeView;
	private TextView productTypeView;
	private TextView noticeView;
	private String codePhotoUrl;
	private String frontPhotoUrl;
	private String behindPhotoUrl;
	private ImageView codePhoto;
	private ImageView frontPhoto;
	private ImageView behindPhoto;
	private String memberId;
	private String price;
	private String tradeName;
	private String notice;
	private String barCode;
	private String productId;
	private String specification;
	private String productType;
	/**
	 * Sent as the mixCode in submitPrice. It stays null until setExtraInfo is called.
	 */
	private String extraInfo;	  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grounding);
		setHeadTitle("商品详情");
		initHeadViews();
	}
	
	
	private void initHeadViews() {
		barCodeView=(TextView) findViewById(R.id.tv_bar_code);
		tradeNameView=(TextView) findViewById(R.id.tv_trade_name);
		specificationView=(TextView) findViewById(R.id.tv_specification);
		productTypeView=(TextView) findViewById(R.id.tv_product_type);
		priceInput=(EditText) findViewById(R.id.tv_commodity_price);
		noticeView=(TextView) findViewById(R.id.tv_commodity_notice);
		codePhoto=(ImageView) findViewById(R.id.iv_commodity_photo1);
		frontPhoto=(ImageView) findViewById(R.id.iv_commodity_photo2);
		behindPhoto=(ImageView) findViewById(R.id.iv_commodity_photo3);
		submitButton=(Button) findViewById(R.id.btn_shop_shangjia);
		submitButton.setOnClickListener(this);
		// The watcher is attached before loadProduct, so the price that fillViews later writes
		// also goes through its rewriting.
		priceInput.addTextChangedListener(new PriceTextWatcher()); 	
		productId=getIntent().getStringExtra("productId");
		shopId=UserStorage.getShopId(context);
		// Loading starts only after every view is bound, because refreshViews writes into those
		// views.
		loadProduct(productId, UserStorage.getMemberId(context));

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_shop_shangjia:
			submitPrice();
			break;
			
		case R.id.head_left:
			finish();
			break;	
		}
	}
	
	
	private void submitPrice() {	
		// A local variable that shadows the price field. The submitted value is the trimmed text
		// that the user is editing, not the loaded price.
		String price=priceInput.getText().toString().trim();
		if (!isValidPrice(price)) {
			ToastUtil.show(context,"请输入正确的价格");
			return;
		}
		memberId=UserStorage.getMemberId(context);		
		// Joins the product id and price with "|". For example, product "p1" at price "12.5" gives
		// "p1|12.5".
		String priceAndId=productId+"|"+price;
		String mixCode=extraInfo;
		uploadProduct(priceAndId,mixCode,memberId,shopId);
	}

	/**
	 * 批量添加商品
	 */
	private void uploadProduct(String priceAndId,String mixCode,String memberId,String  shopId) {
		
		ShopApi.batchPutOnShelves(new ShelfAddHandler(this,context,true), priceAndId, mixCode, memberId, shopId);
	}
	
	/**
	 * 加载商品信息
	 */
	private void loadProduct(String productId,String memberId) {	
		ShopApi.getProductInfoByMember(new GroundingResultHandler(this,context,true), productId, memberId);
	}
	
	public static String setBarCode(GrounDingActivity context,String barCode) {
		return context.barCode = barCode;
	}
	public static String setSpecification(GrounDingActivity context,
			String specification) {
		return context.specification = specification;
	}
	public static String setProductType(GrounDingActivity context,
			String productType) {
		return context.productType = productType;
	}
	public static String setExtraInfo(GrounDingActivity context,String extraInfo) {
		return context.extraInfo=extraInfo;
	}
	public static String setTradeName(GrounDingActivity context,String tradeName) {
		return context.tradeName= tradeName;
	}
	public static String setNotice(GrounDingActivity context,String notice) {
		return context.notice= notice;
	}
	public static String setCodePhotoUrl(GrounDingActivity context,String codePhotoUrl) {
		return context.codePhotoUrl= codePhotoUrl;
	}
	public static String setFrontPhotoUrl(GrounDingActivity context,String frontPhotoUrl) {
		return context.frontPhotoUrl= frontPhotoUrl;
	}
	
	public static String setBehindPhotoUrl(GrounDingActivity context,String behindPhotoUrl) {
		return context.behindPhotoUrl= behindPhotoUrl;
	}
	

	public static String setPrice(GrounDingActivity context,String price) {
		return context.price= price;
	}
	
	/**
	 * 刷新所有界面
	 */
	public static void refreshViews(GrounDingActivity context) {
		context.fillViews();
	}
	
	
	/**
	 * 填充所有界面 
	 */
	private void fillViews() {
		barCodeView.setText(barCode);
		tradeNameView.setText(tradeName);
		specificationView.setText(specification);
		productTypeView.setText(productType);
		priceInput.setText(price);
        noticeView.setText(notice);
		ImageLoader2 loader=ImageLoader2.getInstance(context);
		loader.display(codePhoto, codePhotoUrl, R.drawable.code_image);
		loader.display(frontPhoto, frontPhotoUrl, R.drawable.fornt_image);
		loader.display(behindPhoto, behindPhotoUrl, R.drawable.behind_image);
	}

	/**
	 * 
	 * 验证价格输入的合法性
	 * 
	 * @param price 价格
	 * @return 如果为合法输入返回true 否则返回false
	 */
	
	public boolean isValidPrice(String price) {
		// Rules, in order: the text must be non-empty, must parse as a double, and must be greater
		// than 0. A decimal needs 1–6 integer digits and 1–2 fraction digits. Without a dot, at
		// most 4 characters are allowed. For example, "0.5" passes, "12.345" fails on the
		// fraction, "1." fails because its fraction is empty, and "12345" fails on length.
		if (TextUtils.isEmpty(price)) {
			// 如果为空
			return false;
		}
		
		try {
			Double doublePrice=Double.parseDouble(price);
			if(doublePrice<=0){//输入大于0的数字
				 return false; 	 
			}
			
			
		} catch (NumberFormatException exception) {
			exception.printStackTrace();
			return false;
		}   
		
		if(price.contains(".")){
			// The limit of -1 keeps a trailing empty part, so "1." splits into ["1", ""] and
			// priceArray[1] always exists.
			String priceArray[]=price.split("\\.", -1);//分割,保留末尾的空小数部分
			if ((priceArray[0].length() > 0 && 
					priceArray[0].length() <= 6) && 
					(priceArray[1].length() <= 2 && 
					  priceArray[1].length() > 0)) {
				// 如果整数部分长度大于0并且小于等于6 并且小数部分长度小于等于2 并且 大于0
				return true;
			} else if (priceArray[1].length() > 2) {
			
				return false;
			}
			
		}else if (price.length() <= 4 && price.length() > 0) {
			// 如果整数部分长度大于0并且小于等于4
			return true;
		}
		
		return false;	
	}
	
	/**
	 * Rewrites the price text while it is being typed. Each setText here runs onTextChanged again,
	 * so every rewrite is checked once more against the new text. strs holds the original text,
	 * while s may be replaced by a later step.
	 */
	class PriceTextWatcher implements TextWatcher{
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}  
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String  strs=s.toString();
			// Text that starts with "0" only moves the cursor to the end. Any later leading-zero
			// trimming happens in the final check.
			if(strs.equals("0") || strs.startsWith("0")){//第一次输入为0时
				
				priceInput.setSelection(s.length());//显示光标在末位

			}else if(strs.indexOf(".")==0 || strs.indexOf(".")==strs.length()){//第一次输入为.号时

				// A leading dot gets a zero in front. For example, ".5" becomes "0.5", with the
				// cursor placed after "0.".
				s="0"+s;
				priceInput.setText(s);
				priceInput.setSelection(2);

			}
			// Without a dot the text is cut to 4 characters. For example, "12345" becomes "1234".
			if(strs.contains(".")==false && strs.length()>4){//不含小数点且位数大于4位时
				priceInput.setText(s.subSequence(0, 4));
				priceInput.setSelection(4);

			}else {
				if(s.toString().contains(".")){//含小数点时
					
					// When there are more than 4 integer digits, the character just before the dot
					// is dropped. For example, "12345.6" becomes "1234.6".
					if(s.toString().indexOf(".")>4){
						s=s.toString().substring(0,s.toString().indexOf(".")-1)+
							s.toString().substring(s.toString().indexOf("."),s.length());
						priceInput.setText(s);
						priceInput.setSelection(s.length());
					}
					// More than 2 decimals are cut to 2. For example, "1.234" becomes "1.23".
					if(s.length()-1-s.toString().indexOf(".")>2){//小数点后2位以上的，删除多余位数
						s=s.toString().subSequence(0, s.toString().indexOf(".")+3);
						priceInput.setText(s);
						priceInput.setSelection(s.length());
					
					}
				
				}
				
				if(s.toString().trim().substring(0).equals(".")){//输入仅为.时
					
					s="0"+s;
					priceInput.setText(s);
					priceInput.setSelection(2);

				}
				// A zero followed by anything other than a dot is reduced to "0". For example,
				// "05" becomes "0".
				if(s.toString().startsWith("0") && s.toString().trim().length()>1 && !s.toString().substring(1, 2).equals(".")){
				
					priceInput.setText(s.subSequence(0, 1));
					priceInput.setSelection(1);
				}
			}
		
		}

		public void afterTextChanged(Editable s) {
		}
	}
}
