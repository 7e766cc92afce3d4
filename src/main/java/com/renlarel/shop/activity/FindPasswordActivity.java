/*
 * Reset-password flow: sendVerifyCode asks ShopApi.validateMobile for an SMS code, and
 * requestVoiceCode asks for a voice code. On submit, the code is checked through
 * ShopApi.validateFindPasswordSms, and submitNewPassword later sends the phone and new password to
 * ShopApi.resetPassword. Callbacks get this activity and reach its state through the static
 * helpers: setToken stores the server token, and getPassword returns the Base64-encoded password
 * kept since submit. ResendTimer runs 300 seconds, locks the send button for the first 120 and
 * then relabels it by whether the code went to the phone last validated. Back press on a non-empty
 * form asks before abandoning.
 */
package com.renlarel.shop.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;

import org.kobjects.base64.Base64;

import unnamed.AbandonDialogListener;
import unnamed.AppUtils;
import unnamed.PasswordResetHandler;
import unnamed.SendCodeCallback2;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.VerifyCodeHandler3;
import unnamed.VoiceCodeCallback;

public class FindPasswordActivity extends BaseActivity {
    private ClearEditText phoneEdit;
    private Button sendCodeButton;
    private ClearEditText codeEdit;
    private ClearEditText passwordEdit;
    private Button nextButton;
    private String phone;
    private String code;
    private String password;
    /**
     * 300 seconds in all. The timer locks the button while 180 or more seconds remain, which is
     * the first 120 seconds.
     */
    private int countdownSeconds = 300;
    private ResendTimer resendTimer;
    private LinearLayout callTipsLayout;
    /**
     * Written only through setToken and read through getToken.
     */
    private String token;// 后台发送的验证码
    /**
     * Public and not set in this class. The timer compares it with validatedPhone to choose the
     * button label.
     */
    public String codeSentPhone; // 往后台发送验证码的手机号
    String validatedPhone; // 前台输入的手机号，只验证过格式
    private RemindDialog remindDialog;

    public static RemindDialog getRemindDialog(FindPasswordActivity activity) {
        return activity.remindDialog;
    }

    /**
     * Stores the token on the activity and returns the same value.
     */
    public static String setToken(FindPasswordActivity activity, String token) {
        activity.token = token;
        return token;
    }

    /**
     * Static entry points so callbacks can move the flow on to the password reset or to a voice
     * code.
     */
    public static void startSubmitNewPassword(FindPasswordActivity activity, String phone, String password) {
        activity.submitNewPassword(phone, password);
    }

    public static void startRequestVoiceCode(FindPasswordActivity activity, String phone) {
        activity.requestVoiceCode(phone);
    }

    public static ResendTimer getResendTimer(FindPasswordActivity activity) {
        return activity.resendTimer;
    }

    public static LinearLayout getCallTipsLayout(FindPasswordActivity activity) {
        return activity.callTipsLayout;
    }

    public static String getToken(FindPasswordActivity activity) {
        return activity.token;
    }

    public static String getPassword(FindPasswordActivity activity) {
        return activity.password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("找回密码");
        // One timer with a 300000 ms total and 1000 ms ticks, shared through getResendTimer.
        initHeadViews();
        // 初始化计时器
        resendTimer = new ResendTimer(countdownSeconds * 1000, 1000);
    }

