/*
 * Updates TradeDetailsActivity after a ship request succeeds. On a true "success" flag, it marks
 * the result set, hides the message field and dispatch block, sets the status text to 送货中 with its
 * progress image, and shows the constructor's message in the business message view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class TradeShipHandler extends BaseResponseHandler {
    final TradeDetailsActivity activity;
    final String message;

    public TradeShipHandler(TradeDetailsActivity activity, Context context, boolean showDialog, String message) {
        super(context, showDialog);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        try {
            // A body containing errCode or subErrCode anywhere is turned into a thrown exception
            // and caught below, so none of the views change.
            if (content.contains("errCode")
                    || content.contains("subErrCode")) {
                SafeJsonObject json = new SafeJsonObject(content);
                // This local message hides the field of the same name, and only the field's value
                // is shown in the view later.
                final String message = json.getString("message");
                throw new JSONException(message);
            }
            SafeJsonObject json = new SafeJsonObject(content);
            boolean result = json.getBoolean("success");
            if (result) {
                // 修改订单状态
                TradeDetailsActivity.setResultSet(activity, true);
                // 隐藏留言框以及发货模块
                TradeDetailsActivity.getSellerMessageEdit(activity).setVisibility(View.GONE);
                TradeDetailsActivity.getStatusText(activity).setText("送货中");
                TradeDetailsActivity.getStateImage(activity).setImageResource(R.drawable.dingdan_jindu_shz);
                TradeDetailsActivity.getDispatchLayout(activity).setVisibility(View.GONE);
                // TextUtils.isEmpty is true for both null and "", so either case shows 未留言.
                if (!TextUtils.isEmpty(message)) {
                	TradeDetailsActivity.getBusinessMessage1(activity).setText(message);
                } else {
                	TradeDetailsActivity.getBusinessMessage1(activity).setText("未留言");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
