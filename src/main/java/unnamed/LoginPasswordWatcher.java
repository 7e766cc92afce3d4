/*
 * Enforces the login password field's limits: at most 16 characters, and only text that
 * StringUtils.isAlphanumericSpace accepts. Length is checked in onTextChanged and content in
 * afterTextChanged, and both read the field through LoginActivity.getPasswordEdit instead of the
 * passed text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.LoginActivity;

/**
 * 密码输入监听事件
 */
public class LoginPasswordWatcher implements TextWatcher{

	final LoginActivity activity;
	
	public LoginPasswordWatcher(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For 18 characters, the field is reset to the first 16 and the cursor moved to the end.
		// setText runs this watcher again, and that call sees 16 and passes.
		if (LoginActivity.getPasswordEdit(activity).getText().length() > 16) {
			ToastUtil.show(activity.context, "密码不能多于16位");
			LoginActivity.getPasswordEdit(activity).setText(LoginActivity.getPasswordEdit(activity).getText().toString()
					.substring(0, 16));
			LoginActivity.getPasswordEdit(activity).setSelection(LoginActivity.getPasswordEdit(activity).getText().length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = LoginActivity.getPasswordEdit(activity).getText();
		String tmp = editable.toString().trim();
		if(!StringUtils.isAlphanumericSpace(tmp)){
			// Deletes only the one character before the cursor; at cursor 0 nothing is removed and
			// no toast is shown.
			if (LoginActivity.getPasswordEdit(activity).getSelectionStart() - 1 >= 0) {
				editable.delete(LoginActivity.getPasswordEdit(activity).getSelectionStart() - 1,
						LoginActivity.getPasswordEdit(activity).getSelectionStart());
				ToastUtil.show(activity.context, "密码不能包含符号");
			}
		}
	}

}
