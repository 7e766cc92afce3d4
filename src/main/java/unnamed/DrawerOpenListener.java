/*
 * Sets the route screen's location icon to xia_jiantou when the sliding drawer opens;
 * DrawerCloseListener swaps it back on close, so the icon tracks the drawer state.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RouteViewActivity;

public class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final RouteViewActivity activity;

	public DrawerOpenListener(RouteViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened() {
		RouteViewActivity.getLocationIcon(activity).setImageResource(R.drawable.xia_jiantou);
	}

}
