/*
 * Handles the promotion-type list reply for InviteActivity. On success it rebuilds
 * owner.invitations from the data array and copies the TYPE_TWO entry's fields into the fragment.
 * It then calls setupWebView; a false success flag leaves the WebView unloaded.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.ahibernate.model.InvitaionModel;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载分享列表回调类
 */
class InviteListHandler extends BaseResponseHandler{
	final InviteActivity owner;
	
	InviteListHandler(InviteActivity owner, Context context, boolean showProgress) {
		super(context, showProgress);
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		
		try {
			JSONObject object = new JSONObject(responseString);
			boolean suc = object.getBoolean("success");
			if(suc){
				// Cleared first, so a repeated reply replaces the list rather than appending to
				// it.
				this.owner.invitations.clear();
				JSONArray objArray = object.getJSONArray("data");
				for(int i=0; i<objArray.length(); i++){
					JSONObject json = objArray.getJSONObject(i);
					InvitaionModel model = new InvitaionModel().parseJSON(json.toString());
					owner.invitations.add(model);
				}
				
				// There is no break. If several entries have type "2", the last one's values win;
				// if there are none, the fields keep their earlier values.
				for (int i = 0; i < owner.invitations.size(); i++) {
					InvitaionModel model = owner.invitations.get(i);
					if (model.getProductType().equals(InviteActivity.TYPE_TWO)) {
						owner.productType = model.getProductType();
						owner.inviteUrl = model.getIntiveUrl();
						owner.scanCodeUrl = model.getScanCodeUrl();
						owner.title = model.getTitle();
						owner.content = model.getContent();
						owner.iconInvite = model.getIconInvite();
					}
				}
				
				// Runs even when the data array is empty.
				owner.setupWebView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
