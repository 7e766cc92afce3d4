/*
 * Handles the response to creating a wechat account. On success it replaces the activity's info
 * model with a fresh CreateOkdiWechatInfoModel, fills it from the whole response, toasts, and
 * triggers the wechat query. Failures show the generic error string.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;
import com.renlarel.shop.ahibernate.model.CreateOkdiWechatInfoModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 创建微信账号的 回调
 */
public class WeChatAccountCreateHandler extends BaseResponseHandler {
    final MyWeChatAccountActivity activity;

    public WeChatAccountCreateHandler(MyWeChatAccountActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject wechatCreatObject;
        try {
            wechatCreatObject = new JSONObject(responseString);
            Logger.info("-------" + wechatCreatObject.toString());
            if (wechatCreatObject.getBoolean("success")) {
                // A new model is set first and then read back for parseJSON, so the stored object
                // is the one that gets filled, and it is given the whole body rather than just
                // data.
                MyWeChatAccountActivity.setWechatInfo(activity, new CreateOkdiWechatInfoModel());
                MyWeChatAccountActivity.getWechatInfo(activity).parseJSON(responseString);
                ToastUtil.show(activity.context, "微信创建成功");
                // The follow-up query runs only after a successful create, and only after the
                // model has been filled.
                MyWeChatAccountActivity.triggerWechatQuery(activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

}
