/*
 * Handles the withdrawal-limit check for MyBalanceActivity. The DATA object is mapped with Gson
 * into a WithdrawLimitModel, stored on the activity and then handed to checkWithdrawLimit.
 * BankAccountCheckHandler later reads this stored model for its limit extras. Failures show the
 * generic error string.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;
import com.renlarel.shop.ahibernate.model.WithdrawLimitModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:提现检查的 回调（检查限制额度）
 */
public class WithdrawLimitHandler2 extends BaseResponseHandler {
    final MyBalanceActivity activity;

    public WithdrawLimitHandler2(MyBalanceActivity activity, Context context, boolean isProgress) {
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
        try {
            SafeJsonObject parser = new SafeJsonObject(responseString);
            JSONObject limitObject = parser.getJSONObject("DATA");
            Gson gson = new Gson();
            // Gson maps from the object's JSON text. The model is stored before checkWithdrawLimit
            // runs, so anything reading it back during that call sees the new limits.
            MyBalanceActivity.setWithdrawLimit(activity, gson.fromJson(limitObject.toString(), WithdrawLimitModel.class));
            activity.checkWithdrawLimit(MyBalanceActivity.getWithdrawLimit(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
