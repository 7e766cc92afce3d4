/*
 * Handles the two buttons of the photo-source popup. The camera button, when the SD card is
 * available, asks the camera app to write its picture to the activity's photo file and starts it
 * with request code 1. The gallery button opens an image picker with request code 2. Each button
 * dismisses the popup after launching. Without an SD card only a toast appears and the popup stays
 * open.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.shelves.AuditKillActivity;

public class PhotoSourceClickListener implements View.OnClickListener {

	final AuditKillActivity activity;
	
	

	public PhotoSourceClickListener(AuditKillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_taking_pictures:
			if (AppUtils.isSdCardAvailable()){
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AuditKillActivity.getPhotoFile(activity)));
				activity.startActivityForResult(intent, 1);
				AuditKillActivity.getPhotoPopup(activity).dismiss();
			}else {
				ToastUtil.show(activity.context, "SD卡不可用");
			}
			break;
		case R.id.btn_select_pictures:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
			AuditKillActivity.getPhotoPopup(activity).dismiss();
			break;
		default:
			break;
		}
	}

}
