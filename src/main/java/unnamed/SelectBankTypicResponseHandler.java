/*
 * Loads the bank type list for SelectBlankTypicActivity from a server reply. An empty body is
 * ignored. Otherwise, when RESULT equals success, Gson deserializes the LIST1 array inside the
 * DATA object into SelectBankModel items through BankModelListTypeToken. A non-empty list becomes
 * a new BankListAdapter stored on the activity and attached to its list view, together with the
 * activity's item click listener. Transport failures toast the shared error string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.SelectBlankTypicActivity;
import com.renlarel.shop.ahibernate.model.SelectBankModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankTypicResponseHandler extends BaseResponseHandler {

    final SelectBlankTypicActivity activity;

    /**
     * @param selectBankTypicActivity activity
     * @param context                 context
     * @param showProgress            showProgress
     */
    public SelectBankTypicResponseHandler(SelectBlankTypicActivity selectBankTypicActivity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = selectBankTypicActivity;
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
        ToastUtil.show(activity.context,activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // An empty or null body skips parsing, so the list view keeps whatever adapter it had.
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                SafeJsonObject jsonObject = new SafeJsonObject(responseBody);
                String resultFlag = jsonObject.getString("RESULT");
                if (resultFlag.equals("success")) {
                    JSONObject dataObject = jsonObject.getJSONObject("DATA");
                    JSONArray dataList = dataObject.getJSONArray("LIST1");
                    Gson gson = new Gson();
                    // A token subclass is needed because a plain ArrayList class literal loses the
                    // element type, and Gson would then build maps instead of SelectBankModel
                    // objects.
                    Type type = new BankModelListTypeToken(this).getType();
                    ArrayList<SelectBankModel> list = gson.fromJson(dataList.toString(), type);
                    // An empty or null list leaves the view untouched, so no click listener is
                    // attached either.
                    if (list != null && !list.isEmpty()) {
                        //把数据传递到适配器，
                        SelectBlankTypicActivity.setAdapter(activity, new BankListAdapter(SelectBlankTypicActivity.getActivityContext(activity), list));
                        SelectBlankTypicActivity.getBankListView(activity).setAdapter(SelectBlankTypicActivity.getAdapter(activity));
                        SelectBlankTypicActivity.getBankListView(activity).setOnItemClickListener(activity.itemClickListener);
                    }
                }
            } catch (JSONException e) {
                // Bad JSON, or a DATA object without LIST1, lands here and is only logged.
                e.printStackTrace();
            }
        }
    }
}
