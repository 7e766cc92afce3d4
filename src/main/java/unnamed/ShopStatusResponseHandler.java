/*
 * Handles the reply to the shop verification-status check on the identity-verification screen. On
 * success it stores the new status on the activity and in ShopStorage, caches the three current
 * bitmaps under the image URLs held in the shop model, and refreshes the status view. An empty
 * body shows a connection-failure toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.IdentityAuthActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 检查店铺审核状态时的逻辑处理
 */
public class ShopStatusResponseHandler extends BaseResponseHandler {
	final IdentityAuthActivity activity;

	public ShopStatusResponseHandler(final IdentityAuthActivity activity,
			Context context, boolean showProgressFlag) {
		super(context, showProgressFlag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if (TextUtils.isEmpty(responseString)) {
			ToastUtil
					.showToast(
							activity.context,
							activity.getResources().getString(
									R.string.connect_to_server_fail));
		} else {
			JSONObject outJson;
			try {
				outJson = new JSONObject(responseString);
				// On a false success flag, a toast shows the message field only when the raw text
				// contains "message"; if the key is then absent, the JSONException is only
				// printed.
				boolean isSuccess = outJson.getBoolean("success");
				if (isSuccess) {
					JSONObject object = new JSONObject(
							outJson.getString("data"));
					// The status is set on the activity first, so the value saved below is read
					// back from it.
					IdentityAuthActivity.setShopStatus(activity,
							object.getString("shopStatus"));
					ShopStorage.updateShopStatus(activity.context,
							IdentityAuthActivity.getShopStatus(activity));
					// Each bitmap is cached under its own URL from the model, keeping the
					// business, back and front ID images paired with their addresses.
					IdentityAuthActivity.getImageLoader(activity)
							.cacheBitmap(
									IdentityAuthActivity.getShopModel(activity)
											.getShopBusinessImgUrl(),
									IdentityAuthActivity
											.getBusinessBitmap(activity));
					IdentityAuthActivity
							.getImageLoader(activity)
							.cacheBitmap(
									IdentityAuthActivity.getShopModel(activity)
											.getIdCardImgUrlBehind(),
									IdentityAuthActivity
											.getIdCardBackBitmap(activity));
					IdentityAuthActivity.getImageLoader(activity).cacheBitmap(
							IdentityAuthActivity.getShopModel(activity)
									.getIdCardImgUrl(),
							IdentityAuthActivity.getIdCardBitmap(activity));
					IdentityAuthActivity.refreshStatusView(activity);
				} else if (responseString.contains("message"))
					ToastUtil
							.showToast(activity.context,
									outJson.getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
