/*
 * Handles the balance response for the withdrawal activity. On failure it shows the generic error
 * toast. On success it first asks the activity to load the bank cards, then, when the body reports
 * RESULT "success", stores the balance as the available money.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BankBalanceResponseHandler extends BaseResponseHandler
{
    final BankExtractMoneyActivity activity;

    public BankBalanceResponseHandler(BankExtractMoneyActivity activity, Context context, boolean autoLoading)
    {
        super(context, autoLoading);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        super.onFailure(statusCode, headers, content, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {
        super.onSuccess(statusCode, headers, content);
        // The card request is sent on every successful response, before the body is checked, so an
        // empty or unsuccessful body still loads the card list.
        BankExtractMoneyActivity.requestBankCards(activity);
        if (!TextUtils.isEmpty(content))
        {
            try
            {
                SafeJsonObject jsonObject = new SafeJsonObject(content);
                String result = jsonObject.getString("RESULT");
                if ("success".equals(result))
                {
                    JSONObject dataObject = jsonObject.getJSONObject("DATA");
                    // The balance sits two levels down, in DATA.DATA.balance, and arrives as a
                    // string that Double.valueOf converts.
                    JSONObject dataData = dataObject.getJSONObject("DATA");

                    BankExtractMoneyActivity.setAvailableMoney(activity, Double.valueOf(dataData.getString("balance")));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
