/*
 * Buttons of a reminder dialog shown over the home host. Yes opens the identity authentication
 * screen and dismisses the dialog, and No only dismisses it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class IdentityAuthDialogListener2 implements DialogOnClickListener
{
	final HomeFragmentHost host;
	final RemindDialog dialog;
	
	public IdentityAuthDialogListener2(HomeFragmentHost paramHomeFragmentHost, RemindDialog paramRemindDialog)
	{
		host = paramHomeFragmentHost;
		dialog = paramRemindDialog;
	}
	
	public void Yes()
	{
		Intent localIntent = new Intent(host, IdentityAuthActivity.class);
		host.startActivity(localIntent);
		// The dialog is dismissed only after the new screen has been requested.
		dialog.dismiss();
	}

	public void No()
	{
		dialog.dismiss();
	}
}
