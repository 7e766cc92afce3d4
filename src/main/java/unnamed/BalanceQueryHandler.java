/*
 * Handles the balance query response for MyBalanceActivity. On failure it toasts the generic error
 * string. On success it stores the balance from the nested DATA.DATA object and shows it with the
 * currency sign. The parsed value is written onto the activity through its static setter and read
 * back through its getter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询余额 的回调
 */
public class BalanceQueryHandler extends BaseResponseHandler {
    final MyBalanceActivity activity;

    public BalanceQueryHandler(MyBalanceActivity activity, Context context, boolean isProgress) {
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
        // An empty or null body is skipped entirely, leaving the previous balance text in place.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject parser = new SafeJsonObject(responseString);
                if ("success".equals(parser.getString("RESULT"))) {
                    JSONObject balanceObject = parser.getJSONObject("DATA").getJSONObject("DATA");
                    MyBalanceActivity.setBalance(activity, balanceObject.getString("balance"));
                    // The balance is read back from the activity after storing it, and an empty
                    // value keeps the old text. For example "12.5" becomes 12.5, is passed to
                    // formatDecimal, and then gets the money_character prefix.
                    if (!TextUtils.isEmpty(MyBalanceActivity.getBalance(activity))) {
                        MyBalanceActivity.getBalanceView(activity).setText(
                                activity.getResources().getString(R.string.money_character) + StringUtils.formatDecimal(Double.valueOf(MyBalanceActivity.getBalance(activity)).doubleValue()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
