/*
 * Completes a shop phone edit. On success it shows a toast, saves the new phone locally through
 * ShopStorage and closes the edit screen. On failure it toasts and closes without saving.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopPhoneUpdateHandler extends BaseResponseHandler {

	final EditShopAttributeActivity activity;
	/**
	 * Phone value sent in the request, kept so it can be stored once the server accepts it.
	 */
	final String phone;

	public ShopPhoneUpdateHandler(EditShopAttributeActivity activity,
	                              Context context, boolean showProgress, String phone) {
		super(context, showProgress);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "店铺电话修改成功");
				// The local value is written only in this branch. A reply that is not valid JSON
				// leaves the screen open and nothing saved.
				ShopStorage.updateShopPhone(activity.context, phone);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "店铺电话修改失败");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
