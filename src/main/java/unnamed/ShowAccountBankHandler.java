/*
 * Decides where to go once the server reports whether the user has a bank card bound. When success
 * is true, isHaveBankFlag 0 opens the bind dialog, and 1 opens BankExtractMoneyActivity and closes
 * this screen. Other flag values, success false, or unparsable JSON change nothing visible.
 * Failures show the shared error string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.activity.more.wallet.ShowAccountActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAccountBankHandler extends BaseResponseHandler {
    private final ShowAccountActivity activity;

    public ShowAccountBankHandler(ShowAccountActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(ShowAccountActivity.getContext(activity), activity.getResources().getString(
                R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // org.json throws JSONException on a null or malformed body and on a missing success, data
        // or flag key. All of these are caught and only printed.
        try {
            JSONObject jo = new JSONObject(responseString);
            boolean is_yes = jo.getBoolean("success");
            if (is_yes) {
                JSONObject datas = jo.getJSONObject("data");
                int bankFlag = datas.getInt("isHaveBankFlag");
                if (bankFlag == 0) {
                    ShowAccountActivity.showBindDialog(activity);
                }
                if (bankFlag == 1) {
                    Intent intent = new Intent(activity, BankExtractMoneyActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
