/*
 * Handles the two buttons of the photo popup in ShopDetailsActivity. The camera button asks a
 * camera app to write into the activity's photo file, and the gallery button opens an image
 * picker. Each is started for a result and then closes the popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.ShopDetailsActivity;

public class ShopDetailPhotoClickListener implements View.OnClickListener {
	final ShopDetailsActivity activity;

	public ShopDetailPhotoClickListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_taking_pictures:
			if (AppUtils.isSdCardAvailable()) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri uri = Uri.fromFile(ShopDetailsActivity.getPhotoFile(activity));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// Request code 0x01 marks a camera result and 0x02 a gallery pick, so the returned
				// results can be told apart.
				activity.startActivityForResult(intent, 0x01);
				ShopDetailsActivity.getPhotoPopup(activity).dismiss();
			} else {
				// Without an SD card the popup stays open.
				ToastUtil.show(activity.context, "SD卡不可用");
			}
			break;
		case R.id.btn_select_pictures:
			Intent intentPick = new Intent(Intent.ACTION_PICK, null);
			intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intentPick, 0x02);
			ShopDetailsActivity.getPhotoPopup(activity).dismiss();
			break;
		}
	}
}
