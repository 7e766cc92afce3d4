/*
 * Click handler used by a guide page navigator. It stores the "fristLogin" flag as true, then
 * starts the home host for a logged-in user or the login screen otherwise.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.GuidePageActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.ahibernate.model.UserModel;

public class GuidePageClickListener implements View.OnClickListener
{
  final GuidePageActivity.GuideNavigator outer;
  
  public GuidePageClickListener(GuidePageActivity.GuideNavigator paramGuideNavigator)
  {
    outer = paramGuideNavigator;
  }
  
  public void onClick(View paramView)
  {
    // The navigator's page supplies the context for both the preference store and the user lookup.
    PreferenceStore.getInstance(outer.page.context).putBoolean("fristLogin", true);
    UserModel localUserModel = UserStorage.getUser(outer.page.context);
    // A null stored user is treated the same as a logged-out one.
    if ((localUserModel != null) && (localUserModel.IsLogin())){
      GuidePageActivity.GuideNavigator.startPage(outer, HomeFragmentHost.class);
      }else{
      GuidePageActivity.GuideNavigator.startPage(outer, LoginActivity.class);
      }
  }
  
}
