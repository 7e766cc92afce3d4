/*
 * Sets the route screen's location icon to shang_jiantou when the sliding drawer closes;
 * DrawerOpenListener swaps it back on open, so the icon tracks the drawer state.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RouteViewActivity;

public class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final RouteViewActivity activity;

	public DrawerCloseListener(RouteViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed() {
		RouteViewActivity.getLocationIcon(activity).setImageResource(R.drawable.shang_jiantou);
	}

}
