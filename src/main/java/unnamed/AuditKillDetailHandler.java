/*
 * Fills the product audit form from a detail response. When the reply's success flag is true, it
 * copies the three image URLs from data and the fields of data.shopProductCodeInfo into the
 * activity through its static setters, then calls reloadForm to show them. A false flag changes
 * nothing. A missing key or a malformed body raises JSONException, which is only printed, so no
 * reload happens.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.AuditKillActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品信息
 *
 */
public class AuditKillDetailHandler extends BaseResponseHandler {

	final AuditKillActivity activity;
	
	public AuditKillDetailHandler(AuditKillActivity activity, Context context,
			boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {
		super.onSuccess(statusCode, headers, s);
		
		try {
			JSONObject jsonObject = new JSONObject(s);
			if(jsonObject.getBoolean("success")){
				JSONObject objectData = jsonObject.getJSONObject("data");
				
				AuditKillActivity.setBehindUrl(activity, objectData.getString("behindUrl"));
				AuditKillActivity.setBarcodeUrl(activity, objectData.getString("codeUrl"));
				AuditKillActivity.setFrontUrl(activity, objectData.getString("frontUrl"));
				
				JSONObject object = objectData.getJSONObject("shopProductCodeInfo");
				AuditKillActivity.setShopName(activity, object.getString("productName"));
				//超市售价
				AuditKillActivity.setPrice(activity, object.getString("productPrice"));
				//超市商品编号
				AuditKillActivity.setShopCode(activity, object.getString("barCode"));
				//规格
				AuditKillActivity.setSpecification(activity, object.getString("specifications"));
				//描述
				AuditKillActivity.setNotice(activity, object.getString("productDesc"));
				//类别名称
				AuditKillActivity.setTypeName(activity, object.getString("catName"));
				//申请时间      此处存放的是申请时间
				AuditKillActivity.setAuditState(activity, object.getString("createdTime"));
				//拒绝原因
				AuditKillActivity.setReason(activity, object.getString("refuseDec"));
				//审核通过时间
				AuditKillActivity.setAuditTimeMillis(activity, object.getString("lastModifiedTime"));
				//类别ID  此处存放的是商品库商品编号productItem
				AuditKillActivity.setCategoryId(activity, object.getString("productItem"));
				//获得商品的审核状态
				AuditKillActivity.setAmount(activity, object.getInt("productStatus"));
				
				// Reached only after every setter above has succeeded, so one missing field skips
				// the redraw. The values set before the failing key still stay stored in the
				// activity.
				AuditKillActivity.reloadForm(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
