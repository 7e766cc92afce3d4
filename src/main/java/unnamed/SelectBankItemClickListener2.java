/*
 * Item click handler for the bank list on SelectBlankTypicActivity: it takes the clicked
 * SelectBankModel from the adapter, puts it in a result intent under the key selectBankModel, and
 * finishes with result code 4.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.shop.activity.more.wallet.bank.AddMyBankActivity;
import com.renlarel.shop.activity.more.wallet.bank.SelectBlankTypicActivity;
import com.renlarel.shop.ahibernate.model.SelectBankModel;

public class SelectBankItemClickListener2 implements AdapterView.OnItemClickListener {

    /**
     * 点击adapter 事件的监听
     */
    final SelectBlankTypicActivity activity;

    public SelectBankItemClickListener2(SelectBlankTypicActivity selectBankTypicActivity) {
        this.activity = selectBankTypicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position indexes the adapter that SelectBankTypicResponseHandler sets, which holds
        // SelectBankModel items, so the cast matches that adapter.
        SelectBankModel selectBankModel = (SelectBankModel) SelectBlankTypicActivity.getAdapter(activity)
                .getItem(position);
        Intent intent = new Intent();
        intent.setClass(SelectBlankTypicActivity.getActivityContext(activity), AddMyBankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBankModel", selectBankModel);
        intent.putExtras(bundle);

        // No activity is started here; the caller receives code 4 and reads the Serializable
        // extra, and setClass only labels the intent.
        activity.setResult(4, intent);
        activity.finish();


    }

}
