/*
 * Drives the step-by-step region picker of SelectAddrListActivity from messages. The message's
 * what field chooses the level shown: 2 province, 3 city, 4 district, 5 town. The arg1 field
 * decides whether level buttons are hidden or revealed. For each level the handler sets the title,
 * clears the stored names from that level down, and asks the activity to refresh its list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlarel.shop.activity.more.SelectAddrListActivity;

public class SelectAddrHandler extends Handler {
	final SelectAddrListActivity activity;

	public SelectAddrHandler(SelectAddrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Where a case checks it, arg1 of 1 slides buttons out and hides them. Any other value
		// slides in the button for the level above the new list, labelled with that level's chosen
		// name.
		int state = msg.arg1;
		switch (msg.what) {
		// 显示省份
		case 2:
			if (1 == state) {
				// The isShown checks mean the slide-out animation plays only on lower-level
				// buttons that are currently on screen. The province button is hidden
				// unconditionally in this branch.
				if (activity.districtButton.isShown()) {
					activity.districtButton
							.startAnimation(SelectAddrListActivity
									.getSlideOutAnimation(activity));
					activity.districtButton.setVisibility(View.INVISIBLE);
				}
				if (activity.cityButton.isShown()) {
					activity.cityButton
							.startAnimation(SelectAddrListActivity
									.getSlideOutAnimation(activity));
					activity.cityButton.setVisibility(View.INVISIBLE);
				}
				activity.provinceButton.startAnimation(SelectAddrListActivity
						.getSlideOutAnimation(activity));
				activity.provinceButton.setVisibility(View.INVISIBLE);
			}
			// Going to the province level hides the whole info layout and resets every selected
			// name, so no earlier choice remains set when the list is refreshed.
			SelectAddrListActivity.getAddrInfoLayout(activity).setVisibility(
					View.GONE);
			activity.setHeadTitle("请选择省份");
			SelectAddrListActivity.setProvinceName(activity, null);
			SelectAddrListActivity.setCityName(activity, null);
			SelectAddrListActivity.setDistrictName(activity, null);
			SelectAddrListActivity.setStreetName(activity, null);
			SelectAddrListActivity.refreshAddrList(activity);
			break;

		// 显示地址列表
		case 3:
			if (1 == state) {
				if (activity.districtButton.isShown()) {
					activity.districtButton
							.startAnimation(SelectAddrListActivity
									.getSlideOutAnimation(activity));
					activity.districtButton.setVisibility(View.INVISIBLE);
				}
				activity.cityButton.startAnimation(SelectAddrListActivity
						.getSlideOutAnimation(activity));
				activity.cityButton.setVisibility(View.INVISIBLE);
			} else {
				// Otherwise the info layout is made visible and the province button gets the
				// province name and slides in.
				SelectAddrListActivity.getAddrInfoLayout(activity)
						.setVisibility(View.VISIBLE);
				activity.provinceButton.setText(SelectAddrListActivity
						.getProvinceName(activity));
				activity.provinceButton
						.startAnimation(SelectAddrListActivity
								.getSlideInAnimation(activity));
				activity.provinceButton.setVisibility(View.VISIBLE);
			}
			activity.setHeadTitle("请选择市");
			// The province name is kept here while city, district and street are cleared.
			SelectAddrListActivity.setCityName(activity, null);
			SelectAddrListActivity.setDistrictName(activity, null);
			SelectAddrListActivity.setStreetName(activity, null);
			SelectAddrListActivity.refreshAddrList(activity);
			break;
		

		// 显示区县
		case 4:
			if (1 == state) {
				activity.districtButton.startAnimation(SelectAddrListActivity
						.getSlideOutAnimation(activity));
				activity.districtButton.setVisibility(View.INVISIBLE);
			} else {
				SelectAddrListActivity.getAddrInfoLayout(activity)
						.setVisibility(View.VISIBLE);
				activity.cityButton.setText(SelectAddrListActivity
						.getCityName(activity));
				activity.cityButton.startAnimation(SelectAddrListActivity
						.getSlideInAnimation(activity));
				activity.cityButton.setVisibility(View.VISIBLE);
			}
			activity.setHeadTitle("请选择区县");
			SelectAddrListActivity.setDistrictName(activity, null);
			SelectAddrListActivity.setStreetName(activity, null);
			SelectAddrListActivity.refreshAddrList(activity);
			break;

		// 显示乡镇
		case 5:
			// The town level ignores arg1 and does not clear the street name, unlike the other
			// cases.
			SelectAddrListActivity.getAddrInfoLayout(activity).setVisibility(
					View.VISIBLE);
			activity.setHeadTitle("请选择乡镇");
			activity.districtButton.setText(SelectAddrListActivity
					.getDistrictName(activity));
			activity.districtButton.startAnimation(SelectAddrListActivity
					.getSlideInAnimation(activity));
			activity.districtButton.setVisibility(View.VISIBLE);
			SelectAddrListActivity.refreshAddrList(activity);
			break;
		}
		super.handleMessage(msg);
		// Checked after every message: the left header control is visible only while the info
		// layout is GONE, which case 2 sets.
		if (SelectAddrListActivity.getAddrInfoLayout(activity).getVisibility() == View.GONE) {
			activity.setLeftVisibility(View.VISIBLE);
		} else {
			activity.setLeftVisibility(View.INVISIBLE);
		}
	}
}
