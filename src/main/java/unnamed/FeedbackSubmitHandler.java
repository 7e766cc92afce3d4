/*
 * Reports the feedback submission result with a toast, success or failure, and then closes the
 * feedback screen.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.FeedbackActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitHandler extends BaseResponseHandler {

	final FeedbackActivity activity;

	public FeedbackSubmitHandler(FeedbackActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "意见反馈成功");
			} else {
				ToastUtil.show(activity.context, "意见反馈失败");

			}
			// Reached for both results. Only a reply that is not valid JSON or lacks success skips
			// it, leaving the screen open. With no onFailure override, transport errors get only
			// the base handler's treatment.
			activity.finish();
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
