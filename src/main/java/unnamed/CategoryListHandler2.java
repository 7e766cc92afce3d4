/*
 * Turns a category response into the two-level menu the audit screen picks from. Every key of data
 * except lastRequestTime becomes a top-level name. That key's array is parsed into
 * ProductSubMenuModel entries, stored under the name in the activity's sub-menu map. Both the name
 * array and the map are replaced on each successful reply, while a false success flag leaves the
 * previous ones in place.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品分类信息
 *
 */
public class CategoryListHandler2 extends BaseResponseHandler {

	final AuditKillActivity activity;
	

	public CategoryListHandler2(AuditKillActivity activity, Context context,
			boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {
		super.onSuccess(statusCode, headers, s);
		try {
			JSONObject object = new JSONObject(s);
			
			if(object.getBoolean("success")){
				JSONObject data = object.getJSONObject("data");
				
				SafeJsonObject safeJsonObject = new SafeJsonObject(data);
				
				//把一级菜单分离出来
				ArrayList<String> names = new ArrayList<String>();
				Iterator<String> iterator = safeJsonObject.keys();
				while(iterator.hasNext()){
					String key = iterator.next();
					if(!key.equals("lastRequestTime")){
						names.add(key);
					}
				}
				
				//获取 一级菜单名称
				AuditKillActivity.setTypeNames(activity, new String[names.size()]);
				
				AuditKillActivity.setSubMenuMap(activity, new HashMap<String,ProductSubMenuModel[]>());
				for(int i=0; i<names.size(); i++){
					AuditKillActivity.getTypeNames(activity)[i] = names.get(i);
					JSONArray jsonArray = safeJsonObject.getJSONArray(names.get(i));
					
					ProductSubMenuModel[] models = new ProductSubMenuModel[jsonArray.length()];
					for(int j=0; j<jsonArray.length(); j++){
						ProductSubMenuModel productSubMenuModel = new ProductSubMenuModel().parseJSON(jsonArray.optString(j));
						models[j] = productSubMenuModel;
					}
					
					AuditKillActivity.getSubMenuMap(activity).put(AuditKillActivity.getTypeNames(activity)[i], models);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
		super.onFailure(statusCode, headers, s, throwable);
		
	}
}
