/*
 * When run, sends a broadcast with the "com.renlarel.shop_fragment.order.refresh.two" action
 * through the home host to any receivers registered for it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.HomeFragmentHost;

public class RefreshTwoRunnable implements Runnable
{
	final HomeFragmentHost host;
	
	public RefreshTwoRunnable(HomeFragmentHost paramHomeFragmentHost)
	{
		host = paramHomeFragmentHost;
	}

	public void run()
	{
		Intent localIntent = new Intent("com.renlarel.shop_fragment.order.refresh.two");
		host.sendBroadcast(localIntent);
	}
}
