/*
 * Lets the user confirm their phone by SMS code and then set or recover a six-character pay
 * password. The IsFirst extra picks the flow. When it is true, the code is checked through the
 * account-creation endpoint against the stored phone. When it is false, the code is checked
 * through the find-password endpoint against the typed phone. Each request goes through ShopApi
 * with a handler object that receives this activity. The static methods at the end expose the
 * private fields and actions to code outside the class: the resend timer, the entered password,
 * the call-code request, and checkCode, which sends setWalletPassword. The timer is built in
 * onCreate and cancelled in onDestroy.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;

import unnamed.CheckVerifyCodeHandler;
import unnamed.FindPayPasswordCodeVerifyHandler;
import unnamed.FindPayPasswordDialogListener;
import unnamed.FindPayPasswordRegisterCheckHandler;
import unnamed.SetPayPasswordHandler2;
import unnamed.FindPayPasswordSmsSendHandler;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.SendVerifyCodeHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class FindPayPasswordActivity extends BaseActivity {

	private ClearEditText validationCodeEdit; //验证码
	private ClearEditText passwordEdit; //新密码
	private Button nextButton;
	private EditText phoneEdit;
	private Button validationButton;

	private RemindDialog remindDialog;
	private Intent intent;
	private boolean isFirst;
	private PreferenceStore payPasswordHelper;

	private LinearLayout callTipsLayout;
	private ResendTimer resendTimer;
	private boolean canResend = true;
	/**
	 * Total countdown in seconds; onCreate turns it into 300000 ms for ResendTimer, with one tick
	 * every 1000 ms.
	 */
	private int countdownSeconds = 5 * 60; // 5 minutes
	private boolean isSending = false;
	private String phone;
	private String validationCode; //验证码
	private String payPassword; //新密码
	public String lastPassword;
	private String savedPassword;
	public static String TAG = "---FindPayPasswordActivity---";
	String lastPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_paypassword);
		intent = getIntent();
		// A missing extra gives false, which selects the recovery title here and the find-password
		// verification in onClick.
		isFirst = intent.getBooleanExtra("IsFirst", false);
		if (isFirst) {
			setHeadTitle("设置支付密码");
		} else {
			setHeadTitle("找回支付密码");
		}
		initHeadViews();
		// Created once per activity with the 300-second window; onDestroy cancels it so no tick
		// touches the views after the screen is gone.
		resendTimer = new ResendTimer(countdownSeconds * 1000, 1000);
	}

	/**
	 * 初始化视图
	 */
	private void initHeadViews() {
		callTipsLayout = (LinearLayout)findViewById(R.id.ll_call_tips);
		findViewById(R.id.tv_free_call).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		// Prefills the stored phone, so showExitDialog normally asks for confirmation unless this
		// field was cleared or the stored phone is empty.
		phoneEdit.setText(UserStorage.getUserPhone(context));
		validationButton = (Button)findViewById(R.id.btn_validation);
		validationButton.setText("验证");
		validationCodeEdit = (ClearEditText) findViewById(R.id.et_validation_code);
		passwordEdit = (ClearEditText) findViewById(R.id.et_password);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setEnabled(true);
		validationButton.setEnabled(true);
		validationButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		payPasswordHelper = PreferenceStore.getInstance(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validation:
			// validatePhone also stores the trimmed number in phone, which is the value sent. The
			// network check comes second, so format errors show even when offline.
			if (validatePhone()) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					sendValidationCode(phone);
				} else {
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "无法连接网络，请检查网络后重试", 0)
							.show();
				}

			}
			break;
		case R.id.btn_next:
			if (NetworkUtils.isNetworkAvailable(context)) {
				// Values are read fresh on each press and kept in fields, where the static getters
				// can read payPassword and phone back.
				validationCode = validationCodeEdit.getText().toString();
				payPassword = passwordEdit.getText().toString();
				phone = phoneEdit.getText().toString().trim();
				// Checks run in this order and stop at the first failure with a toast: phone
				// empty, phone format, code empty, code under 6, password empty, password under 6,
				// password over 6, then isAlphanumericSpace. For example, a 7-character password
				// fails at the "more than 6" check before the symbol check is reached.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(this, "手机号不能为空");
					break;
				}else if (!StringUtils.isMobileNumber(phone)) {
					ToastUtil.show(this, "手机号格式不正确");
					break;
				}else if (TextUtils.isEmpty(validationCode)) {
					ToastUtil.show(this, "验证码不能为空");
					break;
				}else if (validationCode.length() < 6) {
					ToastUtil.show(this, "验证码不能少于6位");
					break;
				}else if (TextUtils.isEmpty(payPassword)) {
					ToastUtil.show(this, "密码不能为空");
					break;
				}else if (payPassword.length() < 6) {
					ToastUtil.show(context, "支付密码不能少于6位");
					break;
				}else if (payPassword.length() > 6) {
					ToastUtil.show(context, "支付密码不能多于6位");
					break;
				}else if(!StringUtils.isAlphanumericSpace(payPassword)){
					ToastUtil.show(context, "密码不能包含符号");
					break;
				}
				// In the first-time flow the stored phone is verified, not the typed one, although
				// the typed one still had to pass the format checks above.
				if (isFirst) {
					submitNewPassword(UserStorage.getUserPhone(context), validationCode);
				} else {
					verifyPhoneCode(phone, validationCode);
				}
			} else {
				Toast.makeText(context, "无法连接网络，请检查网络后重试", 0).show();
			}
			break;
		case R.id.head_left:
			showExitDialog();
			break;
		case R.id.tv_free_call:
			AppUtils.dialPhone(context, context.getResources().getString(R.string.free_tel));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	private void showExitDialog() {
		// Any non-empty field counts as work in progress and asks for confirmation; only when all
		// three are empty does the screen close directly.
		if (phoneEdit.getText().length() > 0 ||
				validationCodeEdit.getText().length() > 0 || passwordEdit.getText().length() > 0) {
			remindDialog = new RemindDialog(context);
			remindDialog.setContent("您要放弃找回支付密码吗？");
			remindDialog.setButtonNo("取消");
			remindDialog.setButtonYes("放弃");
			remindDialog
					.setDialogOnClickListener(new FindPayPasswordDialogListener(this));
			remindDialog.show();
		}else{
			this.finish();
		}
	}

	public static RemindDialog getRemindDialog(FindPayPasswordActivity findPayPasswordActivity) {
		return findPayPasswordActivity.remindDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(resendTimer!=null){
			resendTimer.cancel();
		}
	}

	/**
	 * Reads and trims the phone into the phone field. Returns true only for a non-empty value that
	 * passes StringUtils.isMobileNumber; each failure shows its own toast.
	 */
	private boolean validatePhone() {
		boolean isOk = false;
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "手机号不能为空");
		} else if (!StringUtils.isMobileNumber(phone)) {
			ToastUtil.show(this, "手机号格式不正确");
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 校验手机号
	 *
	 * @param phone
	 */
	private void sendValidationCode(String phone) {
		// Despite the method name, this asks the server to validate the number through
		// validateMobile; the handler decides what happens next.
		FindPayPasswordRegisterCheckHandler handler = new FindPayPasswordRegisterCheckHandler(this, context, true);
		ShopApi.validateMobile(handler, phone);
	}

	/**
	 * Sends the account-creation SMS to the stored phone, not the typed one; reached from outside
	 * through requestVerifyCodeFor.
	 */
	private void requestVerifyCode() {
		FindPayPasswordSmsSendHandler handler = new FindPayPasswordSmsSendHandler(this, context, true);
		Logger.debug("---phone----" + UserStorage.getUserPhone(context));
		ShopApi.sendCreateAccountCode(handler, UserStorage.getUserPhone(context));
	}

	/**
	 * 校验设置支付密码的验证码
	 *
	 * @param phone
	 * @param validationCode
	 */
	private void submitNewPassword(String phone, String validationCode) {
		FindPayPasswordCodeVerifyHandler handler = new FindPayPasswordCodeVerifyHandler(this, context, true);
		ShopApi.validateCreateAccountCode(handler, phone, validationCode);
	}

	/**
	 * Requests a find-password code for the stored phone, not the typed one; reached through
	 * triggerCallCode.
	 */
	private void requestCallCode() {
		SendVerifyCodeHandler handler = new SendVerifyCodeHandler(this, context, true);
		ShopApi.sendFindPasswordCode(handler, UserStorage.getUserPhone(context));
	}

	/**
	 * 校验找回支付密码的验证码
	 *
	 * @param phone
	 * @param validationCode
	 */
	private void verifyPhoneCode(String phone, String validationCode) {
		CheckVerifyCodeHandler handler = new CheckVerifyCodeHandler(this, context, true);
		ShopApi.validateFindPasswordCode(handler, phone, validationCode);
	}

	/**
	 * Does nothing, with no toast, when offline. Otherwise it passes the given string to
	 * setWalletPassword along with the account card and a fixed "1"; reached through checkCode.
	 */
	private void checkValidationCode(String code) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			SetPayPasswordHandler2 handler = new SetPayPasswordHandler2(
					this, context, true);
			ShopApi.setWalletPassword(handler,
					UserStorage.getAccountCard(context), code, "1");
		}
	}

	/**
	 * Drives the resend button over the 300-second window: the button is locked for the first 120
	 * seconds and open for the remaining 180.
	 */
	public class ResendTimer extends CountDownTimer {

		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// After the full 300 seconds the button shows the btn_resend string resource and stays
			// clickable.
			validationButton.setText(
					getResources().getString(R.string.btn_resend));
			validationButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Fewer than 180 seconds remaining means at least 120 seconds have passed, so
			// resending is allowed again.
			if ((millisUntilFinished / 1000) < 180)
			{
				validationButton.setClickable(true);
				validationButton.setText(
						"重发");
			} else {
				validationButton.setClickable(false);
				// Shows the lockout time left, which is the remaining time minus 180. With 299500
				// ms remaining, integer division gives 299 and the button reads 119s; with 181 s
				// remaining it reads 1s.
				validationButton.setText(
						(millisUntilFinished / 1000 - 180) +
								"s");
			}
		}

	}

	public static PreferenceStore getWalletHelper(
			FindPayPasswordActivity activity) {
		return activity.payPasswordHelper;
	}

	public static boolean isFirst(FindPayPasswordActivity activity) {
		return activity.isFirst;
	}

	public static void requestVerifyCodeFor(FindPayPasswordActivity activity) {
		activity.requestVerifyCode();
	}

	public static void triggerCallCode(
			FindPayPasswordActivity activity) {
		activity.requestCallCode();
	}

	public static void checkCode(FindPayPasswordActivity activity, String validationCode) {
		activity.checkValidationCode(validationCode);
	}

	public static Context getAppContext(
			FindPayPasswordActivity activity) {
		return activity.context;
	}

	public static ResendTimer getResendTimer(
			FindPayPasswordActivity activity) {
		return activity.resendTimer;
	}

	public static LinearLayout getCallTipsLayout(
			FindPayPasswordActivity activity) {
		return activity.callTipsLayout;
	}


	/**
	 * Returns the value it stored, so a caller can set and use it in one expression; the other
	 * static setters below follow the same pattern.
	 */
	public static boolean setCanResend(FindPayPasswordActivity activity,
			boolean canResend) {
		activity.canResend = canResend;
		return canResend;
	}

	public static String getPhone(FindPayPasswordActivity activity) {
		return activity.phone;
	}

	public static String getPayPassword(FindPayPasswordActivity activity) {
		return activity.payPassword;
	}

	public static String getSavedPassword(FindPayPasswordActivity activity) {
		return activity.savedPassword;
	}


	public static String setSavedPassword(FindPayPasswordActivity activity, String savedPassword) {
		activity.savedPassword = savedPassword;
		return savedPassword;
	}

	public static String setPayPassword(FindPayPasswordActivity activity, String payPassword) {
		activity.payPassword = payPassword;
		return payPassword;
	}

}
