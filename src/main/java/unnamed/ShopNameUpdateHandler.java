/*
 * Completes a shop name edit. On success it shows a toast, saves the new name locally through
 * ShopStorage and closes the edit screen. On failure it toasts and closes without saving.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopNameUpdateHandler extends BaseResponseHandler {

	final EditShopAttributeActivity activity;
	/**
	 * Name sent in the request, kept so it can be stored once the server accepts it.
	 */
	final String shopName;

	public ShopNameUpdateHandler(EditShopAttributeActivity activity, Context context, boolean showProgress, String shopName) {
		super(context, showProgress);
		this.activity = activity;
		this.shopName = shopName;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "店铺名称修改成功");
				// The local value is written only in this branch. A reply that is not valid JSON
				// leaves the screen open and nothing saved.
				ShopStorage.updateShopName(activity.context, shopName);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "店铺名称修改失败");
				activity.finish();
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
