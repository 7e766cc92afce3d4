/*
 * Loads the user's bank cards into ShowMyBankActivity. When RESULT equals success, Gson
 * deserializes the RECORD array through MyBankCardListTypeToken, and the result is stored as the
 * activity's bank list. A non-empty list gets a new BankCardListAdapter and a divider height of 1,
 * while an empty or null one gets divider height 0. Other results change nothing, and transport
 * failures toast the shared error string.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class ShowBankResponseHandler extends BaseResponseHandler {

    /**
     * Activity whose list, adapter and list view are read and replaced through its static
     * accessors.
     */
    final ShowMyBankActivity activity;
    /**
     * 请求银行卡列表数据以及用网络数据填充myBankList
     */
    public ShowBankResponseHandler(ShowMyBankActivity showMyBankActivity, Context context,
                                   boolean createProgressBar) {
        super(context, createProgressBar);
        this.activity = showMyBankActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(responseBody);
            String result = jsonObject.getString("RESULT");
            if ("success".equals(result)) {
                // 获取银行卡列表数据
                JSONArray record = jsonObject.getJSONArray("RECORD");
                Type type = new MyBankCardListTypeToken(this).getType();
                ShowMyBankActivity.setBankList(activity, new ArrayList<MyBankCarkModel>());
                ShowMyBankActivity.setBankList(activity, (ArrayList<MyBankCarkModel>) (new Gson()).fromJson(record.toString(), type));
                // In the empty case no new adapter is set, so the list view keeps any earlier
                // adapter while its divider drops to 0.
                if (ShowMyBankActivity.getBankList(activity) != null && !ShowMyBankActivity.getBankList(activity).isEmpty()) {
                    //添加adapter， 给listView设置adapter
                    ShowMyBankActivity.setAdapter(activity, new BankCardListAdapter(activity.context, ShowMyBankActivity.getBankList(activity)));
                    ShowMyBankActivity.getListView(activity).setDividerHeight(1);
                    // The adapter is stored on the activity before being attached, because
                    // DeleteBankCardResponseHandler later fetches it from there to refresh the
                    // cards.
                    ShowMyBankActivity.getListView(activity).setAdapter(ShowMyBankActivity.getAdapter(activity));
                } else {
                    ShowMyBankActivity.getListView(activity).setDividerHeight(0);
                }
            }


        } catch (JSONException e) {
            // Malformed JSON is only logged, and the screen keeps its previous list.
            e.printStackTrace();
        }
    }
}
