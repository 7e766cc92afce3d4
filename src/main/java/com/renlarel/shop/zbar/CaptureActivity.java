/*
 * Portrait barcode scanning screen that also accepts a typed code. onCreate binds the views,
 * prepares the beep and opens the camera through CameraManager, then places a CameraPreview wired
 * to the preview and autofocus callbacks into the preview container and starts the scan line
 * animation. The callback helpers are built with this activity, and static accessors expose the
 * previewing flag, camera, handler, focus runnable and crop rectangle, and trigger the beep and
 * vibration. onPause releases the camera and onResume reopens it whenever it is null. A typed code
 * is returned to the caller as a result with an extra.
 */
package com.renlarel.shop.zbar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.view.ConfirmDialog;

import java.io.IOException;
import java.lang.reflect.Field;

import unnamed.AutoFocusRunnable;
import unnamed.CameraManager;
import unnamed.CameraPreview;
import unnamed.ExitOnCancelListener;
import unnamed.ExitOnYesListener;
import unnamed.FocusCompleteCallback;
import unnamed.KeyboardHelper;
import unnamed.PreviewFrameHandler;
import unnamed.ReplayOnCompletionListener;
import unnamed.ToastUtil;

public class CaptureActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in startCamera and handed out through getHandler; onResume does not recreate it.
	 */
	private Handler handler;

	private RelativeLayout containerLayout, cropView;
	private FrameLayout previewContainer;

	private CameraManager cameraManager;
	private CameraPreview cameraPreview;
	private Camera camera;
	/**
	 * Cleared by initBeep when the ringer is not in normal mode, and never set back to true.
	 */
	private boolean playBeep = true;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_MS = 200L;
	private MediaPlayer mediaPlayer;

	/**
	 * Stays null until refreshCropRect has run computeCropRect at least once.
	 */
	private Rect cropRect = null;

	/**
	 * Cleared in releaseCamera and set again when onResume reopens the camera.
	 */
	private boolean previewing = true;

	// 声明控件变量
	private Button backButton;
	private EditText orderInput;
	private Button submitButton;
	private ImageView scanLine;
	private ImageView flashSwitch;
	private TextView flashMsg;

	/**
	 * Torch state that toggleFlash flips; the torch starts off.
	 */
	private boolean flashOff = true;

	/**
	 * These helpers are built during field initialization with this activity, so they already
	 * exist when onCreate passes them to CameraPreview.
	 */
	private Runnable focusRunnable = new AutoFocusRunnable(this);
	Camera.PreviewCallback previewCallback = new PreviewFrameHandler(this);
	public Camera.AutoFocusCallback autoFocusCallback = new FocusCompleteCallback(this);

	// Static accessors used by the camera callback classes
	public static boolean isPreviewing(CaptureActivity activity) {
		return activity.previewing;
	}

	public static Camera getCamera(CaptureActivity activity) {
		return activity.camera;
	}

	public static void refreshCropRect(CaptureActivity activity) {
		activity.computeCropRect();
	}

	public static Rect getCropRect(CaptureActivity activity) {
		return activity.cropRect;
	}

	public static Runnable getFocusRunnable(CaptureActivity activity) {
		return activity.focusRunnable;
	}

	public static Handler getHandler(CaptureActivity activity) {
		return activity.handler;
	}

	public static void playBeepAndVibrate(CaptureActivity activity) {
		activity.playBeepAndVibrate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(R.layout.activity_capture);
		// 设置竖屏显示
		CaptureActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();
		initBeep();
		// Runs after initViews, because it uses previewContainer and scanLine.
		startCamera();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		orderInput = (EditText) findViewById(R.id.dingdan_edittext);
		submitButton = (Button) findViewById(R.id.submit);
		flashSwitch = (ImageView) findViewById(R.id.iv_flash_switch);
		flashMsg = (TextView) findViewById(R.id.tv_flash_msg);
		previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
		containerLayout = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		flashSwitch.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			KeyboardHelper.getInstance(this).hideKeyboard(orderInput);
			finish();
			break;
		case R.id.submit:
			String dingdanHaoStr = orderInput.getText().toString().trim();
			// The trimmed input must be 8 to 20 characters inclusive. "12345678" is accepted.
			// Seven characters get the invalid-code toast, and blank input gets the empty-code
			// toast.
			if (dingdanHaoStr.length() >= 8 && dingdanHaoStr.length() <= 20) {
				Intent i = new Intent();
				i.putExtra("bill_num", dingdanHaoStr);
				// The caller receives result code 4 and reads the code from the "bill_num" extra.
				CaptureActivity.this.setResult(4, i);
				finish();
			} else {
				if (dingdanHaoStr.length() == 0) {
					ToastUtil.show(this, "条码不能为空");
				} else {
					ToastUtil.show(this, "请输入有效的商品条码");
				}
			}
			break;
		case R.id.iv_flash_switch:
			toggleFlash();
			break;
		default:
			break;
		}

	}

	/**
	 * Swaps the icon and label together with the torch so the UI matches flashOff.
	 */
	protected void toggleFlash() {
		if (flashOff) {
			flashOff = false;
			flashSwitch.setBackgroundResource(R.drawable.tb_kgg);
			flashMsg.setText("关闭闪光灯");
			cameraManager.enableTorch();
		} else {
			flashOff = true;
			flashMsg.setText("打开闪光灯");
			flashSwitch.setBackgroundResource(R.drawable.tb_kgk);
			cameraManager.disableTorch();
		}
	}

	@SuppressWarnings("deprecation")
	private void startCamera() {
		handler = new Handler();
		cameraManager = new CameraManager(this);

		// If opening fails with an IOException or a RuntimeException, the error dialog is shown
		// and the method returns, leaving camera null with no preview and no animation.
		try {
			cameraManager.openDriver();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			showCameraError();
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			showCameraError();
			return;
		}
		camera = cameraManager.getCamera();
		cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
		previewContainer.addView(cameraPreview);

		// 设置扫描动画
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(3000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(animation);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Frees the camera whenever the activity leaves the foreground; onResume opens it again.
		releaseCamera();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch startCamera has already set camera, so this block is skipped. After
		// onPause, or after a failed open in onCreate, camera is null and opening is tried again
		// with a new manager.
		if (null == camera) {
			previewing = true;
			cameraManager = new CameraManager(this);

			try {
				cameraManager.openDriver();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				showCameraError();
				return;
			} catch (RuntimeException e) {
				e.printStackTrace();
				showCameraError();
				return;
			}
			camera = cameraManager.getCamera();
			// releaseCamera detached the preview callback, so it is attached again on the new
			// camera.
			camera.setPreviewCallback(previewCallback);
			cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
			// The old preview is removed so that only the preview for the new camera stays in the
			// container.
			previewContainer.removeAllViews();
			previewContainer.addView(cameraPreview);
		}
	}

	private void showCameraError() {
		// The yes and cancel listeners are built with this activity; touching outside the dialog
		// does not dismiss it.
		ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog2, new ExitOnYesListener(this));
		dialog.setOnCancelListener(new ExitOnCancelListener(this));

		String appName = getString(R.string.app_name);
		dialog.setTitle(appName);
		dialog.setButtonYes("确定");
		dialog.setPrompt("相机出现问题，请查看是否允许了相机权限！");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void releaseCamera() {
		if (null != camera) {
			// The flag is cleared and the callback detached before release(). Nulling camera lets
			// onResume reopen it and keeps the release to once per open.
			previewing = false;
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Maps the crop view's on-screen box into camera resolution coordinates, taking width from y
	 * and height from x to swap axes for portrait. Example: resolution 1920x1080, container
	 * 720x1280, crop at left 180, top 400, size 360x360. That gives x=180*1080/720=270,
	 * y=400*1920/1280=600 and size 540x540, so the rect is (270,600,810,1140). Multiplying before
	 * dividing keeps integer precision, and a container width or height of 0 makes the division
	 * throw.
	 */
	private void computeCropRect() {
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;

		int[] position = new int[2];
		cropView.getLocationInWindow(position);

		int left = position[0];
		// getLocationInWindow counts from the window top, so the status bar height is subtracted
		// to measure from below it.
		int top = position[1] - getStatusBarHeight();

		int width = cropView.getWidth();
		int height = cropView.getHeight();

		int containerWidth = containerLayout.getWidth();
		int containerHeight = containerLayout.getHeight();

		int x = left * cameraWidth / containerWidth;
		int y = top * cameraHeight / containerHeight;

		int cWidth = width * cameraWidth / containerWidth;
		int cHeight = height * cameraHeight / containerHeight;

		cropRect = new Rect(x, y, x + cWidth, y + cHeight);
	}

	/**
	 * Reads the status_bar_height resource id by reflection and converts it to pixels; any failure
	 * leaves the result at 0.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	private void initBeep() {
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off whenever the ringer is silent or on vibrate.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		if (playBeep && null == mediaPlayer) {
			// The music stream is used, and the volume keys are tied to it on this screen.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			try {
				AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has taken it. On IOException the
				// player is dropped, so no beep plays.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException ex) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * The beep needs playBeep and a loaded player, but the 200 ms vibration runs every time.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && null != mediaPlayer) {
			mediaPlayer.start();
		}

		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_MS);
	}

	/**
	 * Field initializers run before onCreate, so this listener is already set when initBeep passes
	 * it to the player.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new ReplayOnCompletionListener(this);

}
