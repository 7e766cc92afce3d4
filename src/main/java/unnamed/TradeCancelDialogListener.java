/*
 * Handles the buttons of the trade details dialog. Yes calls TradeDetailsActivity.confirmTrade and
 * then cancels the activity's reminder dialog. No only cancels it.
 */
package unnamed;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class TradeCancelDialogListener implements DialogOnClickListener {
    final TradeDetailsActivity activity;

    public TradeCancelDialogListener(TradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Yes() {
        TradeDetailsActivity.confirmTrade(activity);
        TradeDetailsActivity.getRemindDialog(activity).cancel();
    }

    @Override
    public void No() {
        TradeDetailsActivity.getRemindDialog(activity).cancel();
    }
}
