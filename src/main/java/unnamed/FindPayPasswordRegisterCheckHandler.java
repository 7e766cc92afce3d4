/*
 * Handles the registration check that starts pay password recovery. On success, the memberId from
 * data is stored on the activity and in the wallet preferences. A registered member then goes on
 * to a verify-code request or a call code, depending on isFirst. An unregistered number or a false
 * success flag shows a toast instead.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查是否注册
 */
public class FindPayPasswordRegisterCheckHandler extends BaseResponseHandler
{
    final FindPayPasswordActivity activity;

    public FindPayPasswordRegisterCheckHandler(FindPayPasswordActivity activity, Context context, boolean autoDialog)
    {
        super(context, autoDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString)
    {
        super.onSuccess(statusCode, headers, responseString);
        try
        {
            // The body is not checked for emptiness; a blank or malformed body raises
            // JSONException, which is printed and ends the method.
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getBoolean("success"))
            {
                // data is read as a string and parsed again, which works whether the server sends
                // an object or an encoded JSON string.
                String data = jsonObject.getString("data");
                JSONObject dataObj = new JSONObject(data);
                // The memberId is kept through setSavedPassword and written under MEMBER_ID_KEY
                // before the registered flag is checked, so it is saved for unregistered numbers
                // too.
                FindPayPasswordActivity.setSavedPassword(activity, dataObj.getString("memberId"));
                FindPayPasswordActivity.getWalletHelper(activity).putString(PreferenceStore.MEMBER_ID_KEY, FindPayPasswordActivity.getSavedPassword(activity));

                if (dataObj.getBoolean("registered"))
                {
                    Logger.logTag(FindPayPasswordActivity.TAG, "memberId:  " + FindPayPasswordActivity.getSavedPassword(activity));
                    FindPayPasswordActivity.setSavedPassword(activity, dataObj.getString("memberId"));        // 记录该用户的memberId
                    // isFirst picks the path: true sends the verify code request, and false
                    // triggers the call code.
                    boolean isFirst = FindPayPasswordActivity.isFirst(activity);
                    if (isFirst)
                    {
                        FindPayPasswordActivity.requestVerifyCodeFor(activity);
                    }
                    else
                    {
                        FindPayPasswordActivity.triggerCallCode(activity);
                    }
                }
                else
                {
                    ToastUtil.show(FindPayPasswordActivity.getAppContext(activity), "该手机号未注册");
                }
            }
            else
            {
                ToastUtil.show(FindPayPasswordActivity.getAppContext(activity), "该手机号未注册");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
