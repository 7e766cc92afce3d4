/*
 * Handles the query for the wechat account already bound to the user. On a RESULT of success it
 * takes the first DATA entry and stores its id as the activity's binding key. It loads the head
 * image and nickname when present, then shows the account layout and hides the add-wechat button.
 * Failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 查询帐号已绑定微信账户 的回调
 */
public class WeChatAccountInfoHandler extends BaseResponseHandler {
    final MyWeChatAccountActivity activity;

    public WeChatAccountInfoHandler(MyWeChatAccountActivity activity, Context context, boolean isProgress) {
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
        JSONObject wechatInfoObject;
        try {
            Logger.info("----" + responseString);
            wechatInfoObject = new JSONObject(responseString);
            if ("success".equals(wechatInfoObject.getString("RESULT"))) {
                JSONArray dataArray = wechatInfoObject.getJSONArray("DATA");
                // isNull(0) is true for an empty array or a null first entry, so a user with no
                // bound account keeps the add button and the hidden layout; only index 0 is ever
                // read.
                if (dataArray != null && !dataArray.isNull(0)) {
                    JSONObject wechatObject = dataArray.getJSONObject(0);
                    Log.i("Json", "---------------" + wechatInfoObject.toString());
                    Log.i("Json", "---------------" + wechatObject.getString("id"));
                    // The binding key is stored before nickname and headimgurl are read, so if
                    // either is missing the key is already set while the views stay untouched.
                    MyWeChatAccountActivity.setBindingKey(activity, wechatObject.getString("id"));
                    Log.i("Json", "---------------" + wechatObject.getString("nickname"));
                    String nickName = wechatObject.getString("nickname");
                    Log.i("Json", wechatObject.getString("headimgurl"));
                    String imageUrl = wechatObject.getString("headimgurl");
                    //头像
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // A new ImageLoader is built for each response, bound to the activity's
                        // context.
                        ImageLoader imageLoader = new ImageLoader(activity.context);
                        imageLoader.displayImage(imageUrl, MyWeChatAccountActivity.getAvatarImage(activity));
                    }
                    //昵称
                    if (!TextUtils.isEmpty(nickName)) {
                        MyWeChatAccountActivity.getNicknameText(activity).setText(nickName);
                    }
                    // The layout switch runs even when the nickname or image URL is empty, leaving
                    // those views with their previous content.
                    MyWeChatAccountActivity.getAccountLayout(activity).setVisibility(View.VISIBLE);
                    MyWeChatAccountActivity.getAddWechatButton(activity).setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
