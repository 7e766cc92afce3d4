/*
 * Handles the reply to the request that sends the recovery SMS code. "SendTrue" starts the resend
 * timer, reveals the voice-code tips, records the phone number and blocks resending. "SendFalse"
 * and "OverMaxLimited" show their own toasts, and a network failure shows the raw response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 发送验证码
 */
public class FindPayPasswordSmsSendHandler extends BaseResponseHandler
{
    final FindPayPasswordActivity activity;

    public FindPayPasswordSmsSendHandler(FindPayPasswordActivity activity, Context context, boolean autoDialog)
    {
        super(context, autoDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        super.onFailure(statusCode, headers, content, error);
        // content holds the raw response body, which becomes the toast text.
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
                // Each known result is tested on its own, so an unknown value does nothing. A
                // parse error is printed and also logged under the "@@@" tag.
                if (jsonObject.getString("result").equals("SendTrue"))
                {
                    ToastUtil.show(activity.context, "短信已发送，请注意查收~");
                    // 开始计时
                    FindPayPasswordActivity.getResendTimer(activity).start();
                    // 显示语音验证码提示
                    FindPayPasswordActivity.getCallTipsLayout(activity).setVisibility(View.VISIBLE);
                    // 记录下本次填写的手机号码
                    activity.lastPassword = FindPayPasswordActivity.getPhone(activity);
                    // Resending is switched off only after the code has gone out and the current
                    // phone number has been copied into lastPassword.
                    FindPayPasswordActivity.setCanResend(activity, false);
                }

                if (jsonObject.getString("result").equals("SendFalse"))
                {
                    ToastUtil.show(activity.context, "发送短信失败");
                }
                if (jsonObject.getString("result").equals("OverMaxLimited"))
                {
                    ToastUtil.show(activity.context, "本日获取验证码已达到上限");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Log.i("@@@", "err " + e.getMessage());

            }
        }
    }
}
