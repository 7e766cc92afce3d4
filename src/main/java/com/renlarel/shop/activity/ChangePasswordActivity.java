/*
 * Password-change form that validates the old and new passwords on click, Base64-encodes both and
 * sends them with the member id to ShopApi.changePassword. The reply is handled by
 * PasswordChangeHandler.
 */
package com.renlarel.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.renlarel.shop.R;
import com.renlarel.shop.view.ClearEditText;

import org.kobjects.base64.Base64;

import unnamed.PasswordChangeHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class ChangePasswordActivity extends BaseActivity {

	private ClearEditText oldPasswordEdit;
	private ClearEditText newPasswordEdit;
	private String oldPassword;
	private String newPassword;
	private Button confirmButton;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("修改密码");
		initHeadViews();
		// The member id is read after super.onCreate, because context is only set there.
		userId = UserStorage.getMemberId(context);
	}

	/**
	 * 初始化View
	 */
	private void initHeadViews() {
		setContentView(R.layout.activity_change_password);
		oldPasswordEdit = (ClearEditText) findViewById(R.id.et_old_pwd);

		newPasswordEdit = (ClearEditText) findViewById(R.id.et_new_pwd);

		confirmButton = (Button) findViewById(R.id.btn_determine);

		confirmButton.setEnabled(true);
		confirmButton.setOnClickListener(this);
		oldPasswordEdit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// Lets BaseActivity handle the title-bar back button.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_determine: // 把新老密码发到后台进行校验

			// 修改密码设置最小长度限制
			oldPassword = oldPasswordEdit.getText().toString();
			newPassword = newPasswordEdit.getText().toString();
			// First failure wins. Both passwords need at least 6 characters and must pass
			// isAlphanumericSpace: "abc12" fails on length, and "abc12!" fails on the symbol
			// check.
			if (TextUtils.isEmpty(oldPassword))
				ToastUtil.show(context, "旧密码不能为空");
			else if (TextUtils.isEmpty(newPassword))
				ToastUtil.show(context, "新密码不能为空");
			else if (oldPassword.length() < 6)
				ToastUtil.show(context, "旧密码不能少于6位");
			else if (newPassword.length() < 6)
				ToastUtil.show(context, "新密码不能少于6位");
			else if (!StringUtils.isAlphanumericSpace(oldPassword))
				ToastUtil.show(context, "旧密码不能包含符号");
			else if (!StringUtils.isAlphanumericSpace(newPassword))
				ToastUtil.show(context, "新密码不能包含符号");
			else {
				submitChangePassword(oldPassword, newPassword);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 */
	private void submitChangePassword(String oldPassword, String newPassword) {

		// Both values are Base64 forms of their bytes in the platform default charset before they
		// are sent.
		oldPassword = Base64.encode(oldPassword.getBytes());
		newPassword = Base64.encode(newPassword.getBytes());
		PasswordChangeHandler handler = new PasswordChangeHandler(this,
				context, true);
		ShopApi.changePassword(handler, userId, oldPassword, newPassword);
	}
}
