/*
 * Routes the app out of the start screen based on the message it receives. Message 0 asks AppStart
 * to load its local config. Message 1 picks the next screen, starts it, finishes the start screen
 * and then calls AppContext.checkUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.AppStart;
import com.renlarel.shop.activity.GuidePageActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.app.AppContext;

public class AppStartHandler extends Handler {

	final AppStart appStart;

	public AppStartHandler(AppStart appStart) {
		this.appStart = appStart;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// If the "fristLogin" preference is false, GuidePageActivity opens. Otherwise the stored
		// user decides: a non-null user whose IsLogin is true goes to HomeFragmentHost, and
		// everyone else goes to LoginActivity.
		case 1:
			if (!PreferenceStore.getInstance(this.appStart.context).getBoolean(
					"fristLogin")) {
				AppStart.startAndFinish(this.appStart,
						GuidePageActivity.class);
			} else {
				UserModel user = UserStorage.getUser(this.appStart.context);
				if ((user != null) && user.IsLogin()) {
					AppStart.startAndFinish(this.appStart,
							HomeFragmentHost.class);
				} else {
					AppStart.startAndFinish(this.appStart,
							LoginActivity.class);
				}
			}
			// Runs after whichever of the three screens was started.
			AppContext.checkUpdate();
			break;
		case 0:
			AppStart.loadLocalConfig(this.appStart);
		}
	}
}
