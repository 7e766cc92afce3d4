package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities so that the app can close them all on exit.
 */
public class AppManager {

	private static final AppManager INSTANCE = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every activity that is still open. */
	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
