/*
 * Handles the server reply that reports how many couriers are available for this trade, and
 * updates the dispatch widgets of the TradeDetailsActivity it was built with. A count above zero
 * enables the call-dispatch button, and the count is shown in the dispatch number text.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class CallCountHandler extends BaseResponseHandler {
	
	final TradeDetailsActivity activity;

	public CallCountHandler(TradeDetailsActivity activity,Context context, boolean showLoadingDialog) {
		super(context, showLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// On a transport failure, the generic error string is shown after the base handler has
		// run.
		ToastUtil
				.show(this.activity.context, this.activity.getResources()
						.getString(R.string.error_string));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success")){
				int i;
				// For example, data 0 or -2 disables the call button and data 3 enables it. In
				// each case the same value is then written as text, so 0 shows "0".
				if((i=json.getInt("data"))<=0){
					TradeDetailsActivity.getCallDispatchButton(this.activity).setEnabled(false);							
				}else{
					TradeDetailsActivity.getCallDispatchButton(this.activity).setEnabled(true);	
				}
				TradeDetailsActivity.getDispatchNumText(this.activity).setText(String.valueOf(i));
			}else{
				// If success is false, the server's own message is shown and no widget changes.
				ToastUtil.show(this.activity.context, json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
