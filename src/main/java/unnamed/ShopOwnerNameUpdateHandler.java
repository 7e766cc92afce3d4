/*
 * Reports an owner-name edit with a success or failure toast and closes the edit screen either
 * way.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOwnerNameUpdateHandler extends BaseResponseHandler {

	/**
	 * No edited value is kept here, so nothing is saved locally in either branch.
	 */
	final EditShopAttributeActivity activity;

	public ShopOwnerNameUpdateHandler(EditShopAttributeActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "姓名修改成功");
				// Both branches finish the screen. Only a reply that is not valid JSON, or one
				// lacking success, leaves it open.
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "姓名修改失败");
				activity.finish();
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
