/*
 * Handles the verify-code check for FindPayPasswordActivity. A result of true Base64-encodes the
 * pending pay password, stores the encoded form back on the activity and passes it to checkCode.
 * The results false and invalid each show their own toast.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.kobjects.base64.Base64;

/**
 * Description: 检查验证码/忘记密码 回调
 */
public class CheckVerifyCodeHandler extends BaseResponseHandler {
    final FindPayPasswordActivity activity;

    public CheckVerifyCodeHandler(FindPayPasswordActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        Log.i("@@@", "检查验证码是否正确  " + responseString);
        try {
            SafeJsonObject parser = new SafeJsonObject(responseString);
            // Each outcome is tested with a separate equals call on the same key, so an
            // unrecognised result does nothing.
            if (parser.getString("result").equals("true")) {
                // The password bytes use the platform default charset. checkCode reads the
                // just-stored encoded value, so this write must come first.
                FindPayPasswordActivity.setPayPassword(activity, Base64.encode(FindPayPasswordActivity.getPayPassword(activity).getBytes()));
                Logger.debug("---testCode:password加密后的密码：--------");
                FindPayPasswordActivity.checkCode(activity, FindPayPasswordActivity.getPayPassword(activity));
            }
            if (parser.getString("result").equals("false")) {
                ToastUtil.show(activity.context, "验证码输入错误");
            }
            if (parser.getString("result").equals("invalid")) {
                ToastUtil.show(activity.context, "验证码失效");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
