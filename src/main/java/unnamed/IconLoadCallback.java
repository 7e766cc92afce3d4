/*
 * Acts as the xUtils bitmap callback for invitation list icons. A loaded bitmap is put into the
 * target view. On failure a fixed local icon is shown instead of the drawable the library passes
 * in.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.renlarel.shop.R;

class IconLoadCallback extends BitmapLoadCallBack {
	final InvitationAdapter adapter;

	IconLoadCallback(InvitationAdapter invitationAdapter) {

		this.adapter=invitationAdapter;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config,
			BitmapLoadFrom from) {

		// The container is cast to ImageView, so this callback works only with ImageView targets,
		// which is what InvitationAdapter supplies.
		this.showBitmap((ImageView) container, uri, bitmap, config,
				from);
	}

	@Override
	public void onLoadFailed(View container, String uri,
			Drawable drawable) {

		this.showFallback((ImageView) container, uri,
				drawable);
	}

	public void showBitmap(ImageView container, String uri,
			Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {

		container.setImageBitmap(bitmap);
	}

	public void showFallback(ImageView container, String uri,
			Drawable drawable) {
		container.setImageResource(R.drawable.icon_life);
	}

}
