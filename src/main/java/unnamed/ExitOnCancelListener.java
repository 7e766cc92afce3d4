/*
 * Closes the capture screen when its dialog is cancelled, for example with the back key.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.zbar.CaptureActivity;

public class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
	final CaptureActivity activity;
	
	public ExitOnCancelListener(CaptureActivity paramCaptureActivity)
	{
		activity = paramCaptureActivity;
	}

	public void onCancel(DialogInterface paramDialogInterface)
	{
		activity.finish();
	}
}
