/*
 * Dialog that shows one product's image, name, unit and an editable price prefilled with its sales
 * price. The confirm and shangjia buttons each read the trimmed price text at click time and pass
 * it to OnMyDialogListener. The close icon dismisses the dialog. Two private helpers are also
 * defined: one checks a phone string and shows a toast for each failure, the other builds a
 * response handler that turns a JSON reply into toast messages.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;

import unnamed.BaseResponseHandler;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole view is built from the constructor through init(), so all views and texts are set
 * before show() is called.
 */
public class ShowGoodsDetailDialog extends Dialog implements
		View.OnClickListener {

	/**
	 * Context used for the image loader and for every toast.
	 */
	Context cnt;
	private OnMyDialogListener onMyDialogListener;
	

	private ImageView iv_close,iv_loadNetImageView;
	private Button btn_sure,btn_shangjia;
	private EditText et_goodsPrice;
	private TextView tv_goodName,tv_goods_num;
	
	private ImageLoader2 manager2;
	private String img;
	//商品名称
	private String productName;
	//商品数量 单位
	private String roductUnit;
	//销售价
	private String salesPrice;
	
	/**
	 * Overwritten with the trimmed field text on each confirm or shangjia click. Its first value
	 * is read in init() before the price is filled in.
	 */
	private String currentPrice; 
	

	/**
	 * Stores the product data before init() so the view setup below can read it. listener may be
	 * null, in which case button clicks do nothing but the close icon still works.
	 */
	public ShowGoodsDetailDialog(Context context,
			String productName,String roductUnit,String salesPrice,String img, OnMyDialogListener listener) {
		super(context, R.style.dialog2);
		this.cnt = context;
		this.onMyDialogListener = listener;
		this.productName = productName;
		this.roductUnit = roductUnit;
		this.salesPrice = salesPrice;
		this.img = img;
		init();
	}

	private void init() {

		// Must run before the findViewById calls below, which search this layout.
		setContentView(R.layout.dialog_goods_info_view);
		
		this.iv_close = (ImageView) findViewById(R.id.iv_close);
        this.iv_loadNetImageView = (ImageView) findViewById(R.id.iv_loadNetImageView);
        this.tv_goodName = (TextView) findViewById(R.id.tv_goodName);
        this.tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        this.et_goodsPrice = (EditText) findViewById(R.id.et_goodsPrice);
        this.btn_sure = (Button) findViewById(R.id.btn_sure);
        this.btn_shangjia = (Button) findViewById(R.id.btn_shangjia);
		
		manager2 = ImageLoader2.getInstance(cnt, "shopperHead");
      
		
		btn_sure.setOnClickListener(this);
		btn_shangjia.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		
		// Read before setText(salesPrice) at the end of init(), so this holds the layout's initial
		// text rather than the sales price.
		currentPrice = et_goodsPrice.getText().toString().trim();
	
		
		et_goodsPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		manager2.display(iv_loadNetImageView, img, R.drawable.img_more_shop);
		
		tv_goodName.setText(productName);
		
		tv_goods_num.setText(roductUnit);
		
		// Done last, after listeners are attached. Any edits the user makes are read only when a
		// button is clicked.
		et_goodsPrice.setText(salesPrice);

	}

	/**
	 * 1、提供接口供外界传入要监听的的点击事件即可。 2、在Button的click事件中添加接口的回调
	 */
	public  interface OnMyDialogListener {

		/**
		 *   点击确定事件
		 */
		public void setSureOnClickListener(String price);
		
		/**
		 *   点击上架事件
		 */
		public void setSajiaOnClickListener(String price);
		


	}

	/**
	 * The confirm and shangjia clicks do not dismiss the dialog, so the listener decides whether
	 * to close it. The price is passed trimmed, for example " 12.5 " becomes "12.5", and it may be
	 * empty.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_close:
	           dismiss();
			break;
		case R.id.btn_sure:

			currentPrice = et_goodsPrice.getText().toString().trim();
			if (onMyDialogListener != null) {
				onMyDialogListener.setSureOnClickListener(currentPrice);
			}
			break;
		case R.id.btn_shangjia:
			currentPrice = et_goodsPrice.getText().toString().trim();
			if (onMyDialogListener != null) {
				onMyDialogListener.setSajiaOnClickListener(currentPrice);
			}
		default:
			break;
		}
	}

	/**
	 * Returns true only for non-empty text that StringUtils.isMobileNumber accepts. Empty or null
	 * input shows "请输入手机号码", and a format failure shows "手机号格式不正确", both returning false.
	 */
	private boolean isCommit(String phone) {
		boolean ret = false;
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(cnt, "请输入手机号码");
		} else {
			if (!StringUtils.isMobileNumber(phone)) {
				ToastUtil.show(cnt, "手机号格式不正确");
			} else {
				ret = true;
			}
		}

		return ret;
	}

	private void sendSmsLogin(String phone) {
		// Its onSuccess runs the base class handling first, then parses the body.
		BaseResponseHandler handler = new BaseResponseHandler(cnt, true) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				try {
					JSONObject jsonObject = new JSONObject(arg2);
					// getBoolean throws JSONException when "success" is missing or not boolean.
					// The catch below handles that, so no toast appears.
					boolean success = jsonObject.getBoolean("success");
					if (success) {
						// getString also returns the text of a nested object, which is then parsed
						// again to reach "result".
						String jsonData = jsonObject.getString("data");
						JSONObject jsonObj = new JSONObject(jsonData);
						String result = jsonObj.getString("result");
						// Only SendTrue, SendFalse and OverMaxLimited produce a toast. Any other
						// result, or success being false, shows nothing.
						if (result.equals("SendTrue")) {
							ToastUtil.show(cnt, "信息已发送，请注意查收");
						} else if (result.equals("SendFalse")) {
							ToastUtil.show(cnt, "获取验证码失败");
						} else if (result.equals("OverMaxLimited")) {
							ToastUtil.show(cnt, "本日获取验证码已达到上限");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};

	}

}
