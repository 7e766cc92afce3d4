/*
 * Handles the two buttons of the photo popup. One starts the camera, writing into the screen's
 * temporary photo file under request code 1. The other opens the gallery picker for images under
 * request code 2. The result screen tells the two apart by these codes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.HandAddProduct;

public class ImageSourceClickListener implements View.OnClickListener {

	final HandAddProduct product;

	public ImageSourceClickListener(final HandAddProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		Intent localIntent;

		switch (view.getId()) {
			case R.id.btn_taking_pictures:
				// Without an SD card the camera is not started. The popup stays open and a toast
				// says the card is unavailable.
				if (AppUtils.isSdCardAvailable()) {
					localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					// The "output" extra makes the camera write its picture into the temporary
					// file, so the picture is read from that file afterwards.
					localIntent.putExtra("output", Uri.fromFile(HandAddProduct.getTempPhotoFile(product)));
					product.startActivityForResult(localIntent, 1);
					HandAddProduct.getPhotoPopup(this.product).dismiss();
				} else {
					ToastUtil.show(product.context, "SD卡不可用");
				}
				break;
			case R.id.btn_select_pictures:
				// The gallery path has no storage check and always dismisses the popup after
				// starting.
				localIntent = new Intent("android.intent.action.PICK", null);
				localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				product.startActivityForResult(localIntent, 2);
				HandAddProduct.getPhotoPopup(this.product).dismiss();
				break;
		}
	}
}
