/*
 * Handles the reply to putting a product on the shelf from GrounDingActivity. A true success flag
 * shows a success toast and opens HandAddProduct without finishing the current screen; otherwise
 * the server's message is toasted. A missing message or malformed body throws JSONException, which
 * is only printed, so the user sees nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.shelves.GrounDingActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品上架
 *
 */
public class ShelfAddHandler extends BaseResponseHandler {

	final GrounDingActivity activity;



	public ShelfAddHandler(GrounDingActivity activity, Context context,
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
				ToastUtil.show(activity.context, "上架成功");
				Intent intent = new Intent(activity.context,HandAddProduct.class);
				activity.startActivity(intent);

			}else{
				String message = jsonObject.getString("message");
				ToastUtil.show(activity.context, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
