/*
 * Broadcast receiver tied to a HomeFragmentHost that turns action strings into host changes: two
 * actions switch tabs, one finishes the host, and two show or hide its bottom menu.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlarel.shop.activity.HomeFragmentHost;

public class HomeActionReceiver extends BroadcastReceiver
{
	final HomeFragmentHost host;
	
	public HomeActionReceiver(HomeFragmentHost paramHomeFragmentHost)
	{
		host = paramHomeFragmentHost;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		String str = paramIntent.getAction();
		// Intents without an action, and any unlisted action, are ignored.
		if (str != null)
			if (str.equals("com.renlarel.shop.fragment.rob"))
			{
				this.host.switchTab(0);
				// Both tab actions check the same radio button returned by getTabRadio, whichever
				// tab index was switched to.
				HomeFragmentHost.getTabRadio(host).setChecked(true);
			}
			else if (str.equals("com.renlarel.shop.fragment.extra.money"))
			{
				this.host.switchTab(2);
				HomeFragmentHost.getTabRadio(host).setChecked(true);
			}
			else if (str.equals("close.home.fragment"))
			{
				this.host.finish();
			}
			else if (str.equals("HomeFragmentHost.OPEN_BOTTOM_MENU"))
			{
				HomeFragmentHost.getBottomMenu(host).setVisibility(View.VISIBLE);
			}
			else if (str.equals("HomeFragmentHost.CLOSE_BOTTOM_MENU"))
			{
				// Uses GONE rather than INVISIBLE, so the hidden menu also gives up its layout
				// space.
				HomeFragmentHost.getBottomMenu(host).setVisibility(View.GONE);
			}
	}
}
