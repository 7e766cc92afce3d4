/*
 * Handles the reply to a shop head image upload from ShopManageActivity, where the data field is a
 * JSON string with a status and a url. Status 1 shows a success toast, clears the cached image for
 * the url and the shopperHead cache, and stores the url in the saved ShopModel. Status 0 shows a
 * failure toast, and other values are ignored.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManageHeadUploadHandler extends BaseResponseHandler {
	final ShopManageActivity activity;

	public ShopManageHeadUploadHandler(ShopManageActivity activity,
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
				String data = response.getString("data");
				JSONObject result = new JSONObject(data);
				int status = result.getInt("status");
				String url = result.getString("url");
				switch (status) {
				case 0:
					ToastUtil.show(activity.context, "上传失败");
					break;
				case 1:
					ToastUtil.show(activity.context, "上传成功");
					ShopManageActivity.getImageLoader(activity).imageCache.remove(url);
					CacheUtil.deleteCache(activity.context, "shopperHead");
					// The stored shop is read, its head image url changed and the model saved
					// back, so the other stored fields keep their values.
					ShopModel model = ShopStorage.getShop(activity.context);
					model.setShopHeadImgUrl(url);
					ShopStorage.saveShop(activity.context, model);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
