/*
 * Handles the server reply to a business-hours update by showing a toast with the outcome. On
 * success it writes the open and close times given to its constructor into ShopStorage, so local
 * data changes only after the server accepts them.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.ShopManageActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHoursSaveHandler extends BaseResponseHandler {
	final ShopManageActivity activity;
	final String openTime;
	final String closeTime;

	public BusinessHoursSaveHandler(ShopManageActivity activity,
			Context context, boolean showDialog, String openTime,
			String closeTime) {
		super(context, showDialog);
		this.activity = activity;
		this.openTime = openTime;
		this.closeTime = closeTime;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject response = new JSONObject(content);
			boolean success = response.getBoolean("success");
			if (success) {
				ToastUtil.show(activity.context, "营业时间修改成功");
				ShopStorage.updateBusinessHours(activity.context, openTime, closeTime);
			} else {
				ToastUtil.show(activity.context, "营业时间修改失败");
			}
		} catch (JSONException e) {
			// A reply that isn't JSON or has no success field is only logged, and neither toast is
			// shown.
			e.printStackTrace();
		}
	}
}
