/*
 * When run, sends a broadcast with the "com.renlarel.shop.OPEN_ORDER_MAIN_REFRESH_SIXE" action
 * through the home host to any receivers registered for it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.HomeFragmentHost;

public class RefreshSixRunnable implements Runnable
{
	final HomeFragmentHost host;
	
	public RefreshSixRunnable(HomeFragmentHost paramHomeFragmentHost)
	{
		host = paramHomeFragmentHost;
	}

	public void run()
	{
		Intent localIntent = new Intent("com.renlarel.shop.OPEN_ORDER_MAIN_REFRESH_SIXE");
		host.sendBroadcast(localIntent);
	}
}
