/*
 * Fetches the business-license image from the shop model's URL and stores it on the activity. When
 * it loads, the bitmap is posted to the activity's handler under message code 3.
 */
package unnamed;

import android.os.Message;

import com.renlarel.shop.activity.more.IdentityAuthActivity;

public class ShopLicenseLoader implements Runnable {

	final IdentityAuthActivity activity;

	public ShopLicenseLoader(final IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null result is still stored, but no message is sent for it.
		IdentityAuthActivity.setBusinessBitmap(activity, IdentityAuthActivity.getImageLoader(this.activity).getBitmap(IdentityAuthActivity.getShopModel(this.activity).getShopBusinessImgUrl()));
		if (IdentityAuthActivity.getBusinessBitmap(this.activity) != null) {
			Message msg = activity.handler.obtainMessage(3, IdentityAuthActivity.getBusinessBitmap(this.activity));
			activity.handler.sendMessage(msg);
		}
	}
}
