/*
 * Handles the avatar lookup reply on the login screen. With a true success flag, data.imgUrl is
 * loaded into the login head view with icon_land_head as the default image. A false flag passes an
 * empty URL with the same default. In both cases the head view and image loader come from
 * LoginActivity's static accessors.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户头像接口回调
 */
public class LoginAvatarHandler extends BaseResponseHandler{
	final LoginActivity activity;

	public LoginAvatarHandler(LoginActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		// A parse error is only printed, leaving the head view unchanged.
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				String imgUrl = datas.getString("imgUrl");
				
				LoginActivity.getHeadImage(activity).setTag(null);
				LoginActivity.getImageLoader(activity).displayImage(LoginActivity.getHeadImage(activity), imgUrl, R.drawable.icon_land_head);
			}else{
				LoginActivity.getImageLoader(activity).displayImage(LoginActivity.getHeadImage(activity), "", R.drawable.icon_land_head);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
