/*
 * Finishes the payment screen with RESULT_OK once the server reports success, so the activity that
 * started it receives an OK result. A response containing errCode or subErrCode becomes a
 * JSONException with the server message. The outer catch only prints it, leaving the screen open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.renlarel.shop.activity.trade.TradePaymentActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class PaymentResultHandler extends
		BaseResponseHandler {
	final TradePaymentActivity activity;

	public PaymentResultHandler(TradePaymentActivity activity, Context context,
			boolean showProgressDialog) {
		super(context, showProgressDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			try {
				if (response.contains("errCode")
						|| response.contains("subErrCode")) {
					SafeJsonObject json;
					try {
						json = new SafeJsonObject(response);
						throw new JSONException(json.getString("message"));
					} catch (JSONException e) {
						throw e;
					}
				}
				SafeJsonObject json = new SafeJsonObject(response);
				if (json.getBoolean("success")) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}

	}
}
