/*
 * Turns a successful category reply into the product screen's menu names, plus a map from each
 * name to its parsed ProductSubMenuModel array. Every key in data except lastRequestTime is
 * treated as a category holding an array of sub-entries. A success value of false leaves the
 * earlier menu state as it was.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListHandler extends BaseResponseHandler {

	final HandAddProduct product;

	public CategoryListHandler(HandAddProduct product, Context context, boolean showProgress) {
		super(context, showProgress);
		this.product = product;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				SafeJsonObject jsonData = new SafeJsonObject(jsonObject.getJSONObject("data"));
				List<String> headArray = new ArrayList<String>();
				Iterator<?> iterKey = jsonData.keys();
				while (iterKey.hasNext()) {
					String strKey = (String) iterKey.next();
					// lastRequestTime sits beside the categories but is not one. For data
					// {"Drinks":[..],"lastRequestTime":..,"Snacks":[..]}, headArray becomes
					// [Drinks, Snacks], in the order the iterator yields them.
					if (!strKey.equals("lastRequestTime")) {
						headArray.add(strKey);
					}
				}
				// Both structures are replaced before filling. The name array's length equals the
				// category count, and an exception part way leaves the later names null and their
				// map entries missing.
				HandAddProduct.setMenuNames(this.product, new String[headArray.size()]);
				HandAddProduct.setSubMenus(this.product, new HashMap<String, ProductSubMenuModel[]>());
				for (int i = 0; i < headArray.size(); i++) {
					HandAddProduct.getMenuNames(this.product)[i] = headArray.get(i);
					JSONArray jsonArray = jsonData.getJSONArray(headArray.get(i));
					ProductSubMenuModel[] products = new ProductSubMenuModel[jsonArray.length()];
					for (int j = 0; j < jsonArray.length(); j++) {
						// Each element is read back as text with optString and handed to
						// parseJSON, whose returned model fills slot j.
						products[j] = new ProductSubMenuModel().parseJSON(jsonArray.optString(j));
					}
					HandAddProduct.getSubMenus(this.product).put(HandAddProduct.getMenuNames(this.product)[i], products);
				}
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}
}
