/*
 * Handles the response to saving a new pay password from FindPayPasswordActivity. A RESULT of
 * success toasts, opens MyWalletActivity or SetPayPasswordActivity depending on the activity's
 * isFirst flag, and finishes the activity. Any other result asks the user to confirm the password
 * again, and network failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Description: 设置支付密码时的 忘记密码回调
 */
public class SetPayPasswordHandler2 extends BaseResponseHandler {

    final FindPayPasswordActivity activity;

    public SetPayPasswordHandler2(FindPayPasswordActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        System.out.println("responseString==" + responseString);
        // An empty body leaves the activity open and shows no toast.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject parser = new SafeJsonObject(responseString);

                if (parser.getString("RESULT").equals("success")) {
                    ToastUtil.show(activity.context, "支付密码设置成功");
                    Intent intent;
                    // isFirst picks the destination: true goes to MyWalletActivity and false to
                    // SetPayPasswordActivity, and both paths start the new screen before this one
                    // finishes.
                    if (FindPayPasswordActivity.isFirst(activity)) {
                        intent = new Intent(activity.context, MyWalletActivity.class);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity.context, SetPayPasswordActivity.class);
                        activity.startActivity(intent);
                    }
                    // Finishing after startActivity takes the password screen off the back stack,
                    // so Back does not return to it.
                    activity.finish();
                } else {
                    ToastUtil.show(activity.context, "重新确认密码");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
