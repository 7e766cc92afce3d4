/*
 * When run, sends a broadcast with the "com.renlarel.shop_fragment.order.refresh.FOUR" action
 * through the home host to any receivers registered for it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.HomeFragmentHost;

public class RefreshFourRunnable implements Runnable
{
	final HomeFragmentHost host;
	
	public RefreshFourRunnable(HomeFragmentHost paramHomeFragmentHost)
	{
		host = paramHomeFragmentHost;
	}

	public void run()
	{
		Intent localIntent = new Intent("com.renlarel.shop_fragment.order.refresh.FOUR");
		host.sendBroadcast(localIntent);
	}
}
