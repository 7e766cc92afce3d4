/*
 * Fetches the back ID-card image from the shop model's URL and stores it on the activity. When it
 * loads, the bitmap is posted to the activity's handler under message code 2.
 */
package unnamed;

import android.os.Message;

import com.renlarel.shop.activity.more.IdentityAuthActivity;

public class IdCardBackLoader implements Runnable {

	final IdentityAuthActivity activity;

	public IdCardBackLoader(final IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The result is stored even when null; in that case only the message is skipped, so the
		// handler is never told.
		IdentityAuthActivity.setIdCardBackBitmap(activity, IdentityAuthActivity.getImageLoader(this.activity).getBitmap(IdentityAuthActivity.getShopModel(this.activity).getIdCardImgUrlBehind()));
		if (IdentityAuthActivity.getIdCardBackBitmap(this.activity) != null) {
			Message msg = activity.handler.obtainMessage(2, IdentityAuthActivity.getIdCardBackBitmap(this.activity));
			activity.handler.sendMessage(msg);
		}
	}
}
