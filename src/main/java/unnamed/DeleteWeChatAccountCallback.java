/*
 * Handles the server's reply to deleting the bound WeChat account shown in
 * MyWeChatAccountActivity. A transport failure shows the generic error toast. A reply whose
 * "success" flag is true hides the account layout and shows the add button, so the screen returns
 * to its unbound state. A false flag only logs the server's "message" and leaves the layout as it
 * was.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteWeChatAccountCallback extends BaseResponseHandler {
    final MyWeChatAccountActivity activity;

    public DeleteWeChatAccountCallback(MyWeChatAccountActivity activity, Context context, boolean requestForm) {
        super(context, requestForm);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
        super.onFailure(statusCode, headers, json, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString((R.string.error_string)));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        super.onSuccess(statusCode, headers, json);
        try {
            JSONObject object = new JSONObject(json);
            // getBoolean throws JSONException when "success" is missing or can't be read as a
            // boolean, which lands in the catch below with the views unchanged.
            Boolean success = Boolean.valueOf(object.getBoolean("success"));
            if (success) {
                ToastUtil.show(activity.context, "删除成功");
                MyWeChatAccountActivity.getAccountLayout(activity).setVisibility(View.GONE);
                MyWeChatAccountActivity.getAddWechatButton(activity).setVisibility(View.VISIBLE);
            } else {
                Logger.info("message:" + object.getString("message"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, so the user sees no toast in that case.
            e.printStackTrace();
        }
    }
}
