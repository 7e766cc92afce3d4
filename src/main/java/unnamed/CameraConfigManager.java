/*
 * Picks the camera preview size from the screen shape and applies it. initFromCameraParameters
 * must run first: it fills screenResolution and cameraResolution. setDesiredCameraParameters then
 * writes that size into the camera and replaces it with whatever size the camera actually uses.
 * The getters return null until those calls have run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the screen size and the camera's preview sizes, chooses the preview size and sets it on
 * the camera. getCameraResolution() is the size of the frames the preview callback hands to the
 * decoder (camera orientation, landscape: x is the long side).
 */
final class CameraConfigManager {
	private static final String TAG = CameraConfigManager.class.getSimpleName();

	// Each frame is rotated by hand before it is decoded, so very large previews are skipped.
	private static final int MAX_PREVIEW_PIXELS = 1280 * 720;

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the screen size and chooses the preview size: among the supported sizes, largest
	 * first, the one whose shape is closest to the screen's; sizes over MAX_PREVIEW_PIXELS are
	 * skipped. With no usable size the camera's current preview size is kept.
	 */
	@SuppressWarnings("unchecked")
	void initFromCameraParameters(Camera camera) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenResolution = new Point();
		display.getSize(screenResolution);
		Log.i(TAG, "Screen resolution: " + screenResolution.x + "x" + screenResolution.y);

		Camera.Parameters parameters = camera.getParameters();
		Camera.Size current = parameters.getPreviewSize();
		Camera.Size best = null;

		List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
		// The ratios below need both screen sides positive, so an unread screen size also falls
		// through to the current preview size.
		if (supported != null && !supported.isEmpty()
				&& screenResolution.x > 0 && screenResolution.y > 0) {
			List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
			// The list is copied before sorting, so the camera's own list keeps its order.
			Collections.sort(sizes, new CameraSizeComparator(this));
			// The screen is held in portrait, the camera frame is landscape: compare long/short.
			float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
					/ Math.min(screenResolution.x, screenResolution.y);
			float bestDistortion = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (size.width <= 0 || size.height <= 0
						|| size.width * size.height > MAX_PREVIEW_PIXELS) {
					continue;
				}
				float ratio = (float) Math.max(size.width, size.height)
						/ Math.min(size.width, size.height);
				// Example: a 1080 × 1920 screen gives 1.78; 1280 × 720 scores 0 and beats 960 ×
				// 720, which scores 0.44, while 1920 × 1080 (2,073,600 pixels) was already
				// skipped.
				float distortion = Math.abs(ratio - screenRatio);
				// Sorted largest first: of two sizes with the same shape the larger one stays.
				if (distortion < bestDistortion) {
					bestDistortion = distortion;
					best = size;
				}
			}
		}
		if (best == null) {
			best = current;
		}
		// If the current size is null too, cameraResolution keeps its earlier value, null on first
		// use, and the log shows that.
		if (best != null) {
			cameraResolution = new Point(best.width, best.height);
		}
		Log.i(TAG, "Camera resolution: " + cameraResolution);
	}

	/**
	 * Sets the chosen preview size (and, unless safeMode, auto focus for the autofocus calls),
	 * then reads back the size the camera uses, also when it refuses the parameters, so that the
	 * crop box is computed from the frames the decoder really gets.
	 */
	void setDesiredCameraParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		if (parameters == null) {
			Log.w(TAG, "No camera parameters: the preview size is left as it is.");
			return;
		}
		// safeMode leaves the focus mode untouched; auto focus is set only when the camera lists
		// it.
		if (!safeMode) {
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		// With no chosen size the preview size in the parameters is not changed.
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		}
		// If setParameters throws, the finally block still reads back the size before the
		// exception reaches the caller.
		try {
			camera.setParameters(parameters);
		} finally {
			// Taken or refused, the resolution follows the preview size the camera now has.
			Camera.Size afterSize = camera.getParameters().getPreviewSize();
			// This also fills cameraResolution when no size had been chosen before.
			if (afterSize != null && (cameraResolution == null
					|| afterSize.width != cameraResolution.x || afterSize.height != cameraResolution.y)) {
				Log.w(TAG, "Preview size asked: " + cameraResolution + ", preview size in use: "
						+ afterSize.width + "x" + afterSize.height);
				cameraResolution = new Point(afterSize.width, afterSize.height);
			}
		}
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}
}
