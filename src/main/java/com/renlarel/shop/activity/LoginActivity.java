/*
 * Runs the login screen. Phone edits reach loadShopHead through onPhoneChanged, and a shop picture
 * is requested once per distinct valid number. The login button checks the fields locally and then
 * asks the server about the number through PhoneRegisteredHandler. The login and onLoginSuccess
 * bridges lead to startLogin and recordDevice. A closeLoginAction broadcast finishes the screen;
 * its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renlarel.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.RemindDialog;

import unnamed.BaseResponseHandler;
import unnamed.ImageLoader2;
import unnamed.LoginAvatarHandler;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginPhoneWatcher;
import unnamed.LoginResultHandler;
import unnamed.PhoneRegisteredHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Matched twice: once by the filter and again inside onReceive.
	 */
	public static final String closeLoginAction = "close.login.activity";

	private EditText phoneEdit;
	private EditText passwordEdit;
	private ImageView headImage;
	private Button loginButton;
	private ImageLoader2 imageLoader;
	/**
	 * Set from outside through setRemindDialog; onDestroy dismisses it if it is still showing.
	 */
	private RemindDialog remindDialog;
	/**
	 * The phone whose shop head was last requested, so the same number is not asked for twice.
	 */
	private String headPhone;

	/**
	 * Registration in onCreate and unregistration in onDestroy must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sent once the shop has been created, so the login screen under it closes too.
			if (closeLoginAction.equals(intent.getAction())) {
				finish();
			}
		}
	};

	/**
	 * These static bridges let the watchers and the response handlers reach this activity's private
	 * members.
	 */
	public static EditText getPhoneEdit(LoginActivity activity) {
		return activity.phoneEdit;
	}

	public static EditText getPasswordEdit(LoginActivity activity) {
		return activity.passwordEdit;
	}

	public static ImageView getHeadImage(LoginActivity activity) {
		return activity.headImage;
	}

	public static ImageLoader2 getImageLoader(LoginActivity activity) {
		return activity.imageLoader;
	}

	public static RemindDialog getRemindDialog(LoginActivity activity) {
		return activity.remindDialog;
	}

	public static void setRemindDialog(LoginActivity activity, RemindDialog dialog) {
		activity.remindDialog = dialog;
	}

	public static void onPhoneChanged(LoginActivity activity, String phone) {
		activity.loadShopHead(phone);
	}

	public static void login(LoginActivity activity, String phone, String password) {
		activity.startLogin(phone, password);
	}

	public static void onLoginSuccess(LoginActivity activity, String memberId, String phone) {
		activity.recordDevice(memberId, phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("登录");
		// Login is a first screen (splash, logout), so there is nothing to go back to.
		setLeftVisibility(View.GONE);
		imageLoader = ImageLoader2.getInstance(context, "shopperHead");
		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction(closeLoginAction);
		registerReceiver(closeReceiver, filter);
	}

	private void initViews() {
		// setContentView runs here, not in onCreate, so every findViewById below runs after it.
		setContentView(R.layout.activity_login);
		headImage = (ImageView) findViewById(R.id.iv_shop_pic);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		passwordEdit = (EditText) findViewById(R.id.et_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		// The default head stays until a shop picture is loaded.
		headImage.setImageResource(R.drawable.icon_land_head);

		// Added before the saved phone is filled in further down.
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		// The login, find-password and register clicks all go to onClick.
		loginButton.setOnClickListener(this);
		findViewById(R.id.btn_find_psw).setOnClickListener(this);
		findViewById(R.id.btn_reg).setOnClickListener(this);

		// The user record outlasts a logout, so the last phone is filled in again (the watcher then
		// loads its shop head).
		UserModel user = UserStorage.getUser(context);
		if (user != null && !TextUtils.isEmpty(user.getUserPhone())) {
			phoneEdit.setText(user.getUserPhone());
			// Puts the cursor after the last digit.
			phoneEdit.setSelection(phoneEdit.getText().length());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login:
			// The phone is trimmed, but the password is taken as typed, spaces included.
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// Only the first failing rule is shown. For example, a number that passes the mobile
			// check with password "12345" (5 characters) gets the six-character message and sends
			// no request.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(context, "手机号不能为空");
			} else if (!StringUtils.isMobileNumber(phone)) {
				ToastUtil.show(context, "手机号格式不正确");
			} else if (TextUtils.isEmpty(password)) {
				ToastUtil.show(context, "密码不能为空");
			} else if (password.length() < 6) {
				ToastUtil.show(context, "密码不能少于6位");
			} else {
				// The number is checked with the server first; PhoneRegisteredHandler logs in
				// only when it is registered.
				ShopApi.validateMobile(new PhoneRegisteredHandler(this, context, true, phone, password), phone);
			}
			break;
		case R.id.btn_reg:
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		case R.id.btn_find_psw:
			startActivity(new Intent(context, FindPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 根据手机号加载店铺头像
	 */
	private void loadShopHead(String phone) {
		// null is treated as empty text.
		String account = phone == null ? "" : phone.trim();
		if (StringUtils.isMobileNumber(account)) {
			// Typing the same number again, or a watcher call with no real change, sends no second
			// request.
			if (!account.equals(headPhone)) {
				headPhone = account;
				ShopApi.getShopImageByAccount(new LoginAvatarHandler(this, context, false), account, "04");
			}
		} else if (headPhone != null) {
			// The number no longer names an account: back to the default head.
			headPhone = null;
			// Clears any tag left on the view along with the picture.
			headImage.setTag(null);
			headImage.setImageResource(R.drawable.icon_land_head);
		}
	}

	/**
	 * 登录
	 */
	private void startLogin(String phone, String password) {
		// The phone goes to LoginResultHandler as well as into the request.
		ShopApi.login(new LoginResultHandler(this, context, true, phone), phone, password);
	}

	/**
	 * 记录登录设备
	 */
	private void recordDevice(String memberId, String phone) {
		// Sends the member id, the phone and AppContext.getDeviceId2() to the server.
		ShopApi.recordDevice(new BaseResponseHandler(context, false), memberId, phone,
				AppContext.getDeviceId2());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (remindDialog != null && remindDialog.isShowing()) {
			remindDialog.dismiss();
		}
		// Pairs with the registration in onCreate.
		unregisterReceiver(closeReceiver);
	}

}
