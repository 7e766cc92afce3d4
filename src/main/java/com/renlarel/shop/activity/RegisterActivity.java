/*
 * Drives phone-number registration: the user enters a phone number, an SMS code and a password,
 * and each step is sent to ShopApi together with a handler object that receives the reply. The
 * code button checks the phone number and calls validateMobile. The next button checks every input
 * and calls validateRegisterSms. The SMS resend, register and device-record steps are reached only
 * through the public static methods, which, together with the static getters, give the handler
 * classes access to this activity's private members. A broadcast on closeRegisterAction can close
 * this screen, and a CountDownTimer that is created here but not started drives the resend button.
 */
package com.renlarel.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.DeclareActivity;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;

import unnamed.CloseRegisterReceiver;
import unnamed.RegisterExitDialogListener;
import unnamed.CheckPhoneHandler;
import unnamed.SendCodeHandler;
import unnamed.VerifyCodeHandler;
import unnamed.RegisterResultHandler;
import unnamed.DeviceRecordHandler;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.StringUtils;
import unnamed.AppUtils;

public class RegisterActivity extends BaseActivity {

	private ClearEditText phoneNumEdit;
	private Button validationButton;
	private ClearEditText validationCodeEdit;
	private ClearEditText passwordEdit;
	private TextView agreementText;
	private Button nextButton;
	private String validationCode;
	private String password;
	private String phoneNum;
	private LinearLayout callTipsLayout;
	private ValidationCountDownTimer countDownTimer;
	/**
	 * 倒计时秒数
	 */
	private int countDownSeconds = 300;
	
	private BroadcastReceiver closeReceiver;
	/**
	 * Action string that the receiver registered in initHeadViews listens for; it is public so
	 * that other classes can send it.
	 */
	public static final String closeRegisterAction = "close.register.activity";
	/**
	 * Holds the latest exit-confirmation dialog so getDialog can hand it out; it stays null until
	 * confirmExit shows one.
	 */
	private RemindDialog dialog;
	
