/*
 * Handles the photo popup buttons in ShopManageActivity. Taking a picture points the camera app at
 * the activity's photo file, and choosing one opens the gallery picker for images. Both start for
 * a result and then dismiss the popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.ShopManageActivity;

public class ShopManagePhotoClickListener implements View.OnClickListener {
	final ShopManageActivity activity;

	public ShopManagePhotoClickListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_taking_pictures:
			// The camera path needs an SD card. Without one, a toast is shown and the popup stays
			// open.
			if (AppUtils.isSdCardAvailable()) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri uri = Uri.fromFile(ShopManageActivity.getPhotoFile(activity));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				activity.startActivityForResult(intent, 0x01);
				ShopManageActivity.getPhotoPopup(activity).dismiss();
			} else {
				ToastUtil.show(activity.context, "SD卡不可用");
			}
			break;
		case R.id.btn_select_pictures:
			Intent intentPick = new Intent(Intent.ACTION_PICK, null);
			intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// 0x02 separates gallery results from camera results, which use 0x01.
			activity.startActivityForResult(intentPick, 0x02);
			ShopManageActivity.getPhotoPopup(activity).dismiss();
			break;
		}
	}
}
