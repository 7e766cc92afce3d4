/*
 * Reads from a MoreFragment request whether the shop has an Okdi account. On success it copies
 * "isHaveOkdiAccount" into the fragment's moneyBoxState. Only when that value is 1 does it also
 * store "okdiAccount" as shopMobile and save it through UserStorage. A false "success" changes
 * nothing, and a parse error keeps only the fields already set before the exception.
 */
package unnamed;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OkdiAccountHandler extends BaseResponseHandler {

    OkdiAccountHandler(MoreFragment fragment, Context context, boolean showDialog) {
        super(context, showDialog);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jsObject;
        try {
            jsObject = new JSONObject(responseString);
            if (jsObject.getBoolean("success")) {
                JSONObject data = jsObject.getJSONObject("data");
                fragment.moneyBoxState = data.getInt("isHaveOkdiAccount");
                if (fragment.moneyBoxState == 1) {
                    fragment.shopMobile = data.getString("okdiAccount");
                    UserStorage.saveAccountCard(fragment.activity, fragment.shopMobile);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final MoreFragment fragment;
}
