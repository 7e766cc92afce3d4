/*
 * Checks that the phone number is registered before logging in. Only when success and
 * data.registered are both true does it call LoginActivity.login, using the phone and password
 * captured when this handler was built. An unregistered number gets a toast, and a false success
 * flag gets nothing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号是否注册成功接口回调
 */
public class PhoneRegisteredHandler extends BaseResponseHandler {

	final LoginActivity activity;
	
	final String phone;
	
	final String password;

	public PhoneRegisteredHandler(LoginActivity activity, Context context, boolean showProgress, 
			String phone, String password) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				boolean registered = datas.getBoolean("registered");
				if (registered) {
					LoginActivity.login(activity, phone, password);
				} else {
					ToastUtil.show(activity.context, "手机号未注册");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
