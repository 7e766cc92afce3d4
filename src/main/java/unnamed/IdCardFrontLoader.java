/*
 * Fetches the front ID-card image from the shop model's URL and stores it on the activity. When it
 * loads, the bitmap is posted to the activity's handler under message code 1.
 */
package unnamed;

import android.os.Message;

import com.renlarel.shop.activity.more.IdentityAuthActivity;

public class IdCardFrontLoader implements Runnable {

	final IdentityAuthActivity activity;

	public IdCardFrontLoader(final IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null result is still stored, but no message follows, so the handler sees nothing.
		IdentityAuthActivity.setIdCardBitmap(this.activity, IdentityAuthActivity.getImageLoader(this.activity).getBitmap(IdentityAuthActivity.getShopModel(this.activity).getIdCardImgUrl()));
		if (IdentityAuthActivity.getIdCardBitmap(this.activity) != null) {
			Message msg = activity.handler.obtainMessage(1, IdentityAuthActivity.getIdCardBitmap(this.activity));
			activity.handler.sendMessage(msg);
		}
	}
}
