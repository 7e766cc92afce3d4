/*
 * Handles the login reply for the phone number given at construction. A true success flag leads to
 * a switch on data.status: 0 means a wrong password. Statuses 1 and 2 both save the user and call
 * LoginActivity.onLoginSuccess. Status 1 then asks in a RemindDialog whether to create a shop, and
 * status 2 goes straight to the home screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.view.RemindDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定登录按钮对应的登录接口回调类
 */
public class LoginResultHandler extends BaseResponseHandler {
	final LoginActivity activity;
	
	/**
	 * 登录验证成功后需要使用的手机号码
	 */
	final String phone;

	
	public LoginResultHandler(LoginActivity activity, Context context, boolean showProgress, 
			String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				String data = objs.getString("data");
				JSONObject datas = new JSONObject(data);
				// memberId and shopId are read before the switch, so if either is missing, even
				// status 0 ends in a printed JSONException with no toast.
				String memberId = datas.getString("memberId");
				String shopId = datas.getString("shopId");
				int status = datas.getInt("status");
				// Status values other than 0, 1 and 2 give no feedback.
				switch (status) {
				case 0:
					ToastUtil.show(activity.context, "密码不正确");
					break;
				case 1:
					UserModel user = new UserModel();
					user.setUserPhone(phone);
					user.setMemberId(memberId);
					user.setShopId(shopId);
					// Saved with isLogin false, matching the dialog's message that no shop exists
					// yet; LoginShopDialogListener decides whether to move on.
					user.setIsLogin(false);
					UserStorage.saveUser(activity.context, user);
					
					LoginActivity.onLoginSuccess(activity, memberId, phone);
					
					LoginActivity.setRemindDialog(activity, new RemindDialog(activity.context));
					LoginActivity.getRemindDialog(activity).setDialogOnClickListener(new LoginShopDialogListener(this));
					LoginActivity.getRemindDialog(activity).setContent("您还未新建店铺，先去完善信息吧");
					LoginActivity.getRemindDialog(activity).setButtonNo("取消");
					LoginActivity.getRemindDialog(activity).setButtonYes("完善");
					LoginActivity.getRemindDialog(activity).show();
					break;
					
				case 2:
					UserModel use = new UserModel();
					use.setUserPhone(phone);
					use.setMemberId(memberId);
					use.setShopId(shopId);
					use.setIsLogin(true);
					UserStorage.saveUser(activity.context, use);
					
					LoginActivity.onLoginSuccess(activity, memberId, phone);
					// Login ends here: the home screen starts and the login activity closes.
					activity.startActivity(new Intent(activity.context, HomeFragmentHost.class));
					activity.finish();
					break;
				}
			}else{
				ToastUtil.show(activity.context, "密码不正确");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
