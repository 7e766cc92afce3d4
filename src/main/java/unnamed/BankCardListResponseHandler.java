/*
 * Turns the bank card list response into MyBankCarkModel objects for the withdrawal activity. On
 * RESULT "success" the RECORD array goes through Gson, the list is stored on the activity, and the
 * selected bank is refreshed when cards exist. Other results do nothing, and a network failure
 * shows the generic error toast.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class BankCardListResponseHandler extends BaseResponseHandler
{
    final BankExtractMoneyActivity activity;

    public BankCardListResponseHandler(BankExtractMoneyActivity activity, Context context, boolean autoLoading)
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
            SafeJsonObject jsonObj = new SafeJsonObject(content);
            String result = jsonObj.getString("RESULT");
            if ("success".equals(result))
            {
                JSONArray dataArray = jsonObj.getJSONArray("RECORD");
                // The TypeToken subclass keeps the generic ArrayList<MyBankCarkModel> type at
                // runtime, which Gson needs to build typed elements.
                Type listType = new BankCardListTypeToken(this).getType();
                Gson gson = new Gson();
                // The JSONArray is written back to text so that Gson can parse it from a string.
                ArrayList<MyBankCarkModel> dataList = gson.fromJson(dataArray.toString(), listType);
                BankExtractMoneyActivity.setBankCards(activity, dataList);
                // updateSelectedBank runs only for a non-null, non-empty list, so an empty RECORD
                // stores an empty list without refreshing the selection.
                if (BankExtractMoneyActivity.getBankCards(activity) != null && !BankExtractMoneyActivity.getBankCards(activity).isEmpty())
                {
                    BankExtractMoneyActivity.updateSelectedBank(activity);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
