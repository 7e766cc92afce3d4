/*
 * Fills the buyer section of BillDetailsActivity from the bill details response. When the body's
 * success flag is true, it reads imgUrl, buyerName, buyerPhone and tradePayStr from data and fills
 * or toggles the matching views. It then swaps the plain buyer image for the circular one and
 * starts loading the avatar through BillAvatarLoadCallback. A false flag or empty body changes
 * nothing, a parse error is printed, and a network failure shows the generic error toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BillDetailsActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsResponseHandler extends BaseResponseHandler
{
    final BillDetailsActivity activity;

    public BillDetailsResponseHandler(BillDetailsActivity billDetailsActivity, Context context, boolean b)
    {
        super(context, b);
        activity = billDetailsActivity;
    }

    /** 失败回调 */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    /** 成功回调 */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString)
    {
        super.onSuccess(statusCode, headers, responseString);
        // 解析数据
        if (!TextUtils.isEmpty(responseString))
        {
            try
            {
                // 将其转换成json，准备解析
                SafeJsonObject jsonObject = new SafeJsonObject(responseString);
                // success is read as a JSON boolean, and the Boolean.valueOf test below just
                // checks that same flag.
                Boolean success = jsonObject.getBoolean("success");
                String buyerPhone, buyerName, tradePayUrl, tradePayStr;
                if (Boolean.valueOf(success))
                {
                    Logger.log("------" + responseString);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    tradePayUrl = dataObject.getString("imgUrl");
                    buyerName = dataObject.getString("buyerName");
                    buyerPhone = dataObject.getString("buyerPhone");
                    tradePayStr = dataObject.getString("tradePayStr");
                    Logger.log("-------tradePayStr-----" + "buyerName--" + tradePayStr + "--" + buyerName + "--" + buyerPhone);
                    // The phone view is made visible only for a non-empty phone; otherwise its
                    // visibility and text are left as they were.
                    if (!TextUtils.isEmpty(buyerPhone))
                    {
                        BillDetailsActivity.getBuyerPhoneView(activity).setVisibility(View.VISIBLE);
                        BillDetailsActivity.getBuyerPhoneView(activity).setText(buyerPhone);
                    }
                    if (!TextUtils.isEmpty(buyerName))
                    {
                        BillDetailsActivity.getBuyerNameView(activity).setVisibility(View.VISIBLE);
                        BillDetailsActivity.getBuyerNameView(activity).setText(buyerName);
                    }
                    else
                    {
                        // An empty buyer name shows the fixed placeholder text without changing
                        // the view's visibility.
                        BillDetailsActivity.getBuyerNameView(activity).setText("未设置昵称");
                    }
                    // The payment mode row is shown with tradePayStr when it is present, and set
                    // to GONE, taking no space, when it is empty.
                    if (!TextUtils.isEmpty(tradePayStr))
                    {
                        BillDetailsActivity.getPayModeLayout(activity).setVisibility(View.VISIBLE);
                        BillDetailsActivity.getPaymentView(activity).setText(tradePayStr);
                    }
                    else
                    {
                        BillDetailsActivity.getPayModeLayout(activity).setVisibility(View.GONE);
                    }
                    // The circular image replaces the plain one even when imgUrl is empty; in that
                    // case nothing is loaded into it.
                    BillDetailsActivity.getBuyerImage(activity).setVisibility(View.GONE);
                    BillDetailsActivity.getBuyerCircleImage(activity).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tradePayUrl))
                    {
                        // A new BitmapUtils is created for each response, and a failed load falls
                        // back to the head icon through BillAvatarLoadCallback.
                        BitmapUtils utils = new BitmapUtils(activity.context);
                        utils.display(BillDetailsActivity.getBuyerCircleImage(activity), tradePayUrl, new BillAvatarLoadCallback(this));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
