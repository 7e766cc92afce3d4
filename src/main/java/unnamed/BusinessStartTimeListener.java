/*
 * Applies the start time chosen in the business-hours picker of ShopManageActivity, mirroring the
 * end-time listener. The new start must come before the saved end time; only then is it shown, the
 * picker closed and the shop info uploaded.
 */
package unnamed;

import android.widget.Toast;

import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.view.SelectBusTimePopupWindow;

public class BusinessStartTimeListener implements SelectBusTimePopupWindow.NumberPickerOnClickListener {
	final ShopManageActivity activity;

	public BusinessStartTimeListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickSure() {
		ShopManageActivity.setStartTime(activity, ShopManageActivity.getBusTimePopup(activity).getBusTime());
		String startHour = ShopManageActivity.getStartTime(activity).substring(0, 2);
		String startMin = ShopManageActivity.getStartTime(activity).substring(3, 5);
		// The end time is reloaded from the shop model here, replacing whatever endTime held, so
		// the check compares against the saved end.
		ShopManageActivity.setEndTime(activity, ShopManageActivity.getShopModel(activity).getBusinessHoursEnd());
		String sTime = ShopManageActivity.getStartTime(activity).replace(":", "");
		String eTime = ShopManageActivity.getEndTime(activity).replace(":", "");
		int startTime = Integer.parseInt(sTime);
		int endTime = Integer.parseInt(eTime);
		String time = startHour + "时 " + startMin + "分";
		// With start 18:00 and saved end 09:00, the integers are 1800 and 900. The start-after-end
		// toast is shown and the picker stays open.
		if (startTime > endTime) {
			Toast.makeText(activity.context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else if (startTime == endTime) {
			Toast.makeText(activity.context, "开始时间不能等于结束时间", Toast.LENGTH_SHORT).show();
		} else {
			ShopManageActivity.getStartTimeText(activity).setText(time);
			ShopManageActivity.getBusTimePopup(activity).myDismiss();
			ShopManageActivity.uploadShopInfo(activity, ShopManageActivity.getImageName(activity),
					ShopManageActivity.getStartTime(activity), ShopManageActivity.getEndTime(activity));
		}
	}
}
