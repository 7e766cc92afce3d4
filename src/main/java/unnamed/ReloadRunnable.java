/*
 * Runs on the UI thread and asks TradeFragment to request trades again, using the position and
 * load type held by its DelayedReloadRunnable.
 */
package unnamed;

class ReloadRunnable implements Runnable {

	final DelayedReloadRunnable parent;

	ReloadRunnable(DelayedReloadRunnable delayedReloadRunnable) {
		this.parent=delayedReloadRunnable;
	}

	@Override
	public void run() {
		TradeFragment.requestTrades(parent.fragment, parent.position, parent.loadType, 1);
	}

}
