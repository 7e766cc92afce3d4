/*
 * Caps the login phone field at 11 characters and reports every change of its text to
 * LoginActivity.onPhoneChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.LoginActivity;

/**
 * 手机号输入监听事件
 */
public class LoginPhoneWatcher implements TextWatcher{
	
	final LoginActivity activity;
	
	public LoginPhoneWatcher(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For 12 characters, the field is cut to the first 11 with the cursor at the end. The
		// setText call re-enters this method, so onPhoneChanged also runs for the cut text.
		if (LoginActivity.getPhoneEdit(activity).getText().length() > 11) {
			ToastUtil.show(activity.context, "手机号码不能多于11位");
			LoginActivity.getPhoneEdit(activity).setText(LoginActivity.getPhoneEdit(activity).getText().toString()
					.substring(0, 11));
			LoginActivity.getPhoneEdit(activity).setSelection(LoginActivity.getPhoneEdit(activity).getText().length());
		}
		LoginActivity.onPhoneChanged(activity, LoginActivity.getPhoneEdit(activity).getText().toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
