/*
 * Runs one autofocus pass on the capture screen's camera and sends the result to that screen's
 * autoFocusCallback.
 */
package unnamed;

import android.hardware.Camera;

import com.renlarel.shop.zbar.CaptureActivity;

public class AutoFocusRunnable implements Runnable
{
	final CaptureActivity activity;
	
	public AutoFocusRunnable(CaptureActivity paramCaptureActivity)
	{
		activity = paramCaptureActivity;
		}

	public void run()
	{
		// Does nothing while the preview is stopped.
		if (CaptureActivity.isPreviewing(activity)){
			Camera localCamera = CaptureActivity.getCamera(activity);
			localCamera.autoFocus(activity.autoFocusCallback);
		}
	}
}
