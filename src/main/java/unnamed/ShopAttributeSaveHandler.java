/*
 * Handles the reply to saving a shop attribute. On success it shows a toast, stores the value
 * locally and closes the editor. On failure it shows a toast and also closes the editor, so the
 * page stays open only when the reply cannot be parsed.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存店铺信息接口回调
 */
public class ShopAttributeSaveHandler extends BaseResponseHandler {

	final EditShopAttributeActivity activity;
	
	final String value;
	
	public ShopAttributeSaveHandler(EditShopAttributeActivity activity, Context context, boolean showProgress, String value) {
		super(context, showProgress);
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try {
			JSONObject objs = new JSONObject(responseString);
			boolean suc = objs.getBoolean("success");
			if (suc) {
				ToastUtil.show(activity.context, "店铺信息修改成功");
				// The value captured at request time is stored as the shop's remark.
				ShopStorage.updateRemark(activity.context, value);
				activity.finish();
			} else {
				ToastUtil.show(activity.context, "店铺信息修改修改失败");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
