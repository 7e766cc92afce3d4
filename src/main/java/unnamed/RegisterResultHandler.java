/*
 * Handles the registration reply. On success it stores the new user with the returned memberId and
 * isLogin false, and hands memberId and phone to RegisterActivity.checkCode. It then opens
 * AddShopInfoActivity; the registration activity is not finished here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.AddShopInfoActivity;
import com.renlarel.shop.activity.RegisterActivity;
import com.renlarel.shop.ahibernate.model.UserModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定注册按钮对应的注册接口回调类
 */
public class RegisterResultHandler extends BaseResponseHandler {

	final RegisterActivity activity;
	
	final String phone;
	
	public RegisterResultHandler(RegisterActivity activity, Context context, boolean showProgress, String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		try {
			JSONObject objs = new JSONObject(responseString);
			// A false success flag or a parse error gives no feedback.
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				String memberId = datas.getString("memberId");
				
				// No shop id is stored at this point; the next screen is AddShopInfoActivity.
				UserModel user = new UserModel();
				user.setUserPhone(phone);
				user.setMemberId(memberId);
				user.setIsLogin(false);
				UserStorage.saveUser(activity.context, user);
				RegisterActivity.checkCode(activity, memberId, phone);
				Intent intent = new Intent(activity.context, AddShopInfoActivity.class);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
