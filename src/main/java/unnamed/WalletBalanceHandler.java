/*
 * Handles the balance query for MyWalletActivity. On a RESULT of success it stores the DATA.DATA
 * balance on the activity, shows it with the currency sign, and toasts the raw balance string.
 * Network failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询余额回调
 */
public class WalletBalanceHandler extends BaseResponseHandler {

    final MyWalletActivity activity;

    public WalletBalanceHandler(MyWalletActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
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
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject parser = new SafeJsonObject(responseString);
                String value = parser.getString("RESULT");
                // DATA.DATA is fetched before RESULT is compared, so a body without it ends in the
                // catch whatever RESULT says.
                JSONObject balanceObject = parser.getJSONObject("DATA").getJSONObject("DATA");
                if (value.equals("success")) {
                    MyWalletActivity.setBalanceValue(activity, balanceObject.getString("balance"));
                    // The shown text is derived from the stored value: "8" parses to 8.0, goes
                    // through formatDecimal and gets the money_character prefix, while the toast
                    // shows the unformatted "8".
                    MyWalletActivity.getBalanceText(activity).setText(
                            activity.getResources().getString(R.string.money_character) + StringUtils.formatDecimal(Double.valueOf(MyWalletActivity.getBalanceValue(activity)).doubleValue()));
                    ToastUtil.show(MyWalletActivity.getAppContext(activity), MyWalletActivity.getBalanceValue(activity));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
