/*
 * Handles the reply to checking the SMS code during sign-up. When data.result is "true", it
 * submits the registration with the phone number and password that RegisterActivity returns at
 * that moment. "false" and "invalid" show wrong-code and expired-code toasts. Any other value, or
 * a false success flag, does nothing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.RegisterActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码接口回调
 */
public class VerifyCodeHandler extends BaseResponseHandler {

	final RegisterActivity activity;
	
	public VerifyCodeHandler(RegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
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
				String result = datas.getString("result");
				if (result.equals("true")) {
					// Phone and password are read when the reply arrives, not when the code check
					// was sent.
					RegisterActivity.submitRegister(activity, RegisterActivity.getPhoneNum(activity), RegisterActivity.getPassword(activity));
				} else if (result.equals("false")) {
					ToastUtil.show(activity.context, "验证码不正确");
				} else if (result.equals("invalid")) {
					ToastUtil.show(activity.context, "验证码已失效");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
