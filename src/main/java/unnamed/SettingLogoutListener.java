/*
 * Confirms logout from SettingActivity. Yes dismisses the dialog and, only if UserStorage.logout
 * returns true, hides the logout button, broadcasts close.home.fragment, opens LoginActivity,
 * closes the shared push session, clears PreferenceStore and finishes. No only dismisses the
 * dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.activity.more.SettingActivity;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.service.BackGroudService;
import com.renlarel.shop.view.DialogOnClickListener;

public class SettingLogoutListener implements DialogOnClickListener {
	final SettingActivity activity;

	public SettingLogoutListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		SettingActivity.getLogoutDialog(activity).dismiss();
		if (UserStorage.logout(activity.context)) {
			SettingActivity.getLogoutButton(activity).setVisibility(View.GONE);
			activity.sendBroadcast(new Intent("close.home.fragment"));
			activity.startActivity(new Intent(activity.context,
					LoginActivity.class));
			// The user record is read before PreferenceStore is cleared and written back afterwards,
			// so it outlasts the clear.
			UserModel modelL = UserStorage.getUser(activity.context);
			// The shared static session is closed only when it is set. The connect flag is reset
			// either way.
			if (BackGroudService.session != null) {
				BackGroudService.session.close();
			}
			BackGroudService.PUSH_SERVER_CONNECT = false;
			PreferenceStore.getInstance(activity.context).clear();
			UserStorage.saveUser(activity.context, modelL);
			activity.finish();
		}
	}

	@Override
	public void No() {
		SettingActivity.getLogoutDialog(activity).dismiss();
	}
}
