/*
 * Handles the reply to the SMS code check in FindPayPasswordActivity. A "true" result
 * Base64-encodes the stored pay password and passes it to checkCode, while "false" and "invalid"
 * each show their own toast. A network failure shows the raw response text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.kobjects.base64.Base64;

/**
 * 校验手机验证码
 */
public class FindPayPasswordCodeVerifyHandler extends BaseResponseHandler
{
    final FindPayPasswordActivity activity;

    public FindPayPasswordCodeVerifyHandler(FindPayPasswordActivity activity, Context context, boolean autoDialog)
    {
        super(context, autoDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        super.onFailure(statusCode, headers, content, error);
        // content is the raw response body, so the toast shows whatever the server sent.
        ToastUtil.show(activity.context, content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {
        super.onSuccess(statusCode, headers, content);

        if (!TextUtils.isEmpty(content))
        {
            try
            {
                SafeJsonObject jsonObject = new SafeJsonObject(content);
                if (jsonObject.getString("result").equals("true"))
                {
                    // The stored password is overwritten with its Base64 form and read back, so
                    // checkCode receives the encoded value; a second "true" reply would encode it
                    // again.
                    FindPayPasswordActivity.setPayPassword(activity, Base64.encode(FindPayPasswordActivity.getPayPassword(activity).getBytes()));
                    FindPayPasswordActivity.checkCode(activity, FindPayPasswordActivity.getPayPassword(activity));
                }
                // The three results are tested separately, so any other value shows nothing.
                if (jsonObject.getString("result").equals("false"))
                {
                    ToastUtil.show(activity.context, "验证码输入错误");
                }
                if (jsonObject.getString("result").equals("invalid"))
                {
                    ToastUtil.show(activity.context, "验证码失效");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