	/**
	 * 注册关闭页面的广播
	 */
	private void initHeadViews() {
		// Registered here and unregistered in onDestroy; the two calls must stay paired or Android
		// reports a leaked receiver.
		closeReceiver = new CloseRegisterReceiver(RegisterActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(closeRegisterAction);
		registerReceiver(closeReceiver, filter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("注册");
		initViews();
		// The timer runs 300 s and ticks once a second; nothing in this class calls start(), so it
		// stays idle until code that obtains it through getCountDownTimer starts it.
		countDownTimer = new ValidationCountDownTimer(countDownSeconds * 1000, 1000);
		initHeadViews();
	}

	private void initViews() {
		setContentView(R.layout.activity_register);
		phoneNumEdit = (ClearEditText) findViewById(R.id.cet_phone_num);
		validationButton = (Button) findViewById(R.id.btn_validation);
		validationCodeEdit = (ClearEditText) findViewById(R.id.cet_validation_code);
		passwordEdit = (ClearEditText) findViewById(R.id.cet_password);
		nextButton = (Button) findViewById(R.id.btn_next);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		callTipsLayout = (LinearLayout)findViewById(R.id.ll_call_tips);

		findViewById(R.id.tv_free_call).setOnClickListener(this);
		validationButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		
		validationButton.setEnabled(true);
        nextButton.setEnabled(true);
        validationButton.setEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_free_call:
			AppUtils.dialPhone(context,context.getResources().getString(R.string.free_tel));
			break;
		case R.id.btn_validation:
			// checkPhoneNum also stores the trimmed number in phoneNum, and that field is what
			// gets passed on.
			if (checkPhoneNum()) {
				sendValidationCode(phoneNum);
			}
			break;
		case R.id.btn_next:
			// Each check below shows one toast and breaks, so only the first failed rule is
			// reported; the values are kept in fields that getPhoneNum and getPassword later
			// return.
			validationCode = validationCodeEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// 检查输入
			phoneNum = phoneNumEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNum)) {
				ToastUtil.showToast(this, "手机号不能为空");
				break;
			}
			if(!StringUtils.isMobileNumber(phoneNum)) {
				ToastUtil.showToast(this, "手机号格式不正确");
				break;
			}
			if (TextUtils.isEmpty(validationCode)) {
				ToastUtil.showToast(this, "验证码不能为空");
				break;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(this, "密码不能为空");
				break;
			}
			// Length must be 6 to 16 inclusive: "abc12" (5 characters) stops here, while "abc123"
			// passes on.
			if (password.length() < 6) {
				ToastUtil.showToast(context, "密码不能少于6位");
				break;
			}
			if (password.length() > 16) {
				ToastUtil.showToast(context, "密码不能多于16位");
				break;
			}
			if (!StringUtils.isAlphanumericSpace(password)) {
				ToastUtil.showToast(context, "密码不能包含符号");
				break;
			}
			
			// Only the phone number and code are checked at this step; the password is not sent
			// here.
			verifyAndRegister(phoneNum,validationCode);
			break;
		case R.id.tv_agreement:
			startActivity(new Intent(context, DeclareActivity.class));
			break;		
		default:
			break;
		}
	}
	
	/**
	 * 退出确认
	 */
	private void confirmExit() {
		// The screen closes at once only when all three fields are empty; a single typed character
		// in any field brings up the confirmation dialog instead.
		if (phoneNumEdit.getText().length() <= 0 && validationCodeEdit.getText().length() <= 0
				&& passwordEdit.getText().length() <= 0) {
			finish();
		} else {
			dialog = new RemindDialog(context);
			dialog.setContent("您要退出注册吗？");
			dialog.setButtonNo("取消");
			dialog.setButtonYes("退出");
			dialog.setDialogOnClickListener(new RegisterExitDialogListener(this));
			dialog.show();
		}
	}


	/**
	 * 检查手机号
	 */
	private boolean checkPhoneNum() {
		// 检查输入
		boolean canValidate = false;
		// Returns true only for a non-empty number that passes StringUtils.isMobileNumber; each
		// failure shows its own toast and returns false.
		phoneNum = phoneNumEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtil.showToast(this, "手机号不能为空");
		} else if(!StringUtils.isMobileNumber(phoneNum)) {
			ToastUtil.showToast(this, "手机号格式不正确");
		} else {
			canValidate = true;
		}
		return canValidate;
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick calls from touching the button after the views are gone.
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}
		if(closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		
	}
	
	public class ValidationCountDownTimer extends CountDownTimer {
		public ValidationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			validationButton.setText("重发");
			validationButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For the first 120 of the 300 seconds the button is locked and shows the seconds left
			// minus 180: at 250 s left it shows 70, and at 180 s it shows 0. From 179 s down it
			// shows 重发 and is clickable, so onFinish only repeats that state.
			if (millisUntilFinished / 1000 >= 180)
			{
				validationButton.setClickable(false);
				validationButton.setText("" + (millisUntilFinished / 1000 - 180));
			}
			else
			{
				validationButton.setText("重发");
				validationButton.setClickable(true);
			}
		}
	}
	
	/**
	 * The static methods below give classes outside this one access to private fields and steps;
	 * each one needs a live activity.
	 */
	public static RemindDialog getDialog(RegisterActivity activity) {
		return activity.dialog;
	}

	public static void requestCallVerify(RegisterActivity activity, String phoneNum) {
		activity.requestCallVerifyCode(phoneNum);
	}

	/**
	 * Passes its third argument through verifyCode as the password argument of ShopApi.register.
	 */
	public static void submitRegister(RegisterActivity activity, String phoneNum, String validationCode) {
		activity.verifyCode(phoneNum,validationCode);
	}

	public static void checkCode(RegisterActivity activity, String phoneNum, String password) {
		activity.login(phoneNum, password);
	}

	public static ValidationCountDownTimer getCountDownTimer(RegisterActivity activity) {
		return activity.countDownTimer;
	}

	public static LinearLayout getCallTipsLayout(RegisterActivity activity) {
		return activity.callTipsLayout;
	}

	public static String getPhoneNum(RegisterActivity activity) {
		return activity.phoneNum;
	}
	
	public static String getPassword(RegisterActivity activity) {
		return activity.password;
	}
	
	/**
	 * 发送验证码
	 */
	private void sendValidationCode(String phoneNumber) {
		// The true flag and the phone number go to CheckPhoneHandler, which handles the reply.
		ShopApi.validateMobile(new CheckPhoneHandler(this, this, true, phoneNumber), phoneNumber);
	}
	

	private void requestCallVerifyCode(String phoneNumber) {
		ShopApi.sendRegisterSms(new SendCodeHandler(this, context, true), phoneNumber);
	}

	private void verifyAndRegister(String phoneNumber,String validationCode) {
		ShopApi.validateRegisterSms(new VerifyCodeHandler(this, context, true), phoneNumber,validationCode);
	}
	
	/**
	 * 注册
	 */
	private void verifyCode(String phoneNumber,String password) {
		ShopApi.register(new RegisterResultHandler(this, context, true, phoneNumber), phoneNumber, password);
	}

	/**
	 * 登录
	 */
	private void login(String phoneNum, String password) {
		// Sends the number, the password and AppContext.getDeviceId2() to recordDevice; false is
		// passed where every other handler here receives true.
		ShopApi.recordDevice(new DeviceRecordHandler(this, context, false), phoneNum, password,
				AppContext.getDeviceId2());
	}

}
