/*
 * Handles the two buttons of the photo-source popup on the identity-verification screen. One
 * starts the camera writing into a file, the other opens an image picker, and request codes 9 and
 * 8 tell the two results apart. The popup is dismissed after either button, even when the camera
 * cannot start.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.IdentityAuthActivity;

import java.io.File;

/**
 * @Description: Dialog的点击事件
 */
public class IdentityAuthPhotoListener implements View.OnClickListener {
	final IdentityAuthActivity activity;

	public IdentityAuthPhotoListener(final IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_taking_pictures:
			if (AppUtils.isSdCardAvailable()) {
				String path = IdentityAuthActivity.getPhotoPath(activity);
				// The Uri is kept on the activity because EXTRA_OUTPUT makes the camera write the
				// picture to this file instead of returning it in the result.
				activity.selectedUri = Uri.fromFile(new File(path));
				Intent cameraActivity = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraActivity.putExtra(MediaStore.EXTRA_OUTPUT,
						activity.selectedUri);
				activity.startActivityForResult(cameraActivity, 9);
			} else {
				ToastUtil.showToast(activity.context, "SD卡不可用");
			}
			IdentityAuthActivity.getPhotoPopup(activity).dismiss();
			break;

		case R.id.btn_select_pictures:
			Intent intent = new Intent();
			intent.setType("image/jpg");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 8);
			IdentityAuthActivity.getPhotoPopup(activity).dismiss();
			break;

		default:
			break;
		}
	}
}
