/*
 * Handles the server reply to a bank card number check from InputBankNumberActivity. A true
 * success flag forwards the card number and the activity's flag to InputBankInfoActivity;
 * otherwise the server's message is toasted. Transport failures toast the shared error string
 * after the base handler runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.InputBankInfoActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class BankNumberResponseHandler extends BaseResponseHandler {

    final InputBankNumberActivity activity;
    /**
     * Card number the user entered, kept so it can be handed to the next screen without rereading
     * the input.
     */
    final String bankCard;

    public BankNumberResponseHandler(InputBankNumberActivity inputBankNumberActivity, Context context, boolean showProgress, String bankCard) {
        super(context, showProgress);
        this.activity = inputBankNumberActivity;
        this.bankCard = bankCard;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(responseString);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                //跳转到界面
                Intent intent = new Intent(activity.context, InputBankInfoActivity.class);
                intent.putExtra("bankCard", bankCard);
                // Carries the activity's flag forward under the key flag; this activity is not
                // finished here, so it stays on the back stack.
                intent.putExtra("flag", InputBankNumberActivity.getFlag(activity));
                activity.startActivity(intent);

            } else {
                String message = jsonObject.getString("message");
                ToastUtil.show(activity.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
