/*
 * Applies the end time chosen in the business-hours picker of ShopManageActivity. It checks the
 * new end against the start time saved in the shop model. Only when the end is later does it show
 * the time, close the picker and upload the shop info with both times.
 */
package unnamed;

import android.widget.Toast;

import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.view.SelectBusTimePopupWindow;

public class BusinessEndTimeListener implements SelectBusTimePopupWindow.NumberPickerOnClickListener {
	final ShopManageActivity activity;

	public BusinessEndTimeListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickSure() {
		ShopManageActivity.setEndTime(activity, ShopManageActivity.getBusTimePopup(activity).getBusTime());
		// getBusTime must give an HH:mm string, because hour and minute are cut at fixed positions
		// and shorter text would throw.
		String endHour = ShopManageActivity.getEndTime(activity).substring(0, 2);
		String endMin = ShopManageActivity.getEndTime(activity).substring(3, 5);
		ShopManageActivity.setStartTime(activity, ShopManageActivity.getShopModel(activity).getBusinessHoursStart());
		String sTime = ShopManageActivity.getStartTime(activity).replace(":", "");
		String eTime = ShopManageActivity.getEndTime(activity).replace(":", "");
		// Removing the colon lets the times be compared as integers. For example, start 09:30
		// gives 930 and end 18:00 gives 1800; since 930 < 1800, the end is accepted and labelled
		// 18时 00分.
		int startTime = Integer.parseInt(sTime);
		int endTime = Integer.parseInt(eTime);
		String time = endHour + "时 " + endMin + "分";
		if (startTime > endTime) {
			Toast.makeText(activity.context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else if (startTime == endTime) {
			Toast.makeText(activity.context, "开始时间不能等于结束时间", Toast.LENGTH_SHORT).show();
		} else {
			ShopManageActivity.getEndTimeText(activity).setText(time);
			ShopManageActivity.getBusTimePopup(activity).myDismiss();
			ShopManageActivity.uploadShopInfo(activity, ShopManageActivity.getImageName(activity),
					ShopManageActivity.getStartTime(activity), ShopManageActivity.getEndTime(activity));
		}
	}
}
