/*
 * Handles a trade request's response for TradeDetailsActivity. On failure it shows the
 * error_string resource as a toast. On a true "success" flag, it reads the status label's current
 * text, sends the refresh broadcast that matches it, and finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class TradeRefreshHandler extends BaseResponseHandler {

    final TradeDetailsActivity activity;

    public TradeRefreshHandler(TradeDetailsActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    /**
     * 请求跑失败时的回调方法
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
        super.onFailure(statusCode, headers, content, t);
        // This runs after the base failure handling. The toast uses the activity's context field.
        final String string = activity.getResources().getString(R.string.error_string);
        ToastUtil.show(activity.context, string);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        try {
            SafeJsonObject json = new SafeJsonObject(content);
            boolean result = json.getBoolean("success");
            if (result) {
                // The label is compared with fixed strings. 送货中, 待送货 and 已完成 each have their own
                // action. 已取消 and 全部 share the ".FOUR" action. Any other text sends no broadcast.
                if (TradeDetailsActivity.getStatusText(activity).getText().equals("送货中")) {
                    activity.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh.ing"));
                } else if (TradeDetailsActivity.getStatusText(activity).getText().equals("待送货")) {
                    activity.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh"));
                } else if (TradeDetailsActivity.getStatusText(activity).getText().equals("已完成")) {
                    activity.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh.two"));
                } else if (TradeDetailsActivity.getStatusText(activity).getText().equals("已取消")) {
                    activity.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh.FOUR"));
                } else if (TradeDetailsActivity.getStatusText(activity).getText().equals("全部")) {
                    activity.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh.FOUR"));
                }
                // This sits outside the status chain, so a true flag always closes the screen. A
                // false flag or a parse error leaves it open.
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
