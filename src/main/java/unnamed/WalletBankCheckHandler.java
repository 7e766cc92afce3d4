/*
 * Handles the bank-card check for MyWalletActivity and routes by isHaveBankFlag: 0 opens
 * InputBankNumberActivity with flag 2, and 1 opens ShowMyBankActivity. The wallet activity stays
 * open underneath, and failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询银行卡信息（判断是否绑定） 的回调
 */
public class WalletBankCheckHandler extends BaseResponseHandler {
    final MyWalletActivity activity;

    public WalletBankCheckHandler(MyWalletActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        JSONObject bankAccountObject;
        try {
            bankAccountObject = new JSONObject(responseString);
            // A false success flag, or any flag other than 0 and 1, starts nothing and shows no
            // message.
            if (bankAccountObject.getBoolean("success")) {
                JSONObject dataObject = bankAccountObject.getJSONObject("data");
                int isHaveBank = dataObject.getInt("isHaveBankFlag");
                //帐号没有 绑定银行卡
                if (isHaveBank == 0) {
                    Intent intent = new Intent(activity.context, InputBankNumberActivity.class);
                    // This value differs from the 1 passed to the same screen by
                    // BankBindDialogListener.
                    intent.putExtra("flag", 2);
                    activity.startActivity(intent);
                }
                //帐号已经绑定了银行卡
                if (isHaveBank == 1) {
                    // No popup is dismissed here, unlike the balance-screen version of this check
                    // in BankAccountCheckHandler.
                    Intent intent = new Intent(activity.context, ShowMyBankActivity.class);
                    activity.startActivity(intent);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
