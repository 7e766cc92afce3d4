/*
 * Completes a shop mobile-number edit. On success it shows a toast, saves the new number locally
 * through ShopStorage and closes the edit screen. On failure it toasts and closes without saving.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMobileUpdateHandler extends BaseResponseHandler {

	final EditShopAttributeActivity activity;
	/**
	 * Number sent in the request, kept so it can be stored once the server accepts it.
	 */
	final String mobile;

	public ShopMobileUpdateHandler(EditShopAttributeActivity activity, Context context, boolean showProgress, String mobile) {
		super(context, showProgress);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "店铺手机修改成功");
				// The local value is written only in this branch. A reply that is not valid JSON
				// leaves the screen open and nothing saved.
				ShopStorage.updateShopMobile(activity.context, mobile);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "店铺手机修改失败");
				activity.finish();
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
