/*
 * Finishes the RegisterActivity it holds when the register-closing broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.RegisterActivity;

/**
 * 关闭注册页面的广播接收者
 */
public class CloseRegisterReceiver extends BroadcastReceiver {

	final RegisterActivity activity;

	public CloseRegisterReceiver(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Registered only for RegisterActivity.closeRegisterAction, sent once the shop is created.
		if (RegisterActivity.closeRegisterAction.equals(intent.getAction())) {
			// Only this one screen ends; screens below it on the back stack stay.
			activity.finish();
		}
	}
}
