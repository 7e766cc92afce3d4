/*
 * Click handler for the guide screen. It stores the "fristLogin" flag as true, then opens the home
 * host for a logged-in user or the login screen otherwise.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.GuideActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.ahibernate.model.UserModel;

public class GuideLoginClickListener
		implements
			android.view.View.OnClickListener {
	
	final GuideActivity activity;

	public GuideLoginClickListener(GuideActivity lastPageActivity) {
		activity = lastPageActivity;
	}

	public void onClick(View paramView) {
		// The flag is written before any navigation, so it is set whichever screen opens next.
		PreferenceStore
				.getInstance(activity.context).putBoolean("fristLogin", true);
		UserModel localUserModel = UserStorage.getUser(activity.context);
		// A missing stored user counts as logged out.
		if ((localUserModel != null) && (localUserModel.IsLogin())) {
			GuideActivity.startPage(activity, HomeFragmentHost.class);
		}
		else {
			GuideActivity.startPage(activity, LoginActivity.class);
		}

	}
}
