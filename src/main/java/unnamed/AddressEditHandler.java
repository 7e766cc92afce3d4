/*
 * Handles the server reply to an address change made from SelectAddressActivity. If the reply's
 * success flag is true, it shows a toast, updates the stored shop location when both original
 * values were given, and returns the activity's current address and street names as result extras
 * before finishing. If the flag is false, it shows a failure toast and finishes. Reply text that
 * isn't JSON, or has no success field, is only logged and the activity stays open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.more.SelectAddressActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditHandler extends BaseResponseHandler {
	final SelectAddressActivity activity;
	final String originalAddr;
	final String originalStreet;

	public AddressEditHandler(SelectAddressActivity activity, Context context,
			boolean showDialog, String originalAddr, String originalStreet) {
		super(context, showDialog);
		this.activity = activity;
		this.originalAddr = originalAddr;
		this.originalStreet = originalStreet;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject response = new JSONObject(content);
			boolean success = response.getBoolean("success");
			if (success) {
				ToastUtil.show(activity.context, "地址修改成功");
				// Both originals must be non-null. A null in either skips the ShopStorage update,
				// but the result extras are still returned.
				if (originalAddr != null && originalStreet != null) {
					ShopStorage.updateLocation(activity.context, SelectAddressActivity.getAddressName(activity), SelectAddressActivity.getStreetName(activity), originalAddr, originalStreet);
				}
				Intent intent = new Intent();
				intent.putExtra("addrName", SelectAddressActivity.getAddressName(activity));
				intent.putExtra("streetName", SelectAddressActivity.getStreetName(activity));
				activity.setResult(0, intent);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "地址修改失败");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
