/*
 * Runs a load-more on the trade list when its message arrives. It marks the activity as loading,
 * which makes MonthTradeListCallback merge the next page into the held months. It then requests
 * that page and ends the layout's load-more state right away.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.view.TradeListViewLayout;

public class TradeListLoadMoreHandler extends Handler {

    final NewTradeOrderActivity.LayoutRefreshListener callbacks;
    final TradeListViewLayout layout;

    public TradeListLoadMoreHandler(NewTradeOrderActivity.LayoutRefreshListener rfl, TradeListViewLayout pullToRefreshLayout) {
        super();
        this.callbacks = rfl;
        this.layout = pullToRefreshLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        NewTradeOrderActivity.setLoading(callbacks.activity, true);
        NewTradeOrderActivity.loadData(callbacks.activity, NewTradeOrderActivity.nextPage(callbacks.activity));
        // This is called straight after the request is made, not when the reply arrives.
        layout.loadmoreFinish(0);
    }
}
