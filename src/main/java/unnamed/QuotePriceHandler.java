/*
 * Handles the reply to a price quote for RobBusinessDetailsActivity. An empty body shows the
 * connection-failure toast, and a body with errCode or errSubCode shows its message. A success
 * reply shows a toast and sends two broadcasts. If a rob model is present, it then opens
 * RobBusinessDetailsOfferActivity with that model and finishes the current screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsOfferActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class QuotePriceHandler extends BaseResponseHandler{
	
	final RobBusinessDetailsActivity activity;

	public QuotePriceHandler(RobBusinessDetailsActivity activity,
			Context context, boolean isShowWaittingDialog) {
		super(context, isShowWaittingDialog);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		
		// The raw reply is logged under the activity's TAG before any check.
		Logger.debug(RobBusinessDetailsActivity.TAG, "quotePrice###" + content);
		
		if (TextUtils.isEmpty(content))
			ToastUtil.show(activity.context,
					activity.getResources().getString(
							R.string.connect_to_server_fail));
		else {
			try {
				SafeJsonObject parser = new SafeJsonObject(content);
				// The markers are matched anywhere in the raw text and checked before success is
				// read.
				if (content.contains("errCode")
						|| content.contains("errSubCode")) {
					ToastUtil.show(activity.context,
							parser.getString("message"));
				} else if (parser.getBoolean("success")) {
					ToastUtil.show(activity.context, "报价成功");
					
					// Both broadcasts go out before the model check, so listeners hear of the
					// quote even when no offer screen opens.
					activity.sendBroadcast(new Intent("com.renlarel.shop.FRESH_ROB_ACTION"));
					activity.sendBroadcast(new Intent("trade_BroadcastReceiver"));
                    // With a null model, the activity stays open after the success toast.
                    if (RobBusinessDetailsActivity.getRobModel(activity) != null) {
						
						Intent intent = new Intent(activity,
								RobBusinessDetailsOfferActivity.class);
						intent.putExtra("RobBusinessModel",
								RobBusinessDetailsActivity.getRobModel(activity));
						intent.putExtra("isfromRobBusiness", true);
						activity.startActivity(intent);
						// finish follows startActivity, so the offer screen takes this screen's
						// place in the back stack.
						activity.finish();
					}
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
	}
	

	
}
