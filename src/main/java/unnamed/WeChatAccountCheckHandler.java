/*
 * Handles the wechat-account check from MyBalanceActivity's popup. A success response closes the
 * popup and branches on isHaveWechatFlag: 0 opens MyWeChatAccountActivity and 1 opens
 * WeChatMoneyAccountActivity. Both branches finish the balance screen, and failures show the
 * generic error string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;
import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;
import com.renlarel.shop.activity.more.wallet.WeChatMoneyAccountActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询是否已添加微信账号 的回调
 */
public class WeChatAccountCheckHandler extends BaseResponseHandler {
    final MyBalanceActivity activity;

    public WeChatAccountCheckHandler(MyBalanceActivity activity, Context context, boolean  isProgress) {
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
        JSONObject weChatAccountObject;
        try {
            weChatAccountObject = new JSONObject(responseString);
            if (weChatAccountObject.getBoolean("success")) {
                // The popup is dismissed before data is parsed, so a response missing that field
                // still closes it before ending in the catch.
                MyBalanceActivity.getPopupWindow(activity).dismiss();
                JSONObject dataObject = weChatAccountObject.getJSONObject("data");
                int isHaveWeChat = dataObject.getInt("isHaveWechatFlag");
                //帐号没有 添加 微信账号
                if (isHaveWeChat == 0) {
                    Intent intent = new Intent(activity, MyWeChatAccountActivity.class);
                    activity.startActivity(intent);
                    // finish follows startActivity, so Back from the next screen skips the balance
                    // screen.
                    activity.finish();
                }
                //帐号已经添加了微信
                if (isHaveWeChat == 1) {
                    Intent intent = new Intent(activity, WeChatMoneyAccountActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
