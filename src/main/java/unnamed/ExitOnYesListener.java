/*
 * Dialog button handler for the capture screen: Yes finishes the screen, and No does nothing.
 */
package unnamed;

import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.zbar.CaptureActivity;

public class ExitOnYesListener implements DialogOnClickListener
{
	final CaptureActivity activity;
	
	public ExitOnYesListener(CaptureActivity paramCaptureActivity)
	{
		activity = paramCaptureActivity;
	}

	public void No()
	{
	}

	public void Yes()
	{
		activity.finish();
	}
}
