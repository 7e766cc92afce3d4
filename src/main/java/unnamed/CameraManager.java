package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;

/**
 * Owns the single Camera instance. Opening, closing and framing-rect calls are synchronized on
 * this object.
 */
public final class CameraManager {
  private static final String TAG = CameraManager.class.getSimpleName();

  private Context context;
  private final CameraConfigManager configManager;
  private Camera camera;
  private boolean initialized;
  //flash light
  private Camera.Parameters parameters;

  public CameraManager(Context context) {
	this.context = context;
    this.configManager = new CameraConfigManager(context);
  }

  /**
   * 打开驱动
   * 
   * @throws IOException
   */
  public synchronized void openDriver() throws IOException {
    // Reuses a camera that is already open. A null from Camera.open(), meaning no back-facing
    // camera, is reported as IOException.
    Camera theCamera = camera;
    if (theCamera == null) {
      theCamera = Camera.open();
      if (theCamera == null) {
        throw new IOException();
      }
      camera = theCamera;
    }
    // Camera capabilities are read only on the first open, even if the camera is closed and
    // reopened later.
    if (!initialized) {
      initialized = true;
      configManager.initFromCameraParameters(theCamera);
    }
    Camera.Parameters parameters = theCamera.getParameters();
    // Keeps a flattened copy of the current parameters so they can be restored if the desired ones
    // are rejected.
    String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save
    try {
      configManager.setDesiredCameraParameters(theCamera, false);
    } catch (RuntimeException re) {
      // Reset:
      Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
      Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
      // Reset:
      if (parametersFlattened != null) {
        // Restores the saved parameters, then retries in safe mode (second argument true). If that
        // also fails, the camera stays open but unconfigured.
        parameters = theCamera.getParameters();
        parameters.unflatten(parametersFlattened);
        try {
          theCamera.setParameters(parameters);
          configManager.setDesiredCameraParameters(theCamera, true);
        } catch (RuntimeException re2) {
          // Well, darn. Give up
          Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
        }
      }
    }
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  /**
   * Not synchronized. Returns null before openDriver or after closeDriver.
   */
  public Camera getCamera() {
	  return camera;
  }
  
  /**
   * Closes the camera driver if still in use.
   */
  public synchronized void closeDriver() {
    // The field is nulled after release so isOpen() reports false and the next openDriver opens a
    // new camera.
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  /**
   * Returns the current camera's resolution so that the layout can properly
   * scale the surface.
   */
  public Point getCameraResolution() {
    return configManager.getCameraResolution();
  }

  /**
   * Has no effect when the camera is not open. Each call replaces the stored parameters with a
   * fresh copy.
   */
  public void enableTorch() {
    if (camera != null) {
      parameters = camera.getParameters();
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      camera.setParameters(parameters);
    }
  }

  public void disableTorch() {
    if (camera != null) {
      parameters = camera.getParameters();
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
    }
  }

  /**
   * Calculates the framing rect which the UI should draw to show the user where
   * to place the barcode. This target helps with alignment as well as forces
   * the user to hold the device far enough away to ensure the image will be in
   * focus.
   * 
   * @return The rectangle to draw on screen in window coordinates.
   */
  public synchronized Rect getFramingRect() {
    Rect framingRect = null;
    // Returns null when the camera is closed or the screen resolution is unknown.
    if (camera != null) {
      Point screenResolution = configManager.getScreenResolution();
      if (screenResolution != null) {
        // Calculate framing rect.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Width is 85% of the display width and height is half of that. On a 1080x1920 screen:
        // width 918, height 459, left 81, top 365.
        int width = (int) (metrics.widthPixels * 0.85);
        int height = (int) (width * 0.5);

        int leftOffset = (screenResolution.x - width) / 2;
        // Dividing by 4 places the box in the upper part of the screen instead of centering it.
        int topOffset = (screenResolution.y - height) / 4;
        framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
      }
    }
    return framingRect;
  }

}
