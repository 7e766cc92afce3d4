/*
 * Handles the reply to a request for an SMS verification code. With a true success flag,
 * data.result decides the outcome. SendTrue shows a toast, starts RegisterActivity's countdown
 * timer and shows the call-tips layout. SendFalse and OverMaxLimited only show their toasts.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.shop.activity.RegisterActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeHandler extends BaseResponseHandler {

	final RegisterActivity activity;
	
	public SendCodeHandler(RegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				String result = datas.getString("result");
				// Matching is exact and case-sensitive; any other result string leaves the screen
				// unchanged.
				if (result.equals("SendTrue")) {
					ToastUtil.show(activity.context, "短信已发送，请注意查收~");
					RegisterActivity.getCountDownTimer(activity).start();
					RegisterActivity.getCallTipsLayout(activity).setVisibility(View.VISIBLE);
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
