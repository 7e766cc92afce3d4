/*
 * Opens the activity's audit dialog when the reply's success flag is true, and otherwise toasts
 * the server's message. A malformed body or missing key throws JSONException, which is only
 * printed, so neither of these happens.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.AuditKillActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfStatusHandler extends BaseResponseHandler {

	final AuditKillActivity activity;



	public ShelfStatusHandler(AuditKillActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {
		super.onSuccess(statusCode, headers, s);

		try {
			JSONObject jsonObject = new JSONObject(s);
			if(jsonObject.getBoolean("success")){
				AuditKillActivity.showAuditDialog(activity);
			}else{
				ToastUtil.show(activity.context, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
