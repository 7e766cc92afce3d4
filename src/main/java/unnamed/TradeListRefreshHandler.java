/*
 * Ends the trade list layout's pull-to-refresh state when its message arrives. Unlike
 * TradeListLoadMoreHandler, it requests no data itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.view.TradeListViewLayout;

public class TradeListRefreshHandler extends Handler {
    final NewTradeOrderActivity.LayoutRefreshListener callbacks;
    final TradeListViewLayout layout;

    public TradeListRefreshHandler(NewTradeOrderActivity.LayoutRefreshListener rfl, TradeListViewLayout pullToRefreshLayout) {
        super();
        this.callbacks = rfl;
        this.layout = pullToRefreshLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The argument is passed to the layout as it stands.
        layout.refreshFinish(0);
    }
}
