/*
 * Reloads the order details of the TradeDetailsActivity it was built with whenever either of its
 * two refresh actions arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;

/**
 * Reloads the order details on TradeDetailsActivity.REFRESH_ACTION (push 0101) and
 * RECEIVER_ACTION (sent by QuotePriceHandler).
 */
public class TradeRefreshReceiver extends BroadcastReceiver {

    final TradeDetailsActivity activity;

    public TradeRefreshReceiver(TradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read once and compared constant-first, so an intent with no action (null)
        // matches neither branch and is ignored.
        String action = intent.getAction();
        if (TradeDetailsActivity.REFRESH_ACTION.equals(action)
                || TradeDetailsActivity.RECEIVER_ACTION.equals(action)) {
            TradeDetailsActivity.loadTradeDetail(activity);
        }
    }
}
