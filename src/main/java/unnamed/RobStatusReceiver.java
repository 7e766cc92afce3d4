/*
 * Acts only on broadcasts whose action equals receiverAction. It reloads the shop from ShopStorage
 * into the activity and copies the shop's status. A status of "2" submits the grab with the
 * current rob model, and a null status shows a toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;

/**
 * 收到店铺状态广播后刷新店铺信息，店铺状态为"2"时提交抢单
 */
public class RobStatusReceiver extends BroadcastReceiver {

	final RobBusinessDetailsActivity activity;
	
	public RobStatusReceiver(RobBusinessDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Intents without an action are ignored before equals is called.
		if (action == null)
			return;
		if (action.equals(RobBusinessDetailsActivity.receiverAction)) {
			RobBusinessDetailsActivity.setShopModel(activity,
					ShopStorage.getShop(activity.context));
			// The shop model must be set first, because the status is read back from it.
			RobBusinessDetailsActivity.setShopStatus(activity,
					RobBusinessDetailsActivity.getShopModel(activity).getShopStatus());
			// Any non-null status other than "2" does nothing.
			if (RobBusinessDetailsActivity.getShopStatus(activity) != null) {
				if (RobBusinessDetailsActivity.getShopStatus(activity).equals("2"))
					RobBusinessDetailsActivity.submitGrab(activity,
							RobBusinessDetailsActivity.getRobModel(activity));
			} else {
				ToastUtil.show(activity.context, "店铺状态为空");
			}
		}
	}
	
}
