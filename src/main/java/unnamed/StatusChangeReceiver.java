/*
 * Receives broadcasts for the IdentityAuthActivity it was built with and, only when the action is
 * CHANGE_STATUS_ACTION, has that activity redraw its status view; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.more.IdentityAuthActivity;

/**
 * 审核结果推送后刷新认证状态
 */
public class StatusChangeReceiver extends BroadcastReceiver {
	final IdentityAuthActivity activity;

	public StatusChangeReceiver(IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (IdentityAuthActivity.CHANGE_STATUS_ACTION.equals(intent.getAction())) {
			IdentityAuthActivity.refreshStatusView(activity);
		}
	}
}
