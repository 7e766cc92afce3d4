/*
 * Reloads the first page of RobBusinessFragment's list when any of its three broadcast actions
 * arrives; all three lead to the same loadData(0) call. The fragment registers this receiver in
 * initViews and unregisters it in onDestroyView.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final RobBusinessFragment fragment;

	RefreshReceiver(RobBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A broadcast with no action is ignored.
		if (action != null) {
			if (action.equals(RobBusinessFragment.ACTION_FRESH_ROB)) {
				fragment.loadData(0);
			}
			if (action.equals(RobBusinessFragment.ACTION_OPEN_ORDER_MAIN_REFRESH)) {
				fragment.loadData(0);
			}
			if (action.equals(RobBusinessFragment.ACTION_ROBBUS_DETAILS)) {

				fragment.loadData(0);

			}
		}
	}
}
