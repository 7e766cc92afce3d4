/*
 * Runs on a background thread that RobBusinessFragment.loadData starts. It sleeps 300 ms, then
 * posts LoadOnUiTask to the UI thread so the list request runs there with the stored what code.
 */
package unnamed;

import android.app.Activity;

class DelayedLoadTask implements Runnable {
	final RobBusinessFragment fragment;
	final int what;

	DelayedLoadTask(RobBusinessFragment fragment, int what) {
		this.fragment = fragment;
		this.what = what;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300L);
			Activity activity = fragment.getActivity();
			// getActivity returns null once the fragment is detached, and in that case the load is
			// skipped.
			if (activity != null) {
				activity.runOnUiThread(new LoadOnUiTask(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
