/*
 * Handles the reply to a request that calls a courier for this trade. On success it resets the
 * dispatch UI to the state that allows calling again, then reloads the nearby-courier list.
 * Otherwise it shows the server message.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class CallDispatcherHandler extends BaseResponseHandler {
	
	final TradeDetailsActivity activity;

	public CallDispatcherHandler(TradeDetailsActivity activity,Context context, boolean showLoadingDialog) {
		super(context, showLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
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
				// Passing -1 to updateDispatchViews matches case -1 in TradeDetailsLoadHandler.
				// That case also gives the call button the label "呼叫配送员" and enables the start
				// button, so both screens agree.
				TradeDetailsActivity.getCallDispatchButton(this.activity).setText("呼叫配送员");
				TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(true);	
				TradeDetailsActivity.updateDispatchViews(this.activity,-1);
				// Runs last, after the views are reset, so the list reload starts from the reset
				// state.
				TradeDetailsActivity.loadNearbyDispatch(this.activity);
			}else{
				ToastUtil.show(this.activity.context, json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
