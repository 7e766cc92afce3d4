/*
 * Fills WaitAuditActivity from a product detail response. When "success" is true, three photo URLs
 * are read from "data" and the other product fields from its nested "shopProductCodeInfo" object.
 * Each value goes in through the activity's static setters, and refreshViews runs last.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.WaitAuditActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitAuditResponseHandler extends BaseResponseHandler {
	final WaitAuditActivity activity;

	public WaitAuditResponseHandler(WaitAuditActivity activity,
			Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject json = new JSONObject(content);
			boolean result = json.getBoolean("success");
			// refreshViews is inside this branch, so a false flag leaves the screen unchanged.
			if (result) {
				JSONObject data = json.getJSONObject("data");
				WaitAuditActivity.setBehindPhotoUrl(activity, data.getString("behindUrl"));
				WaitAuditActivity.setCodePhotoUrl(activity, data.getString("codeUrl"));
				WaitAuditActivity.setFrontPhotoUrl(activity, data.getString("frontUrl"));
				// The keys here differ from GroundingResultHandler's: productPrice and barCode
				// here, salesPrice and barcode there.
				JSONObject jsonObject = data
						.getJSONObject("shopProductCodeInfo");
				WaitAuditActivity.setTradeName(activity,
						jsonObject.getString("productName"));
				WaitAuditActivity.setPrice(activity,
						jsonObject.getString("productPrice"));
				WaitAuditActivity.setBarCode(activity, jsonObject.getString("barCode"));
				WaitAuditActivity.setSpecification(activity,
						jsonObject.getString("specifications"));
				WaitAuditActivity.setNotice(activity,
						jsonObject.getString("productDesc"));
				WaitAuditActivity.setProductType(activity, jsonObject.getString("catName"));
				WaitAuditActivity.setCreateTime(activity,
						jsonObject.getString("createdTime"));
				WaitAuditActivity.setLastModifiedTime(activity,
						jsonObject.getString("lastModifiedTime"));
				WaitAuditActivity.setProductStatus(activity,
						jsonObject.getString("productStatus"));
				WaitAuditActivity.refreshViews(activity);
			}
		} catch (JSONException e) {
			// A missing key throws partway through the copy. The setters that already ran keep
			// their values, but refreshViews is not called.
			e.printStackTrace();
		}
	}
}
