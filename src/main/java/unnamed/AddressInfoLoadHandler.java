/*
 * Fills SelectAddressActivity with the address stored on the server. The reply's data field holds
 * a JSON string that is parsed a second time. Its addressName and lastLevelName become the
 * activity's address and street names, which are then copied into the address view and the detail
 * edit box.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.SelectAddressActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfoLoadHandler extends BaseResponseHandler {
	final SelectAddressActivity activity;

	public AddressInfoLoadHandler(SelectAddressActivity activity,
			Context context, boolean showDialog) {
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
				String data = response.getString("data");
				JSONObject result = new JSONObject(data);
				/** 地址中省市区县名 */
				SelectAddressActivity.setAddressName(activity, result.getString("addressName"));
				/** 地址中最小名 */
				SelectAddressActivity.setStreetName(activity, result.getString("lastLevelName"));
				SelectAddressActivity.getAddressView(activity).setText(SelectAddressActivity.getAddressName(activity));
				SelectAddressActivity.getDetailEdit(activity).setText(SelectAddressActivity.getStreetName(activity));
				SelectAddressActivity.getLoadingDialog(activity).dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including a false success flag or a JSON error, so the loading
			// dialog is closed even when nothing was filled in.
			SelectAddressActivity.getLoadingDialog(activity).dismiss();
		}
	}
}
