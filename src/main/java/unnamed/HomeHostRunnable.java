/*
 * Deferred task that passes the host's current intent to the host's handleIntent when it runs.
 */
package unnamed;

import com.renlarel.shop.activity.HomeFragmentHost;

public class HomeHostRunnable implements Runnable
{
	final HomeFragmentHost host;
	
	public HomeHostRunnable(HomeFragmentHost paramHomeFragmentHost)
	{
		host = paramHomeFragmentHost;
	}

	public void run()
	{
		HomeFragmentHost.handleIntent(host, host.getIntent());
	}
}
