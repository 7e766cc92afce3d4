/*
 * Reads the response to a bank card binding request for the withdrawal activity and reports each
 * outcome by toast, or rebuilds the header views when the binding check is present. Parse errors
 * are printed and otherwise ignored. A network failure shows the generic error string.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBindHandler extends BaseResponseHandler
{
    final BankExtractMoneyActivity activity;

    public BankCardBindHandler(BankExtractMoneyActivity activity, Context context, boolean autoLoading)
    {
        super(context, autoLoading);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        super.onFailure(statusCode, headers, content, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {
        super.onSuccess(statusCode, headers, content);
        try
        {
            JSONObject jsonObject = new JSONObject(content);
            // isNull is true both when RESULT is missing and when it is JSON null; either way the
            // top-level message is shown.
            if (jsonObject.isNull("RESULT"))
            {
                ToastUtil.show(activity.context, jsonObject.getString("message"));
            }
            else
            {
                String result = jsonObject.getString("RESULT");
                if ("success".equals(result))
                {
                    JSONObject dataObject = jsonObject.getJSONObject("DATA");
                    // A success without a CHECK entry shows the DATA.MSG text. With CHECK present,
                    // initHeadViews runs instead.
                    if (dataObject.isNull("CHECK"))
                    {
                        ToastUtil.show(activity.context, dataObject.getString("MSG"));
                    }
                    else
                    {
                        activity.initHeadViews();
                    }
                }
                else if ("error".equals(result))
                {
                    // On "error" the toast text is whatever DATA.cardNo holds; any other RESULT
                    // value does nothing.
                    JSONObject dataObject = jsonObject.getJSONObject("DATA");
                    String cardNo = dataObject.getString("cardNo");
                    ToastUtil.show(activity.context, cardNo);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
