/*
 * Turns a product lookup response into field values on GrounDingActivity. After the base handler
 * runs, the body is parsed and, only when "success" is true, ten strings from its "data" object
 * are passed in through the activity's static setters. The views are refreshed in every case.
 * Response keys and setter names differ: "cid" feeds the extra info, "img" the front photo, and
 * "catName" the product type.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.shelves.GrounDingActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroundingResultHandler extends BaseResponseHandler {

    final GrounDingActivity activity;

    public GroundingResultHandler(GrounDingActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        try {
            JSONObject json = new JSONObject(content);
            boolean result = json.getBoolean("success");
            if (result) {
                JSONObject data = json.getJSONObject("data");
                GrounDingActivity.setBarCode(activity, data.getString("barcode"));
                GrounDingActivity.setProductType(activity, data.getString("catName"));
                GrounDingActivity.setTradeName(activity, data.getString("productName"));
                GrounDingActivity.setNotice(activity,
                        data.getString("productDesc"));
                GrounDingActivity.setPrice(activity, data.getString("salesPrice"));
                GrounDingActivity.setSpecification(activity, data.getString("specifications"));
                GrounDingActivity.setExtraInfo(activity, data.getString("cid"));
                GrounDingActivity.setCodePhotoUrl(activity, data.getString("codeImgUrl"));
                GrounDingActivity.setBehindPhotoUrl(activity,
                        data.getString("behindImgUrl"));
                GrounDingActivity.setFrontPhotoUrl(activity, data.getString("img"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the views refresh after a false flag, an unparsable
        // body or a missing key. In the last case, getString throws at the first absent key, and
        // the setters that ran before it keep their new values.
        GrounDingActivity.refreshViews(activity);
    }
}
