/*
 * Click handler for a TradeMonthAdapter row: it opens BillDetailsActivity with the clicked trade's
 * fields as intent extras, started from the adapter's context. It sends the same keys as
 * TradeDetailClickListener, so both trade lists feed the detail screen the same data.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renlarel.shop.activity.more.wallet.BillDetailsActivity;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

class TradeItemClickListener implements View.OnClickListener {

    final TradeMonthAdapter adapter;
    final TradeDetailNewListModel model;

    /**
     * The model is fixed for the listener's life, so the adapter has to attach a new listener each
     * time a row is bound.
     */
    TradeItemClickListener(TradeMonthAdapter tradeMonthAdapter, TradeDetailNewListModel model) {
        adapter = tradeMonthAdapter;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
            Intent intent4 = new Intent(adapter.context,
                    BillDetailsActivity.class);
            // Logs each value about to be sent, one per line; status is the only extra that is not
            // logged.
            Logger.debug("----onClick--selectBankModel:\n" + model.getImg() + "\n" + model.getType() + "\n"
                    + model.getTradeNum() + "\n" + model.getAmount() + "\n" + model.getStatusName() + "\n"
                    + model.getBankName() + "\n" + model.getTitle() + "\n" + model.getTid() + "\n"
                    + model.getPaytime());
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
                adapter.context.startActivity(intent4);
    }
    
}
