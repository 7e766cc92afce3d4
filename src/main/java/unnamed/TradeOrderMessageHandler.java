/*
 * Turns a trade-type message into a new first-page load. Every message sets the start index from
 * the bundle's "tardetype_int" and resets the current page to 1, then msg.what chooses the
 * request. A what of 10 resets the month list and loads its first page through loadData. 11, 12
 * and 16 request the flat trade list for the stored account card with clearList true. Any other
 * value only updates the index and page.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;

public class TradeOrderMessageHandler extends Handler {

    final NewTradeOrderActivity activity;

    public TradeOrderMessageHandler(NewTradeOrderActivity newTradeOrderActivity) {
        super();
        this.activity = newTradeOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle args = msg.getData();
        // Message.getData never returns null, and a missing key reads as 0, so the start index
        // then becomes 0.
        int type = args.getInt("tardetype_int");
        // This is set before the switch so that loadTrades below reads the new index through
        // getStartIndex.
        NewTradeOrderActivity.setStartIndex(activity, type);
        NewTradeOrderActivity.setCurrentPage(activity, 1);
        switch (msg.what) {
            case 10:
                NewTradeOrderActivity.resetMonthsFrom(activity, true);
                NewTradeOrderActivity.loadData(activity, 1);
                break;
            case 11:
                NewTradeOrderActivity.loadTrades(activity, UserStorage.getAccountCard(NewTradeOrderActivity.getContext(activity)), NewTradeOrderActivity.getStartIndex(activity), NewTradeOrderActivity.getCurrentPage(activity), true);
                break;
            case 12:
                NewTradeOrderActivity.loadTrades(activity, UserStorage.getAccountCard(NewTradeOrderActivity.getContext(activity)), NewTradeOrderActivity.getStartIndex(activity), NewTradeOrderActivity.getCurrentPage(activity), true);
                break;

            case 16:
                NewTradeOrderActivity.loadTrades(activity, UserStorage.getAccountCard(NewTradeOrderActivity.getContext(activity)), NewTradeOrderActivity.getStartIndex(activity), NewTradeOrderActivity.getCurrentPage(activity), true);
                break;
            default:
                break;
        }
    }
}
