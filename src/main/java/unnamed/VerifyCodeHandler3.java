/*
 * Handles the server's reply to a verification-code check for FindPasswordActivity. After the base
 * onSuccess runs, it parses the body as JSON and, when success is true, parses the data string as
 * a second JSON object and acts on its result field: "true" starts submitting the new password
 * with the activity's token and password, while "false" or "invalid" shows a toast.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.FindPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 检查验证码是否正确
 */
public class VerifyCodeHandler3 extends BaseResponseHandler
{

    final FindPasswordActivity activity;
    public VerifyCodeHandler3(FindPasswordActivity activity, Context context, boolean needToGetUserRole)
    {
        super(context, needToGetUserRole);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        Log.i("@@@","检查验证码是否正确  "+responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            Boolean flag = json.getBoolean("success");
            if(flag){
                String data1 = json.getString("data");
                // The data field holds JSON as a string, so it is parsed a second time.
                JSONObject json3 = new JSONObject(data1);
                String result = json3.getString("result");
                if(result.equals("true")) {
                    FindPasswordActivity.startSubmitNewPassword(activity, FindPasswordActivity.getToken(activity),
                            FindPasswordActivity.getPassword(activity));
                }else if(result.equals("false")){
                    ToastUtil.show(activity.context, "验证码不正确");
                }else if(result.equals("invalid")){
                    ToastUtil.show(activity.context, "验证码失效");
                }
            }
        } catch (JSONException e) {
            // A missing or malformed field ends here with only a stack trace, and the user sees
            // nothing; a result other than the three strings also does nothing.
            e.printStackTrace();
        }
    }

}
