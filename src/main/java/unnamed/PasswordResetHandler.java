/*
 * Handles the server response to a password change made from FindPasswordActivity. After the base
 * handler's onSuccess runs, content is parsed as JSON. Only when "success" is true and the nested
 * "data" has status 1 does the user see a toast and the activity close. Any other status does
 * nothing visible, and malformed JSON is only printed.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.FindPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码结果处理
 **/
public class PasswordResetHandler extends BaseResponseHandler {
    final FindPasswordActivity activity;

    public PasswordResetHandler(FindPasswordActivity activity,
                                Context context, boolean isShow) {
        super(context, isShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);

        JSONObject json;
        try {
            json = new JSONObject(content);
            if (json.getBoolean("success")) {
                // Reading "data" with getString and parsing it again accepts both a JSON-encoded
                // string and a nested object, because getString returns an object's text form.
                String json2 = json.getString("data");
                JSONObject json2Json = new JSONObject(json2);
                int status = json2Json.getInt("status");
                if (status == 1) {
                    // 修改密码，status=1
                    ToastUtil.show(activity.context, "修改密码成功");
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
