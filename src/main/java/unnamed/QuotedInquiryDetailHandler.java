/*
 * Handles the server reply for a quoted inquiry's details on RobBusinessDetailsOfferActivity.
 * Empty content shows the connection-failure toast. A reply containing errCode or errSubCode shows
 * its "message" field. A reply whose success flag is true has its data parsed into a
 * RobBusinessModel, which is stored on the activity and bound to its views. BaseResponseHandler's
 * onSuccess always runs first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RobBusinessDetailsOfferActivity;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import org.apache.http.Header;
import org.json.JSONException;

public class QuotedInquiryDetailHandler extends BaseResponseHandler {

	final RobBusinessDetailsOfferActivity activity;

	public QuotedInquiryDetailHandler(RobBusinessDetailsOfferActivity activity,
			Context mContext, boolean showLoading) {
		super(mContext, showLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.log(RobBusinessDetailsOfferActivity.TAG, "queryQuotedInquiryDetail###"
				+ content);
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(activity.context, activity.getResources().getString(
					R.string.connect_to_server_fail));
		} else {
			Log.d("robdetailoffer", content);
			try {
				SafeJsonObject json = new SafeJsonObject(content);
				// This is a substring test on the raw text, so an error reply wins even if its
				// success flag is true.
				if (content.contains("errCode")
						|| content.contains("errSubCode")) {
					ToastUtil.show(activity.context, json.getString("message"));
				} else if (json.getBoolean("success")) {
					RobBusinessModel model = new RobBusinessModel()
							.parseJSON(json.getJSONObject("data").toString(),
									"");
					RobBusinessDetailsOfferActivity.setRobModel(activity, model);
					RobBusinessDetailsOfferActivity.bindData(activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
