/*
 * Handles the server answer to a password change. When success is true, the data field holds a
 * JSON string that is parsed again for a status code. Each known code shows a toast, and only
 * status 1, a successful change, closes the activity.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.ChangePasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeHandler extends BaseResponseHandler {

	final ChangePasswordActivity activity;

	public PasswordChangeHandler(ChangePasswordActivity activity,
			Context context, boolean showProgressDialog) {
		super(context, showProgressDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getBoolean("success")) {
				String string = jsonObject.getString("data");
				JSONObject jsObject = new JSONObject(string);
				int status = jsObject.getInt("status");
				// Status 0 means the old password was wrong, 2 means the change failed, and 3
				// means the new password equals the old one. Any other code shows nothing and
				// leaves the screen open.
				switch (status) {
				case 0:
					ToastUtil.show(activity.context,
							"旧密码不正确");
					break;
				case 1:
					ToastUtil.show(activity.context,
							"密码修改成功");
					activity.finish();
					break;
				case 2:
					ToastUtil.show(activity.context,
							"密码修改失败");
					break;
				case 3:
					ToastUtil.show(activity.context,
						"新旧密码输入不能相同");
					break;

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
