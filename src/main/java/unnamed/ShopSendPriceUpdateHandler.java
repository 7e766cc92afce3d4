/*
 * Completes an edit of the minimum delivery price. On success it shows a toast, saves the new
 * price locally through ShopStorage and closes the edit screen. On failure it toasts and closes
 * without saving.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopSendPriceUpdateHandler extends BaseResponseHandler {

	final EditShopAttributeActivity activity;
	/**
	 * Price text sent in the request, kept as a string so it can be stored once the server accepts
	 * it.
	 */
	final String sendPrice;

	public ShopSendPriceUpdateHandler(EditShopAttributeActivity activity, Context context, boolean showProgress, String sendPrice) {
		super(context, showProgress);
		this.activity = activity;
		this.sendPrice = sendPrice;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(activity.context, "起送价修改成功");
				// The local value is written only in this branch. A reply that is not valid JSON
				// leaves the screen open and nothing saved.
				ShopStorage.updateDeliveryPrice(activity.context, sendPrice);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "起送价修改失败");
				activity.finish();
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