    /**
     * 初始化界面
     */
    private void initHeadViews() {
        setContentView(R.layout.activity_find_password);
        phoneEdit = (ClearEditText) findViewById(R.id.et_phone_num);
        sendCodeButton = (Button) findViewById(R.id.btn_validation);
        codeEdit = (ClearEditText) findViewById(R.id.et_validation_code);
        passwordEdit = (ClearEditText) findViewById(R.id.et_password);
        nextButton = (Button) findViewById(R.id.btn_next);
        callTipsLayout = (LinearLayout) findViewById(R.id.ll_call_tips);
        findViewById(R.id.tv_free_call).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * Enables next only when the code and password have at least 6 characters each and the phone
     * has at least 11.
     */
    private void updateNextButton() {
        if (codeEdit.getText().length() >= 6
                && passwordEdit.getText().length() >= 6
                && phoneEdit.getText().length() >= 11) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_validation: // 输入正确手机号之后，在线发送验证码到后台
                // validatePhone stores the trimmed number in phone, and that is what gets sent.
                // validatedPhone keeps the untrimmed text for the timer's comparison.
                if (validatePhone()) {
                    validatedPhone = phoneEdit.getText().toString();
                    sendVerifyCode(phone);
                }
                break;
            case R.id.btn_next: // 输入验证码与密码完成后修改密码
                 code = codeEdit.getText().toString();
                 password = passwordEdit.getText().toString();
                // 校验手机号与密码长度
                phone = phoneEdit.getText().toString().trim();
                // First failure wins. The password must be 6 to 16 characters (a 17-character
                // password is rejected) and must pass isAlphanumericSpace.
                if (TextUtils.isEmpty(phone))
                    ToastUtil.show(this, "手机号不能为空");
                else if (!StringUtils.isMobileNumber(phone))
                    ToastUtil.show(this, "手机号格式不正确");
                else if (TextUtils.isEmpty(code))
                    ToastUtil.show(this, "验证码不能为空");
                else if (TextUtils.isEmpty(password))
                    ToastUtil.show(this, "密码不能为空");
                else if (password.length() < 6)
                    ToastUtil.show(context, "密码不能少于6位");
                else if (password.length() > 16)
                    ToastUtil.show(context, "密码不能多于16位");
                else if (!StringUtils.isAlphanumericSpace(password))
                    ToastUtil.show(context, "密码不能包含符号");
                else {
                    // The encoded password stays in the field, because resetPassword sends only
                    // the phone and code. getPassword hands the encoded value to the later reset
                    // step.
                    password = Base64.encode(password.getBytes());
                    resetPassword(phone, code);
                }
                break;
            // Only the title-bar back ID is passed to BaseActivity, and the other IDs are handled
            // entirely here.
            case R.id.head_left: // 标题栏返回键
                super.onClick(v);
                break;
            case R.id.tv_free_call:
                //免费电话
            	String phoneNum = context.getResources().getString(R.string.free_tel);
                AppUtils.dialPhone(context,phoneNum);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        confirmAbandon();
    }

    /**
     * 确定弃用
     */
    private void confirmAbandon() {

        // With all three fields empty, the screen closes without asking.
        if (phoneEdit.getText().length() <= 0
                && codeEdit.getText().length() <= 0
                && passwordEdit.getText().length() <= 0) {
            finish();
        } else {
            remindDialog = new RemindDialog(context);
            remindDialog.setContent("您要放弃找回密码吗？");
            remindDialog.setButtonNo("取消");
            remindDialog.setButtonYes("放弃");
            remindDialog
                    .setDialogOnClickListener(new AbandonDialogListener(this));
            remindDialog.show();
        }
    }

    /**
     * destroy计时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * 验证手机格式
     *
     * @return
     */
    private boolean validatePhone() {

        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "手机号不能为空");
            return false;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtil.show(this, "手机号格式不正确");
            return false;
        }

        return true;
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerifyCode(String phone) {
        SendCodeCallback2 callback = new SendCodeCallback2(this, this, true,
                phone);
        ShopApi.validateMobile(callback, phone);
    }

    /**
     * 请求语音验证码
     */
    private void requestVoiceCode(String phone) {
        VoiceCodeCallback callback = new VoiceCodeCallback(this, context, true, phone);
        ShopApi.sendFindPasswordSms(callback, phone);
    }

    /**
     * 提交验证码
     *
     * @param phone
     * @param code
     */
    private void resetPassword(String phone, String code) {
        VerifyCodeHandler3 handler = new VerifyCodeHandler3(this, context, true);
        ShopApi.validateFindPasswordSms(handler, phone, code);
    }

    /**
     * 提交修改密码
     *
     * @param phone
     * @param password
     */
    private void submitNewPassword(String phone, String password) {
        PasswordResetHandler handler = new PasswordResetHandler(this, context,
                true);
        ShopApi.resetPassword(handler, phone, password);
    }

    /**
     * 倒计时计时器
     */
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 倒计时结束执行方法
        @Override
        public void onFinish() {
            // Shows resend if the code went to the phone last validated, and validate otherwise.
            // Either way the button becomes clickable again.
            if (validatedPhone.equals(codeSentPhone)) {
                sendCodeButton.setText(getResources().getString(
                        R.string.btn_resend)); // 重发
            } else {
                sendCodeButton.setText(getResources().getString(
                        R.string.btn_validate)); // 验证
            }
            sendCodeButton.setClickable(true);
        }

        // 倒计时执行方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the seconds left in the lock window. With 250000 ms left, 250 - 180 = 70 is
            // shown, and the first tick near 300000 ms shows 120. Once under 180 seconds, each
            // tick re-enables the button with a label.
            if (millisUntilFinished / 1000 >= 180) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText((millisUntilFinished / 1000 - 180) + "");
            } else {
                // 计时低于三分钟时，让button激活
                if (validatedPhone.equals(codeSentPhone)) {
                    sendCodeButton.setText(getResources().getString(
                            R.string.btn_resend)); // 重发
                } else {
                    sendCodeButton.setText(getResources().getString(
                            R.string.btn_validate)); // 验证
                }
                sendCodeButton.setClickable(true);
            }
        }

    }
}
