/*
 * Receives coordinates from LocationHelper for SelectAddressActivity. A usable fix is stored on
 * the activity as strings and returned as result extras, together with the current address and
 * street names, before the activity finishes.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.SelectAddressActivity;

public class AddressPickCallback implements LocationHelper.LocationCallback {
	final SelectAddressActivity activity;

	public AddressPickCallback(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(double latitude, double longitude) {
		// A zero in either coordinate counts as no fix. The activity stays open and the user is
		// told the detailed address is wrong.
		if (latitude != 0d && longitude != 0d) {
			SelectAddressActivity.setLatitude(activity, String.valueOf(latitude));
			SelectAddressActivity.setLongitude(activity, String.valueOf(longitude));
			Intent intent = new Intent();
			intent.putExtra("addrName", SelectAddressActivity.getAddressName(activity));
			intent.putExtra("streetName", SelectAddressActivity.getStreetName(activity));
			intent.putExtra("longitude", SelectAddressActivity.getLongitude(activity));
			intent.putExtra("latitude", SelectAddressActivity.getLatitude(activity));
			activity.setResult(0, intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.context, "您输入的详细地址有误");
		}
	}
}
