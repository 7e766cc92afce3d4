/*
 * Handles the server reply when the identity-verification screen loads its stored certificate
 * images. A successful reply copies the shop status and three image URLs into the activity's shop
 * model, saves the model and status through ShopStorage, and refreshes the status view. The
 * ID-card images are loaded only if the model had no business-licence URL before this reply.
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
 * @Description: 加载认证图片时的逻辑处理
 */
public class AuthInfoResponseHandler extends BaseResponseHandler {
	final IdentityAuthActivity activity;

	public AuthInfoResponseHandler(final IdentityAuthActivity activity,
			Context context, boolean showProgressFlag) {
		super(context, showProgressFlag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		// An empty body counts as a connection failure, and only a toast is shown.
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
				boolean isSuccess = outJson.getBoolean("success");
				if (isSuccess) {
					JSONObject object = new JSONObject(
							outJson.getString("data"));
					// The status is set first, so if a later key is missing, the JSONException
					// stops the remaining steps while the new status stays on the activity.
					IdentityAuthActivity.setShopStatus(activity,
							object.getString("shopStatus"));
					String idCardImgUrl = object.getString("idCardImgUrl");
					String idCardImgUrlBehind = object
							.getString("idCardImgUrlBehind");
					String shopBusinessImgUrl = object
							.getString("shopBusinessImgUrl");
					// This is read before the setters below overwrite the URL, so it records
					// whether the model lacked a business-licence URL before this reply; reading
					// it after them would test the new value instead.
					Boolean isNoNeedDownload = TextUtils
							.isEmpty(IdentityAuthActivity
									.getShopModel(activity)
									.getShopBusinessImgUrl());
					IdentityAuthActivity.getShopModel(activity)
							.setIdCardImgUrl(idCardImgUrl);
					IdentityAuthActivity.getShopModel(activity)
							.setIdCardImgUrlBehind(idCardImgUrlBehind);
					IdentityAuthActivity.getShopModel(activity)
							.setShopBusinessImgUrl(shopBusinessImgUrl);
					ShopStorage.saveShop(activity.context,
							IdentityAuthActivity.getShopModel(activity));
					ShopStorage.updateShopStatus(activity.context,
							IdentityAuthActivity.getShopStatus(activity));
					IdentityAuthActivity.refreshStatusView(activity);
					if (isNoNeedDownload) {
						IdentityAuthActivity.loadIdCardImages(activity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
