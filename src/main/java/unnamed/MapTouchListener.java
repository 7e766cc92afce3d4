/*
 * Sets the map screen's firstLocation flag to true on any click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.more.MapBaiduActivity;

/**
 * @Description: 按钮监听
 */
public class MapTouchListener implements View.OnClickListener {
	final MapBaiduActivity activity;

	public MapTouchListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.firstLocation = true;
	}
}
