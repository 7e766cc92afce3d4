/*
 * Takes messages whose obj is a bitmap and shows each in one of the identity screen's image views,
 * chosen by the message code, then logs the matching URL from the shop model. Code 1 fills the
 * hand image, 2 the shop image and 3 the business image. Any other code is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.more.IdentityAuthActivity;

public class ImageLoadHandler extends Handler {

	final IdentityAuthActivity activity;

	/**
	 * The no-argument Handler constructor binds messages to the looper of the thread that builds
	 * this object.
	 */
	public ImageLoadHandler(final IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1://身份证正面
				Bitmap recduceBitmap = (Bitmap) msg.obj;
				// A null obj is skipped, so the view keeps whatever image it had; the same holds
				// in the other two cases.
				if (recduceBitmap != null) {
					IdentityAuthActivity.getHandImage(this.activity).setImageBitmap(recduceBitmap);
					Logger.info("IdentityAuthActivity", "网络获取成功" + IdentityAuthActivity.getShopModel(this.activity).getIdCardImgUrl());
				}
				break;
			case 2://身份证反面
				Bitmap idCardBackBitmap = (Bitmap) msg.obj;
				if (idCardBackBitmap != null) {
					IdentityAuthActivity.getShopImage(this.activity).setImageBitmap(idCardBackBitmap);
					Logger.info("IdentityAuthActivity", "网络获取成功" + IdentityAuthActivity.getShopModel(this.activity).getIdCardImgUrlBehind());
				}
				break;

			case 3://营业执照
				Bitmap homeBackBitmap = (Bitmap) msg.obj;
				if (homeBackBitmap != null) {
					IdentityAuthActivity.getBusinessImage(this.activity).setImageBitmap(homeBackBitmap);
					Logger.info("IdentityAuthActivity", "网络获取成功" + IdentityAuthActivity.getShopModel(this.activity).getShopBusinessImgUrl());
				}
				break;
		}
	}
}
