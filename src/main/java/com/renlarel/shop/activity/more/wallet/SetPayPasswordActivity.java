/*
 * Pay-password settings screen with two entries: changing the password and recovering it. Changing
 * shows an old-password dialog whose listener ends in verifyOldPassword, which calls
 * ShopApi.validateWalletPassword with SetPayPasswordResultCallback. Recovering opens
 * FindPayPasswordActivity with IsFirst set to false. The listener and callback classes drive the
 * rest of the flow through the static bridges: SMS code request, code dialog, code check,
 * new-password dialog and setNewPassword. firstPassword decides whether the new-password dialog
 * asks for a first entry or a repeat. The 120-second countdown timer is cancelled in onDestroy.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.view.InPutCodeDialog;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.password.InputPasswordDialog;

import unnamed.NetworkUtils;
import unnamed.PayPasswordCancelListener2;
import unnamed.PayPasswordCodeListener;
import unnamed.PayPasswordInputListener;
import unnamed.PayPasswordInputListener2;
import unnamed.SendCodeCallback;
import unnamed.SendCodeCountDownTimer;
import unnamed.SetPayPasswordConfirmListener;
import unnamed.SetPayPasswordResponseHandler;
import unnamed.SetPayPasswordResultCallback;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.UserStorage;
import unnamed.VerifyCodeCallback;

public class SetPayPasswordActivity extends BaseActivity {

	private LinearLayout changePasswordLayout,lookForPasswordLayout;
	private UserModel user;
	private String phone;
	private InPutCodeDialog codeDialog;
	private InputPasswordDialog passwordDialog;
	/**
	 * Holds the first new password between the two new-password dialogs; showNewPasswordDialog
	 * picks its title by whether this is empty.
	 */
	private String firstPassword;
	
	// 验证码发送状态 初始为false
	private boolean codeSent = false;
	private boolean codeEnabled = true;
	public RemindDialog remindDialog = null;
	/**
	 * Created at field initialisation, before onCreate. It runs 120000 ms with a tick every 1000
	 * ms, which gives 120 ticks.
	 */
	public CountDownTimer countDownTimer = new SendCodeCountDownTimer(this, 120000L, 1000L);

	/**
	 * Static bridges so the dialog listeners and callbacks can reach this activity's private
	 * members.
	 */
	public static InPutCodeDialog getCodeDialog(SetPayPasswordActivity activity) {
		return activity.codeDialog;
	}

	public static InputPasswordDialog getPasswordDialog(SetPayPasswordActivity activity) {
		return activity.passwordDialog;
	}

	public static String getFirstPassword(SetPayPasswordActivity activity) {
		return activity.firstPassword;
	}

	/**
	 * These setters return the assigned value so callers can use them inside an expression.
	 */
	public static String setFirstPassword(SetPayPasswordActivity activity, String firstPassword) {
		activity.firstPassword = firstPassword;
		return firstPassword;
	}

	public static boolean isCodeEnabled(SetPayPasswordActivity activity) {
		return activity.codeEnabled;
	}

	public static boolean setCodeEnabled(SetPayPasswordActivity activity, boolean codeEnabled) {
		activity.codeEnabled = codeEnabled;
		return codeEnabled;
	}

	public static boolean setCodeSent(SetPayPasswordActivity activity, boolean codeSent) {
		activity.codeSent = codeSent;
		return codeSent;
	}

	public static void requestSmsCode(SetPayPasswordActivity activity) {
		activity.requestSmsCode();
	}

	public static void checkVerifyCode(SetPayPasswordActivity activity, String phone, String code) {
		activity.checkVerifyCode(phone, code);
	}

	public static void showCodeDialog(SetPayPasswordActivity activity) {
		activity.showCodeDialog();
	}

	public static void showNewPasswordDialog(SetPayPasswordActivity activity) {
		activity.showNewPasswordDialog();
	}

	public static void verifyOldPassword(SetPayPasswordActivity activity, String text) {
		activity.verifyOldPassword(text);
	}

	public static void setNewPassword(SetPayPasswordActivity activity, String text) {
		activity.setNewPassword(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpaypassword);
		setHeadTitle("支付密码设置");
		initHeadViews();
		
	}

	private void initHeadViews() {
		
		changePasswordLayout = (LinearLayout) findViewById(R.id.change_password);
		lookForPasswordLayout = (LinearLayout) findViewById(R.id.lookfor_password);
		remindDialog = new RemindDialog(context);
		changePasswordLayout.setOnClickListener(this);
		lookForPasswordLayout.setOnClickListener(this);
		// getUser must return a user here, because getUserPhone is called on the result directly.
		user = UserStorage.getUser(context);
		phone = user.getUserPhone();
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.change_password:
			//弹出输入原始密码的Dialog ,验证用户信息 进行密码修改 
			showOldPasswordDialog();
			break;
		case R.id.lookfor_password:
			//找回密码功能
			Intent intent = new Intent(context,FindPayPasswordActivity.class);
			// IsFirst false tells the recovery screen this is not a first-time setup.
			intent.putExtra("IsFirst", false);
			startActivity(intent);
			break;
		case R.id.head_left:
			finish();
			break;
		}

	}

	/*
	 * 提示将发送验证码到（部分隐藏的）手机号
	 */
	private void showPhoneRemind() {
		
		ShopStorage.getShop(context);
		phone = user.getUserPhone();
		char[] content = phone.toCharArray();
		for(int i = 0 ; i < content.length ; i++){
			if(i >= 3 && i <= 6 ){
				content[i] = '*';
			}
		}
		phone = String.valueOf(content);
		String text = "系统将发送验证码到" + phone + "手机上，是否现在设置？";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// The colour span starts at the first occurrence of the masked number in the message and
		// covers its length.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_deep)), text.indexOf(phone), text.indexOf(phone) + phone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		remindDialog.setContent(style);
		remindDialog.setButtonNo("取消");
		remindDialog.setButtonYes("设置");
		// The confirm listener decides what happens after "设置" or "取消" is chosen.
		remindDialog.setDialogOnClickListener(new SetPayPasswordConfirmListener(this));
		remindDialog.show();
	}
	
	
	//[支付密码设置]向服务器请求验证码
	private void requestSmsCode() {
		// The code goes to the phone stored in UserStorage, not to the phone field, which
		// showPhoneRemind may have replaced with its masked form.
		ShopApi.sendFindPasswordCode(new SendCodeCallback(this, context, true), UserStorage.getUserPhone(context));
	}
	//显示验证码dialog
	private void showCodeDialog() {
		codeDialog = new InPutCodeDialog(context);
		codeDialog.setContentInputType();
		codeDialog.setTitle("输入验证码");
		codeDialog.setButtonNo("取消");
		codeDialog.setButtonYes("确定");
		// Input is capped at 6 characters for the verification code.
		codeDialog.setContentMaxLen(6);
		codeDialog.setDialogOnClickListener(new PayPasswordCodeListener(this));
		codeDialog.show();
	}

	
	private void checkVerifyCode(String phone,String code) {
		// The result of the code check is handled by VerifyCodeCallback, not here.
		ShopApi.validateFindPasswordCode(new VerifyCodeCallback(this, context, true), phone, code);
	}

	
	/*显示原始密码的Dialog*/
	private void showOldPasswordDialog() {
		passwordDialog = new InputPasswordDialog(context);
		passwordDialog.setTitle("请输入当前支付密码");
		passwordDialog.setButtonNo("取消");
		passwordDialog.setButtonYes("确定");
		passwordDialog.setDialogOnClickListener(new PayPasswordInputListener(this));
		passwordDialog.show();
	}

	/*修改之前需要验证用户的原始的密码*/
	private void verifyOldPassword(String text) {
		// With no network nothing is sent and this method shows no message.
		if (NetworkUtils.isNetworkAvailable(context)) {
			ShopApi.validateWalletPassword(new SetPayPasswordResultCallback(this, context, true),
					UserStorage.getAccountCard(context), UserStorage.getShopId(context), text,"1");
		} 
	}

	/*显示新密码Dialog*/
	private void showNewPasswordDialog() {
		// A new dialog is created on each call, and its click and cancel listeners get this same
		// instance so they can dismiss it.
		final InputPasswordDialog passwordDialog2= new InputPasswordDialog(context);
		// TextUtils.isEmpty also treats null as empty, so before the first entry is stored the
		// dialog asks for a new password, and after that it asks for it again.
		if(TextUtils.isEmpty(firstPassword)){
			passwordDialog2.setTitle("请输入新的支付密码");
		}else{
			passwordDialog2.setTitle("再次输入新的支付密码");
		}
		passwordDialog2.setButtonNo("取消");
		passwordDialog2.setButtonYes("确定");
		passwordDialog2.setDialogOnClickListener(new PayPasswordInputListener2(this, passwordDialog2));
		passwordDialog2.setOnCancelListener(new PayPasswordCancelListener2(this, passwordDialog2));
		passwordDialog2.show();
	}

	/*新密码的设置*/
	private void setNewPassword(String text) {
		// Like verifyOldPassword, this sends nothing when the network check fails.
		if (NetworkUtils.isNetworkAvailable(context)) {
			ShopApi.setWalletPassword(new SetPayPasswordResponseHandler(this, context, true),
					UserStorage.getAccountCard(context), text,"1");
		} 
	}

	/**
	 * Compares the trimmed length: "  12 " with minLength 6 trims to length 2 and returns true. A
	 * null content throws.
	 */
	public boolean isShorterThan(String content, int minLength) {
		return content.toString().trim().length() < minLength;
	}

	public boolean isBlank(String content) {
		// Returns true for empty or whitespace-only text; a null content throws before the check.
		return TextUtils.isEmpty(content.toString().trim());
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy so it stops ticking once the activity is
		// gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}
}
