package unnamed;

import android.app.Activity;
import android.content.Context;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class TradeSubmitHandler extends BaseResponseHandler {

    final TradeDetailsActivity activity;

    public TradeSubmitHandler(TradeDetailsActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        try {
            // A body containing either string anywhere is treated as an error. Its message is
            // shown to the user and thrown, so no result is set and the activity stays open.
            if (content.contains("errCode")
                    || content.contains("subErrCode")) {
                SafeJsonObject json = new SafeJsonObject(content);
                final String message = json.getString("message");
                ToastUtil.show(activity, message);
                throw new JSONException(message);
            }
            SafeJsonObject json = new SafeJsonObject(content);
            boolean result = json.getBoolean("success");
            if (result) {
                // RESULT_OK is set, and the screen closed, only when success is true.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
