/*
 * Handles the reply to an inquiry status check for RobBusinessDetailsActivity, after the base
 * handler has run. An empty body shows the connection-failure toast, and a body with errCode or
 * errSubCode shows its message. A success reply branches on data.inquiryStatus: 1 goes on to
 * submitOffer, and 3 only shows a toast. Any other value shows a toast, broadcasts the refresh
 * action and finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class InquiryStatusHandler extends BaseResponseHandler{
	
	final RobBusinessDetailsActivity activity;

	public InquiryStatusHandler(RobBusinessDetailsActivity activity,
			Context context, boolean isShowWaittingDialog) {
		super(context, isShowWaittingDialog);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		
		if (TextUtils.isEmpty(content))
			ToastUtil.show(activity.context,
					activity.getResources().getString(
							R.string.connect_to_server_fail));
		else {
			try {
				SafeJsonObject parser = new SafeJsonObject(content);
				// The markers are matched anywhere in the raw text and checked before success, so
				// they win even when success is true; success false without a marker shows
				// nothing.
				if (content.contains("errCode")
						|| content.contains("errSubCode")) {
					ToastUtil.show(activity.context,
							parser.getString("message"));
				} else if (parser.getBoolean("success")) {
					
					SafeJsonObject dataParser = new SafeJsonObject(parser
							.getJSONObject("data"));
					
					int status = dataParser.getInt("inquiryStatus");
					/*1代表待报价,3代表已报价*/
					if (status == 1){
						
						RobBusinessDetailsActivity.submitOffer(activity);
					}else if(status == 3){
						
						ToastUtil.show(activity.context, "订单已报价");
						
					}else {
						
						// Any status other than 1 or 3 ends the screen here.
						ToastUtil.show(activity.context, "订单已结束");
						activity.sendBroadcast(new Intent("com.renlarel.shop.FRESH_ROB_ACTION"));
						activity.finish();
					}
				}
			} catch (JSONException e) {
				// Parse errors are only logged; the user gets no toast.
				e.printStackTrace();
			}

		}
		
	}

	
}
