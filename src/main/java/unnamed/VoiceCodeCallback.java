/*
 * Handles the answer to the find-password request that sends a code to a phone. After the base
 * handler's own onSuccess, it parses the JSON body and, when success is true, branches on
 * data.result. Only SendTrue changes the activity: it records the phone, may replace the token,
 * starts the resend timer and shows the call tips.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.activity.FindPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码发送验证码接口回调
 */
public class VoiceCodeCallback extends BaseResponseHandler {

	final FindPasswordActivity activity;

	final String phone;

	public VoiceCodeCallback(FindPasswordActivity activity, Context context, boolean showProgress,
			String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			// With success false nothing happens, not even a toast.
			if (suc) {
				// data is read as a string and parsed a second time, so it must hold JSON text; a
				// missing key or bad JSON lands in the catch, and no toast is shown.
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				String result = datas.getString("result");
				// As on the register screen: only "SendTrue" starts the countdown and shows the
				// call tips; the other two results only show a toast.
				if (result.equals("SendTrue")) {
					// The code now belongs to this phone; a memberId in the answer replaces the
					// token taken from the phone check.
					activity.codeSentPhone = phone;
					String memberId = datas.optString("memberId");
					if (!TextUtils.isEmpty(memberId)) {
						FindPasswordActivity.setToken(activity, memberId);
					}
					ToastUtil.show(activity.context, "短信已发送，请注意查收~");
					FindPasswordActivity.getResendTimer(activity).start();
					FindPasswordActivity.getCallTipsLayout(activity).setVisibility(View.VISIBLE);
				} else if (result.equals("SendFalse")) {
					ToastUtil.show(activity.context, "验证码发送失败");
				} else if (result.equals("OverMaxLimited")) {
					ToastUtil.show(activity.context, "本日获取验证码已达到上限");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
