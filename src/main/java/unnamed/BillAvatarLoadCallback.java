/*
 * Image load callback for the buyer avatar on the bill details screen. A loaded bitmap is shown in
 * the target view, and a failed load shows the icon_land_head drawable instead of any drawable the
 * loader supplies.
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

class BillAvatarLoadCallback extends BitmapLoadCallBack
{
    final BillDetailsResponseHandler owner;

    BillAvatarLoadCallback(BillDetailsResponseHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
    {
        // The container is cast to ImageView, so this callback must only be used with ImageView
        // targets; any other view throws ClassCastException.
        showBitmap((ImageView)container, uri, bitmap, config, from);
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable)
    {
        showPlaceholder((ImageView)container, uri, drawable);
    }

    public void showBitmap(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
    {
        container.setImageBitmap(bitmap);
    }

    public void showPlaceholder(ImageView container, String uri, Drawable drawable)
    {
        // The uri and drawable arguments are ignored, so every failure ends on the same fixed
        // icon.
        container.setImageResource(R.drawable.icon_land_head);
    }
}
