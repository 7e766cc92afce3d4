/*
 * Handles the reply to a product delete request. The reply's success flag is stored in the
 * activity's sub-menu-selected field and read straight back. On true it clears the form, sends a
 * refresh.shelves broadcast and finishes the screen. On false it toasts a failure and dismisses
 * the reminder dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.activity.shelves.AuditKillActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteProductHandler extends BaseResponseHandler {

	final AuditKillActivity activity;
	
	

	public DeleteProductHandler(AuditKillActivity activity, Context context,
			boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {
		super.onSuccess(statusCode, headers, s);
		
		try {
			JSONObject object = new JSONObject(s);
			AuditKillActivity.setSubMenuSelected(activity, object.getBoolean("success"));
			if(AuditKillActivity.isSubMenuSelected(activity)){
				AuditKillActivity.clearFields(activity);
				activity.context.sendBroadcast(new Intent("refresh.shelves"));
				activity.finish();
			}else{
				ToastUtil.show(activity.context, "删除商品详情失败");
				AuditKillActivity.getRemindDialog(activity).dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
