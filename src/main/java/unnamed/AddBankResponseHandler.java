/*
 * Handles the server reply to an add-bank-card request made from AddMyBankActivity. A failed
 * request shows the generic error string. On a successful reply, the JSON boolean "success"
 * decides the outcome: either a confirmation toast and the activity finishing, or the server's
 * "message" shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.activity.more.wallet.bank.AddMyBankActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class AddBankResponseHandler extends BaseResponseHandler {
final AddMyBankActivity activity;

	public AddBankResponseHandler(AddMyBankActivity addMyBankActivity, Context context, boolean promptable) {
		super(context, promptable);
		this.activity = addMyBankActivity;
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            SafeJsonObject response = new SafeJsonObject(responseBody);
            if (response.getBoolean("success")) {
                ToastUtil.show(activity.context, "添加银行卡成功");
                // The withdrawal screen is opened only when the activity's launch flag is 1; the
                // activity finishes either way.
                if (1 == AddMyBankActivity.getLaunchFlag(activity)) {
                    Intent intent = new Intent(activity.context, BankExtractMoneyActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
            } else {
                String message = response.getString("message");
                ToastUtil.show(activity.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
