package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 认证状态变化的广播接收者，刷新更多页面的认证标识
 */
class AuthStateReceiver extends BroadcastReceiver {

	final MoreFragment fragment;

	AuthStateReceiver(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The push service has already stored the new shop status; the badge is read back from
		// the stored shop.
		if (MoreFragment.AUTH_STATE_ACTION.equals(intent.getAction())) {
			fragment.shopModel = ShopStorage.getShop(fragment.activity);
			fragment.updateAuthState(fragment.shopModel);
		}
	}
}
