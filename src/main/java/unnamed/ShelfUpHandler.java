/*
 * Handles the reply to putting the audited product on the shelf. The detail dialog is dismissed on
 * both paths, with a success toast on true and the server's message on false. On the false path
 * the message is read before the dismiss, so a reply without a message throws and leaves the
 * dialog open. A failure reply is only passed to the base handler.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.AuditKillActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品上架
 *
 */
public class ShelfUpHandler extends BaseResponseHandler {

	final AuditKillActivity activity;
	
	
	public ShelfUpHandler(AuditKillActivity activity, Context context,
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
				ToastUtil.show(activity.context, "商品上架成功");
				AuditKillActivity.getDetailDialog(activity).dismiss();
			}else{
				String message = object.getString("message");
				AuditKillActivity.getDetailDialog(activity).dismiss();
				ToastUtil.show(activity.context, message);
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
