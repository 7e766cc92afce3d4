/*
 * Autofocus callback that posts the capture screen's focus runnable on that screen's handler.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;

import com.renlarel.shop.zbar.CaptureActivity;

public class FocusCompleteCallback implements Camera.AutoFocusCallback
{
	final CaptureActivity activity;

	public FocusCompleteCallback(CaptureActivity paramCaptureActivity)
	{
		activity = paramCaptureActivity;
	}

	public void onAutoFocus(boolean paramBoolean, Camera paramCamera)
	{
		Handler localHandler = CaptureActivity.getHandler(activity);
		Runnable localRunnable = CaptureActivity.getFocusRunnable(activity);
		// The success flag is ignored, so failed and successful focus both wait the same 1000 ms.
		localHandler.postDelayed(localRunnable, 1000L);
	}
}
