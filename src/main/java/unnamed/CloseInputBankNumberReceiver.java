/*
 * Finishes the card number screen it was built with when a broadcast carrying
 * InputBankNumberActivity.CLOSE_ACTION arrives; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;

/**
 * Closes the card number screen when the card has been bound (AddBankResponseHandler2 sends
 * CLOSE_ACTION after "添加成功").
 */
public class CloseInputBankNumberReceiver extends BroadcastReceiver {

	final InputBankNumberActivity activity;

	public CloseInputBankNumberReceiver(InputBankNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// An intent may carry no action, so null is checked before comparing.
		if (action != null && action.equals(InputBankNumberActivity.CLOSE_ACTION)) {
			activity.finish();
		}
	}
}
