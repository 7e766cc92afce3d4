/*
 * Handles the reply to a shop image upload from ShopDetailsActivity. The data field is a JSON
 * string holding a status and a url. Status 1 shows a success toast and redisplays the shop
 * background from that url, status 0 shows a failure toast, and other statuses do nothing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.ShopDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailHeadUploadHandler extends BaseResponseHandler {
	final ShopDetailsActivity activity;

	public ShopDetailHeadUploadHandler(ShopDetailsActivity activity,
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
					// Drops the memory-cache entry for the url and the shopperHead cache, then
					// clears the view's tag before displayImage is called with img_more_shopimg as
					// its drawable.
					ShopDetailsActivity.getImageLoader(activity).imageCache.remove(url);
					CacheUtil.deleteCache(activity.context, "shopperHead");
					ShopDetailsActivity.getShopBackground(activity).setTag(null);
					ShopDetailsActivity.getImageLoader(activity).displayImage(ShopDetailsActivity.getShopBackground(activity),
							url, R.drawable.img_more_shopimg);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
