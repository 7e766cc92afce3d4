/*
 * Handles the reply to an avatar upload from UserInfoActivity. It shows a success toast for status
 * 1 and a failure toast for status 0, both read from the JSON string in the data field. Any other
 * status or a false success flag shows nothing, and bad JSON is only logged.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.UserInfoActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarUploadHandler extends BaseResponseHandler {
	final UserInfoActivity activity;

	public UserAvatarUploadHandler(UserInfoActivity activity, Context context,
			boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject response = new JSONObject(content);
			boolean success = response.getBoolean("success");
			if (success) {
				// The data field holds JSON as a string, so it is parsed a second time.
				String data = response.getString("data");
				JSONObject result = new JSONObject(data);
				int status = result.getInt("status");
				String url = result.getString("url");
				switch (status) {
				case 0:
					ToastUtil.show(activity.context, "上传失败");
					break;
				case 1:
					ToastUtil.show(activity.context, "上传成功");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
