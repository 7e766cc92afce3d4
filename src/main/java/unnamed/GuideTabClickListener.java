/*
 * Switches the fragment's ViewPager to page 0 to 3 when one of the four guide tabs is clicked,
 * matched by view id; clicks on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.R;

class GuideTabClickListener implements View.OnClickListener {
	final TradeFragment fragment;

	GuideTabClickListener(TradeFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_guid1:
			fragment.viewPager.setCurrentItem(0);
			break;
		case R.id.tv_guid2:
			fragment.viewPager.setCurrentItem(1);
			break;
		case R.id.tv_guid3:
			fragment.viewPager.setCurrentItem(2);
			break;
		case R.id.tv_guid4:
			fragment.viewPager.setCurrentItem(3);
			break;
		}
	}

}
