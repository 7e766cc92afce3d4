/*
 * Checks a fresh trade status before an action on the trade runs. The action code passed in picks
 * the status that must be present. On a match it continues with that action, such as submitting
 * the seller message or cancelling. On a mismatch it shows a warning, broadcasts an order-list
 * refresh and closes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class TradeStatusHandler extends BaseResponseHandler {
	
	final TradeDetailsActivity activity;
	/**
	 * The required statuses are: action 1 needs "0", action 2 needs "1", action 4 needs "2" and
	 * action 3 needs "3".
	 */
	final int action;

	public TradeStatusHandler(TradeDetailsActivity activity,Context context, boolean showLoadingDialog,int action) {
		super(context, showLoadingDialog);
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		// An empty reply is treated as a failed connection and is not parsed.
		if(TextUtils.isEmpty(response)){
			ToastUtil
					.show(this.activity.context, this.activity.context.getResources()
							.getString(R.string.connect_to_server_fail));
		}else{
			try {
				SafeJsonObject json = new SafeJsonObject(response);
				// With success false, or with an action outside 1 to 4, the reply causes no
				// visible change.
				if(json.getBoolean("success")){
					String tradeStatus = new SafeJsonObject(json.getJSONObject("data")).getString("tradeStatus");
					Bundle bundle = new Bundle();
					if(this.action==1)
					{
						if(tradeStatus.equals("0"))
						{
							TradeDetailsActivity.submitSellerMessage(this.activity);
						}
						else
						{
							ToastUtil.show(this.activity.context, this.activity.context.getResources()
									.getString(R.string.order_status_wrong2));
							// The broadcast lets the order list reload before this screen finishes
							// on a stale status.
							this.activity.context.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh"));
							this.activity.finish();
						}
					}
					else if(this.action==2)
					{
						// For action 2 only the mismatch is handled, so a matching status leads to
						// nothing further here.
						if(!tradeStatus.equals("1"))
						{
							ToastUtil.show(this.activity.context, this.activity.context.getResources()
									.getString(R.string.order_status_wrong2));
							this.activity.context.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh"));
							this.activity.finish();
						}
					}
					else if(this.action==4)
					{
						if(tradeStatus.equals("2"))
						{
							// Actions 4 and 3 both end in requestCancelTrade, each after
							// confirming its own status.
							TradeDetailsActivity.requestCancelTrade(this.activity);
						}
						else
						{
							ToastUtil.show(this.activity.context, this.activity.context.getResources()
									.getString(R.string.order_status_wrong2));
							this.activity.context.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh"));
							this.activity.finish();
						}
					}
					else if(this.action==3)
					{
						if(tradeStatus.equals("3"))
						{
							TradeDetailsActivity.requestCancelTrade(this.activity);
						}
						else
						{
							ToastUtil.show(this.activity.context, this.activity.context.getResources()
									.getString(R.string.order_status_wrong2));
							this.activity.context.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh"));
							this.activity.finish();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

}
