/*
 * Collects a new shop's name, mobile number, optional landline and an address picked on
 * SelectAddressActivity, then sends them to ShopApi.addShop with a ShopCreateHandler built from
 * this activity and the member id. The address, street and coordinates come back through
 * onActivityResult and are held in fields until submit. On submit, onClick checks each input in
 * turn, and the first failure shows a toast and stops. Back press goes to LoginActivity when the
 * form is empty, and otherwise shows a RemindDialog wired to ShopInfoLogoutListener. The static
 * getters give outside code read access to the private views, dialog and stored phone.
 */
package com.renlarel.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.DeclareActivity;
import com.renlarel.shop.activity.more.SelectAddressActivity;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;

import unnamed.LengthLimitTextWatcher;
import unnamed.PhoneLengthWatcher;
import unnamed.ShopApi;
import unnamed.ShopCreateHandler;
import unnamed.ShopInfoLogoutListener;
import unnamed.ShopNameLengthWatcher;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class AddShopInfoActivity extends BaseActivity {

	/**
	 * Passed to startActivityForResult, but onActivityResult does not check it, so any result that
	 * carries non-null data updates the address.
	 */
	private static final int REQUEST_CODE_ADDRESS = 1;
	private ClearEditText shopNameEdit;
	private ClearEditText telEdit;
	private ClearEditText phoneEdit;
	private TextView addressView;
	private TextView agreementView;
	private Button nextButton;
	private String storedPhone;
	private String userId;
	private String shopName;
	private String phone;
	private RemindDialog remindDialog;
	private String note;
	private String latitude; // 纬度
	private String longitude; // 经度
	/**
	 * Both start empty, so the address screen gets the "edit" extras only after a first pick has
	 * filled them.
	 */
	private String addressName = "";
	private String streetName = "";

	/**
	 * Static accessors take the activity as an argument and return its private fields unchanged.
	 */
	public static ClearEditText getShopNameEdit(AddShopInfoActivity activity) {
		return activity.shopNameEdit;
	}

	public static ClearEditText getPhoneEdit(AddShopInfoActivity activity) {
		return activity.phoneEdit;
	}

	public static ClearEditText getTelEdit(AddShopInfoActivity activity) {
		return activity.telEdit;
	}

	public static RemindDialog getRemindDialog(AddShopInfoActivity activity) {
		return activity.remindDialog;
	}

	public static String getStoredPhone(AddShopInfoActivity activity) {
		return activity.storedPhone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title-bar setters work here because BaseActivity.onCreate has already built the title
		// bar. Hiding the left button leaves the system back key, which routes to confirmExit, as
		// the only way back.
		setHeadTitle("完善店铺");
		setLeftVisibility(View.GONE);
		initHeadViews();
		// Must run after initHeadViews, because phoneEdit is only assigned there.
		storedPhone = UserStorage.getUserContactPhone(context);
		userId = UserStorage.getMemberId(context);
		phoneEdit.setText(storedPhone);
		// The watchers are added after the phone prefill, so that setText does not reach
		// PhoneLengthWatcher.
		shopNameEdit.addTextChangedListener(new ShopNameLengthWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
		telEdit.addTextChangedListener(new LengthLimitTextWatcher(this));
	}

	/**
	 * 初始化界面
	 */
	private void initHeadViews() {
		// BaseActivity's override inflates this layout into the content area below the shared
		// title bar.
		setContentView(R.layout.activity_add_shop_info);
		shopNameEdit = (ClearEditText) findViewById(R.id.et_shop_name);
		phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
		telEdit = (ClearEditText) findViewById(R.id.et_tel);
		addressView = (TextView) findViewById(R.id.tv_address);
		nextButton = (Button) findViewById(R.id.btn_next);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		// The button starts enabled, so the checks in onClick are what block a bad submit.
		nextButton.setEnabled(true);
		addressView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
	}

	private void updateNextButton() {
		// Enables the button only when the name is non-empty, the phone has 1 to 15 characters and
		// the address text is non-empty. For example, a 16-digit phone disables it.
		if (shopNameEdit.getText().length() > 0
				&& phoneEdit.getText().length() > 0
				&& phoneEdit.getText().length() <= 15
				&& !(addressView.getText().toString().length() <= 0)) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		// The address text stays empty until onActivityResult sets it, so an untouched form takes
		// the first branch.
		if (shopNameEdit.getText().length() <= 0
				&& phoneEdit.getText().length() <= 0
				&& addressView.getText().length() <= 0) {
			// Leaving an empty form opens LoginActivity rather than returning to the previous
			// screen.
			startActivity(new Intent(context, LoginActivity.class));
			finish();

		} else {
			// A new dialog is built on each back press and kept in the field so getRemindDialog
			// can reach the one being shown.
			remindDialog = new RemindDialog(context);
			remindDialog.setContent("您确定要离开吗？");
			remindDialog.setButtonNo("取消");
			remindDialog.setButtonYes("确定");
			remindDialog.setDialogOnClickListener(new ShopInfoLogoutListener(
					this));
			remindDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_address: // 选择地址
			Intent intent = new Intent(context, SelectAddressActivity.class);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// When a previous pick exists, passes it back trimmed with edit=true so the address
			// screen can open on the current values.
			if (!TextUtils.isEmpty(streetName) || !TextUtils.isEmpty(addressName)) {
				intent.putExtra("edit", true);
				// 表示保存省市区
				intent.putExtra("tv_addre", addressName.trim());
				// 表示保存详细地址
				intent.putExtra("tv_street", streetName.trim());
			}
			startActivityForResult(intent, REQUEST_CODE_ADDRESS);
			break;

		case R.id.btn_next: // 提交信息
			// Checks run in a fixed order, and each failure toasts and returns, so only the first
			// problem is reported.
			if (TextUtils.isEmpty(shopNameEdit.getText().toString())) {
				ToastUtil.show(context, "店铺名称不能为空");
				return;
			}
			// Counts chars, so 20 Chinese characters pass and 21 are rejected.
			if (shopNameEdit.getText().toString().length() > 20) {
				ToastUtil.show(context, "店铺名称不能超过20个字");
				return;
			}
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				ToastUtil.show(context, "手机号不能为空");
				return;
			}

			if (TextUtils.isEmpty(addressView.getText().toString())) {
				ToastUtil.show(context, "详细地址不能为空");
				return;
			}

			// The landline is optional. Empty passes, 1 to 6 characters are rejected (for example
			// "12345"), and 7 or more pass.
			if (telEdit.getText().length() > 0 && telEdit.getText().length() < 7) {
				Toast.makeText(context, "座机号格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			/**
			 * 店名信息
			 */
			shopName = shopNameEdit.getText().toString();
			if (!StringUtils.isChineseLetterOrDigit(shopName)) {
				ToastUtil.show(context, "店铺名称不能包含特殊字符");
				return;
			}
			phone = phoneEdit.getText().toString();

			// The phone is used untrimmed, both here and in the submit.
			if (!StringUtils.isMobileNumber(phone)) {
				ToastUtil.show(this, "手机号格式不正确");
				return;
			}

			// 提交信息
			submitShopInfo(userId, shopName, phone, telEdit.getText()
					.toString(), addressName, streetName, longitude, latitude);
			break;

		case R.id.tv_agreement:
			startActivity(new Intent(context, DeclareActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Overwrites all four address fields from the returned extras and shows province/city text
		// directly followed by the street.
		if (data != null) {
			addressName = data.getStringExtra("addrName"); // 地址
			streetName = data.getStringExtra("streetName"); // 街道
			longitude = data.getStringExtra("longitude"); // 经度
			latitude = data.getStringExtra("latitude"); // 纬度
			addressView.setText(addressName + streetName);
		}
	}

	/**
	 * 创建店铺
	 * 
	 * @param shopName
	 * @param phone
	 * @param tel
	 * @param streetName
	 * @param longitude
	 * @param latitude
	 */
	private void submitShopInfo(String userId, String shopName, String phone,
			String tel, String addressName, String streetName, String longitude,
			String latitude) {
		// The handler gets this activity, the context, true and the user id. What happens after
		// the server replies is up to ShopCreateHandler.
		ShopCreateHandler handler = new ShopCreateHandler(this, context, true,
				userId);
		ShopApi.addShop(handler, userId, shopName, phone, tel, addressName,
				streetName, longitude, latitude);
	}
}
