/*
 * Handles a dispatch reply that moves the trade into the waiting-for-courier state. The dispatch
 * views switch to state 0, and the call button becomes "取消呼叫" with the start button disabled. The
 * returned data is kept as the dispatch id.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class CancelCallHandler extends BaseResponseHandler {
	
	final TradeDetailsActivity activity;

	public CancelCallHandler(TradeDetailsActivity activity,Context context, boolean showLoadingDialog) {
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
				// State 0 gives the same buttons as case 0 in TradeDetailsLoadHandler.
				TradeDetailsActivity.updateDispatchViews(this.activity,0);
				TradeDetailsActivity.getCallDispatchButton(this.activity).setText("取消呼叫");
				TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(false);	
				// The id stored here replaces the broadcastId saved when details load, so later
				// dispatch requests can use this new id.
				TradeDetailsActivity.setDispatchId(this.activity,json.getString("data"));
			}else{
				// When the reply has success false, no state changes and only the server message
				// is shown.
				ToastUtil.show(this.activity.context, json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
