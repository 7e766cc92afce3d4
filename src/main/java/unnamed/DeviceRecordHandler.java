/*
 * Parses the device record reply and writes the outcome, success or not, to the debug log.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.RegisterActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录设备信息接口回调
 */
public class DeviceRecordHandler extends BaseResponseHandler {

	final RegisterActivity activity;

	public DeviceRecordHandler(RegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		// The record only lets the server reach this device; the user sees nothing either way.
		try {
			JSONObject objs = new JSONObject(responseString);
			// A reply that is not JSON or has no boolean "success" lands in the catch and is only
			// printed.
			if (objs.getBoolean("success")) {
				// optString gives an empty text when "data" is absent.
				Logger.debug("DeviceRecordHandler", "设备记录成功 " + objs.optString("data"));
			} else {
				Logger.debug("DeviceRecordHandler", "设备记录失败 " + responseString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
