/*
 * Handles the bank-card check started from MyBalanceActivity's popup. A success response closes
 * the popup and branches on isHaveBankFlag: 0 opens the bind-card dialog, and 1 opens
 * BankExtractMoneyActivity with the withdrawal total and limits. The limits come from the model
 * that WithdrawLimitHandler2 stored on the activity, so that response must have arrived before
 * this one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询是否已绑定银行卡 的回调
 */
public class BankAccountCheckHandler extends BaseResponseHandler {
    final MyBalanceActivity activity;

    public BankAccountCheckHandler(MyBalanceActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context,activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject bankAccountObject;
        try {
            bankAccountObject = new JSONObject(responseString);
            // getBoolean throws JSONException when success is missing, which lands in the catch
            // with the popup still open.
            if (bankAccountObject.getBoolean("success")) {
                MyBalanceActivity.getPopupWindow(activity).dismiss();
                JSONObject dataObject = bankAccountObject.getJSONObject("data");
                int isHaveBank = dataObject.getInt("isHaveBankFlag");
                //帐号没有 绑定银行卡
                if (isHaveBank == 0) {
                    MyBalanceActivity.triggerBindCardDialog(activity);
                }
                //帐号已经绑定了银行卡
                if (isHaveBank == 1) {
                    Intent intent = new Intent(activity, BankExtractMoneyActivity.class);
                    intent.putExtra("WithdrawTotal", MyBalanceActivity.getWithdrawLimit(activity).getWithdrawTotal());
                    // The limits are held as strings and parsed here, so "5000" becomes the double
                    // extra 5000.0, while WithdrawTotal is passed through unchanged.
                    intent.putExtra("upperLimit", Double.parseDouble(MyBalanceActivity.getWithdrawLimit(activity).getUpperLimit()));
                    intent.putExtra("lowerLimit", Double.parseDouble(MyBalanceActivity.getWithdrawLimit(activity).getLowerLimit()));
                    activity.startActivity(intent);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
