/*
 * Handles the server reply to deleting a bank card on ShowMyBankActivity. When RESULT equals
 * success, the card model is removed from the activity's list and the adapter is refreshed with
 * the shortened list. The list divider is hidden once no cards remain. Any other result toasts a
 * failure message, and transport failures toast the shared error string.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import org.apache.http.Header;
import org.json.JSONException;

public class DeleteBankCardResponseHandler extends BaseResponseHandler{

    final ShowMyBankActivity activity;
    /**
     * Card whose deletion was requested; removal from the list matches it through the list's
     * equals.
     */
    final MyBankCarkModel model;
    /**
     * 对删除银行的请求进行回馈
     */
    public DeleteBankCardResponseHandler(ShowMyBankActivity showMyBankActivity, Context context,
                                         boolean createProgressBar, MyBankCarkModel model) {
        super(context, createProgressBar);
        this.activity = showMyBankActivity;
        this.model = model;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
        ToastUtil.show(activity.context,activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(responseString);
            String message = jsonObject.getString("RESULT");
            if (message.equals("success")) {
                ShowMyBankActivity.getBankList(activity).remove(model);
                if (ShowMyBankActivity.getBankList(activity) != null)
                    ShowMyBankActivity.getAdapter(activity).updateCards(ShowMyBankActivity.getBankList(activity));
                if (ShowMyBankActivity.getBankList(activity).size() == 0 || ShowMyBankActivity.getBankList(activity) == null) {
                    // Setting the divider height to 0 matches what ShowBankResponseHandler does
                    // for an empty list.
                    ShowMyBankActivity.getListView(activity).setDividerHeight(0);
                }
                ToastUtil.show(activity.context, "删除成功");
            } else {
                ToastUtil.show(activity.context, "删除失败");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; no toast appears and the list is left unchanged.
            e.printStackTrace();
        }

    }

}
