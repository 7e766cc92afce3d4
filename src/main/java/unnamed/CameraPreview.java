package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview. Each time the surface changes, it restarts the preview, the frame
 * callback and autofocus.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;
	
	public CameraPreview(Context context, Camera cam, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		camera = cam;
		//set the callback
		previewCallback = previewCb;
		autoFocusCallback = autoFocusCb;
		
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		//deprecated setting, but required on Android versions prior to 3.0
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, now tell the camera where to draw the preview.
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d("DBG", "Error setting camera preview: " + e.getMessage());
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	    // With no surface yet, there is nothing to draw the preview on.
	    if (surfaceHolder.getSurface() == null){
	      // preview surface does not exist
	      return;
	    }
	    
	    // start preview with new settings
	    try {
	    	// Preview must stop before the orientation or display changes. Stopping can fail if
	    	// preview never started, so that error is ignored.
	    	try {
	    		camera.stopPreview();
	    	} catch (Exception e) {
	    		
	    	}
	    	
	        // Rotates only the on-screen preview by 90 degrees. Frames passed to the preview
	        // callback keep the camera's orientation.
	        camera.setDisplayOrientation(90);
	        camera.setPreviewDisplay(surfaceHolder);
	        camera.setPreviewCallback(previewCallback);
	        camera.startPreview();
	        // Autofocus starts once here. Any error in this sequence is only logged.
	        camera.autoFocus(autoFocusCallback);
	    } catch (Exception e){
	    	Log.d("DBG", "Error starting camera preview: " + e.getMessage());
	        
	    }
	}
}
