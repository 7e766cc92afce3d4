/*
 * Reads from the server reply whether the shop has an account, and stores the flag as the state of
 * ShopDetailsActivity whatever its value. Only a value of 1 also copies okdiAccount into the
 * activity's image name and saves it through UserStorage.saveAccountCard.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.ShopDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopAccountInfoHandler extends BaseResponseHandler {

	final ShopDetailsActivity activity;

	public ShopAccountInfoHandler(ShopDetailsActivity activity,
			Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject response = new JSONObject(content);
			boolean success = response.getBoolean("success");
			if (success) {
				JSONObject result = response.getJSONObject("data");
				ShopDetailsActivity.setState(activity, result.getInt("isHaveOkdiAccount"));// 0没有，1有
				if (ShopDetailsActivity.getState(activity) == 1) {
					ShopDetailsActivity.setImageName(activity, result.getString("okdiAccount"));
					UserStorage.saveAccountCard(activity.context,
							ShopDetailsActivity.getImageName(activity));
				}
			}
		} catch (JSONException e) {
			// Missing fields are only logged. If okdiAccount is missing, the state already set to
			// 1 stays in place.
			e.printStackTrace();
		}
	}
}
