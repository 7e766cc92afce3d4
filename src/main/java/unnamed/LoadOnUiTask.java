/*
 * Runs on the UI thread and requests page 1 of the list using the delayed task's what code, with
 * no progress shown.
 */
package unnamed;

class LoadOnUiTask implements Runnable {
	final DelayedLoadTask task;

	LoadOnUiTask(DelayedLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.requestRobList(task.what, 1, false);
	}
}
