/*
 * Click handler for a TradeListAdapter row that opens BillDetailsActivity for one trade. The model
 * is captured when the row is bound. onClick copies its image, type, trade number, amount, status
 * name, bank, title, status, tid and pay time into intent extras and starts the screen from the
 * adapter's context7.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renlarel.shop.activity.more.wallet.BillDetailsActivity;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

class TradeDetailClickListener implements View.OnClickListener {

    private final TradeListAdapter adapter;
    private final TradeDetailNewListModel model;

    TradeDetailClickListener(TradeListAdapter tradeListAdapter, final TradeDetailNewListModel model) {
        adapter = tradeListAdapter;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
            Intent intent4 = new Intent(adapter.context7,
                    BillDetailsActivity.class);
                           // The key strings are the names the detail screen must use to read
                           // these values; note that the title key is capitalised as "Title".
                           intent4.putExtra("imgUrl", model.getImg());
                        intent4.putExtra("tradeType", model.getType());
                        intent4.putExtra("tradeNum", model.getTradeNum());
                        intent4.putExtra("tradeMoney", model.getAmount());
                        intent4.putExtra("statusName", model.getStatusName());
                        intent4.putExtra("bankName", model.getBankName());
                        intent4.putExtra("Title", model.getTitle());
                        intent4.putExtra("tradeStatus", model.getStatus());
                        intent4.putExtra("tid", model.getTid());
                        intent4.putExtra("paytime", model.getPaytime());
                adapter.context7.startActivity(intent4);
    
    }
    
}
