package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import org.apache.http.Header;
import org.json.JSONException;

public class RobDetailQueryHandler extends BaseResponseHandler{

	final RobBusinessDetailsActivity activity;
	
	public RobDetailQueryHandler(RobBusinessDetailsActivity activity,
			Context context, boolean isShowWaittingDialog) {
		super(context, isShowWaittingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		
		super.onSuccess(statusCode, headers, content);
		
		Logger.debug(RobBusinessDetailsActivity.TAG, "queryUnQuotedInquiryDetail###" + content);
		// An empty body is reported as a failed server connection.
		if (TextUtils.isEmpty(content))
			ToastUtil.show(activity.context,
					activity.getResources().getString(
							R.string.connect_to_server_fail));
		else {
			try {
				SafeJsonObject parser = new SafeJsonObject(content);
				// The error markers are matched by substring and take precedence over the success
				// flag.
				if (content.contains("errCode")
						|| content.contains("errSubCode")) {
					ToastUtil.show(activity.context,
							parser.getString("message"));
				} else if (parser.getBoolean("success")) {
					Log.d("robdetail", content);
					// The rob model must be replaced before bindData, which reads it. If success
					// is false and no marker is present, nothing changes. The detail parser reads no
					// inquiryType: the list's type is kept for the offer screen's title.
					RobBusinessModel detail = new RobBusinessModel().parseJSON(parser
						.getJSONObject("data").toString());
					detail.setInquiryType(RobBusinessDetailsActivity.getRobModel(activity).getInquiryType());
					RobBusinessDetailsActivity.setRobModel(activity, detail);
					RobBusinessDetailsActivity.bindData(activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	
}
