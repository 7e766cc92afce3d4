/*
 * Loads the withdrawal limits for BankExtractMoneyActivity. The DATA object of the reply is mapped
 * with Gson onto WithdrawLimitModel. Its upper and lower limits and its monthly count are stored
 * on the activity, then written into the amount hint and the notice text. A failed request shows
 * the app's generic error string instead.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.ahibernate.model.WithdrawLimitModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawLimitHandler extends BaseResponseHandler {
	final BankExtractMoneyActivity activity;

	public WithdrawLimitHandler(BankExtractMoneyActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		super.onFailure(statusCode, headers, content, error);
		// The generic error toast is shown after the base handler's own failure handling has run.
		ToastUtil.show(activity.context,
				activity.getResources().getString(R.string.error_string));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			SafeJsonObject response = new SafeJsonObject(content);
			JSONObject result = response.getJSONObject("DATA");
			WithdrawLimitModel model = new Gson().fromJson(
					result.toString(), WithdrawLimitModel.class);
			// The limits arrive as strings and are parsed as doubles. Only JSONException is
			// caught, so a non-numeric limit throws NumberFormatException out of this callback.
			BankExtractMoneyActivity.setUpperLimit(activity, Double.parseDouble(model.getUpperLimit()));
			BankExtractMoneyActivity.setLowerLimit(activity, Double.parseDouble(model.getLowerLimit()));
			BankExtractMoneyActivity.setMonthlyLimitCount(activity, String.valueOf(model.getWithdrawTotal()));
			// The hint and notice read the limits back from the activity after they are stored.
			// For example, a lower limit of "100" becomes 100.0 and is shown through
			// formatDecimal.
			BankExtractMoneyActivity.getMoneyInput(activity).setHint(
					"每笔最低" + StringUtils.formatDecimal(BankExtractMoneyActivity.getLowerLimit(activity)) + "元");
			BankExtractMoneyActivity.getMessageView(activity).setText(
					"保证安全，每次提现金额不超过" + activity.getResources().getString(R.string.money_character)
							+ StringUtils.formatDecimal(BankExtractMoneyActivity.getUpperLimit(activity))
							+ "，每月可转出" + BankExtractMoneyActivity.getMonthlyLimitCount(activity) + "次。");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
