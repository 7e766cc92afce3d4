/*
 * Handles the server's answer to the sign-up check of whether a phone number is already
 * registered. Only when the success flag is true is the data object read for its registered flag.
 * That flag decides between a toast and continuing sign-up with the phone number captured when the
 * request was made.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.RegisterActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机注册接口回调
 */
public class CheckPhoneHandler extends BaseResponseHandler {

	final RegisterActivity activity;
	
	final String phone;

	public CheckPhoneHandler(RegisterActivity activity, Context context, boolean showProgress, String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		Log.i("@@@", "验证手机号  " + responseString);
		// Any missing key or malformed body throws JSONException, which is only printed, so the
		// user sees nothing.
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				boolean registered = datas.getBoolean("registered");
				if (registered) {
					ToastUtil.show(activity.context, "该手机号已注册");
				} else {
					RegisterActivity.requestCallVerify(activity, phone);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
