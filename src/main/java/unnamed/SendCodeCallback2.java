/*
 * Reads the find-password phone lookup reply. It either moves on to the voice code request for the
 * phone it was built with, or tells the user the number is unregistered.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.FindPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码时验证手机号是否注册的接口回调
 */
public class SendCodeCallback2 extends BaseResponseHandler {

	final FindPasswordActivity activity;

	final String phone;

	public SendCodeCallback2(FindPasswordActivity activity, Context context, boolean showProgress,
			String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		Log.i("@@@", "验证手机号  " + responseString);
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			// A false success ends here with no message to the user.
			if (suc) {
				// data is read as text and parsed again into its own object.
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				// A missing registered flag throws JSONException, which is only printed.
				boolean registered = datas.getBoolean("registered");
				// Only a registered number goes on to the code request. Its memberId is kept as
				// the token that the new password is later submitted under.
				if (registered) {
					// optString stores an empty token when memberId is missing.
					FindPasswordActivity.setToken(activity, datas.optString("memberId"));
					FindPasswordActivity.startRequestVoiceCode(activity, phone);
				} else {
					ToastUtil.show(activity.context, "该手机号未注册");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
