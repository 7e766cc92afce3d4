/*
 * Handles the reply to the request that sets the wallet pay password from
 * OpenShopMoneyBoxActivity. A failure shows the response body in a toast. On success the body is
 * printed to standard output and then parsed if it is non-empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class SetPayPasswordHandler extends BaseResponseHandler {

    public SetPayPasswordHandler(OpenShopMoneyBoxActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String result,
                          Throwable throwable) {
        super.onFailure(statusCode, headers, result, throwable);
        ToastUtil.show(activity.context, result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        super.onSuccess(statusCode, headers, result);
        System.out.println("responseString==" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                SafeJsonObject json = new SafeJsonObject(result);
                // A "success" RESULT starts MyWalletActivity and finishes the current activity, so
                // going back from the wallet does not return to this screen. Any other value only
                // shows a toast asking to confirm the password again, and the screen stays open.
                if (json.getString("RESULT").equals("success")) {
                    ToastUtil.show(activity.context, "支付密码设置成功");
                    Intent intent = new Intent(activity.context, MyWalletActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtil.show(activity.context, "重新确认密码");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final OpenShopMoneyBoxActivity activity;
}
