/*
 * Handles the wechat-status query for MyWalletActivity. On success it stores isHaveWechatFlag on
 * the activity and styles the status label from it: 0 shows 未添加 in mei_red and 1 shows 已添加 in
 * green_listview, and both make the label visible. Network failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 检查微信的添加状态的 回调
 */
public class WalletWeChatStatusHandler extends BaseResponseHandler {

    final MyWalletActivity activity;

    public WalletWeChatStatusHandler(MyWalletActivity activity, Context context, boolean isProgress) {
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
        JSONObject wechatObject;
        try {
            wechatObject = new JSONObject(responseString);
            // A false success flag leaves both the stored flag and the label as they were.
            if (wechatObject.getBoolean("success")){
                JSONObject dataObject = wechatObject.getJSONObject("data");
                // The flag is stored before the label changes, and each branch reads it back from
                // the activity, so anything reading the flag sees the same value the label shows.
                MyWalletActivity.setWechatFlag(activity, dataObject.getInt("isHaveWechatFlag"));
                //微信添加状态
                if (MyWalletActivity.getWechatFlag(activity) == 0) {
                    MyWalletActivity.getWechatFlagText(activity).setVisibility(View.VISIBLE);
                    MyWalletActivity.getWechatFlagText(activity).setText("未添加");
                    MyWalletActivity.getWechatFlagText(activity).setTextColor(activity.getResources().getColor(R.color.mei_red));
                }
                // Any other flag value is still stored but leaves the label's visibility, text and
                // colour unchanged.
                if (MyWalletActivity.getWechatFlag(activity)== 1) {
                    MyWalletActivity.getWechatFlagText(activity).setText("已添加");
                    MyWalletActivity.getWechatFlagText(activity).setVisibility(View.VISIBLE);
                    MyWalletActivity.getWechatFlagText(activity).setTextColor(activity.getResources().getColor(R.color.green_listview));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
