/*
 * Handles the server reply after MoreFragment asks to change the shop's operating status. When
 * "success" is true, it shows a toast, redraws the open icon from the fragment's operatingOpen
 * flag and stores the requested status string. Otherwise it inverts operatingOpen and shows a
 * failure toast.
 */
package unnamed;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BusinessStatusHandler extends BaseResponseHandler {

    BusinessStatusHandler(MoreFragment fragment, Context context, boolean showDialog, String s) {
        super(context, showDialog);
        this.fragment = fragment;
        status = s;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            // getBoolean throws JSONException when "success" is missing, so such a reply ends in
            // the catch and changes nothing on the fragment.
            if (jsonObject.getBoolean("success")) {
                ToastUtil.show(fragment.activity, "营业状态修改成功");
                fragment.setOpenIcon(fragment.operatingOpen);
                ShopStorage.updateOperatingStatus(fragment.activity, status);
            } else {
                fragment.operatingOpen = !fragment.operatingOpen;
                ToastUtil.show(fragment.activity, "营业状态修改失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final MoreFragment fragment;
    final String status;

}
