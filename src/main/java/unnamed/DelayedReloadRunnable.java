/*
 * Waits 300 ms on the thread it runs on. If the fragment is still attached to an activity, it then
 * posts a ReloadRunnable to the UI thread, which reads this object's position and load type to
 * request trades again.
 */
package unnamed;

import android.app.Activity;

class DelayedReloadRunnable implements Runnable {
	final TradeFragment fragment;

	final int position;
	final int loadType;

	DelayedReloadRunnable(TradeFragment tradeFragment, int position,
			int loadType) {
		this.fragment=tradeFragment;
		this.position=position;
		this.loadType=loadType;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
			Activity activity = fragment.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ReloadRunnable(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
