/*
 * Handles the reply to the bank list request from AddOneBankActivity and fills that activity's
 * list view. When RESULT is "success", the RECORD array is parsed with Gson into MyBankCarkModel
 * objects and stored on the activity. A non-empty list then gets a SelectBankAdapter that is told
 * which card to mark as selected and which click callback to use. Any other RESULT, or an empty
 * list, leaves the list view as it was.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.AddOneBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class BankListResponseHandler extends BaseResponseHandler {
final AddOneBankActivity activity;

	public BankListResponseHandler(AddOneBankActivity addOneBankActivity, Context context, boolean promptable) {
		super(context, promptable);
		 this.activity = addOneBankActivity;
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            SafeJsonObject response = new SafeJsonObject(responseBody);
            if ("success".equals(response.getString("RESULT"))) {
                JSONArray bankJson = response.getJSONArray("RECORD");
                // Gson needs the full generic type, which BankListTypeToken captures; passing the
                // raw ArrayList class would give untyped map elements instead of card models.
                Type type = new BankListTypeToken(this).getType();
                Gson gson = new Gson();
                AddOneBankActivity.setBankCards(activity, (ArrayList<MyBankCarkModel>) gson.fromJson(bankJson.toString(), type));
                // Stays empty unless the saved bank info equals the id of a fetched card. The loop
                // keeps the saved value on a match and the previous value otherwise: saved "7"
                // with ids "3","7" yields "7", but with ids "3","5" yields "".
                String selectedBankId = "";
                if (null != AddOneBankActivity.getBankCards(activity) && !AddOneBankActivity.getBankCards(activity).isEmpty()) {
                    if (!TextUtils.isEmpty(AddOneBankActivity.getSavedBankInfo(activity))) {
                        for (int i = 0; i < AddOneBankActivity.getBankCards(activity).size(); i++) {
                            selectedBankId =
                                    AddOneBankActivity.getSavedBankInfo(activity) .equals(((MyBankCarkModel) AddOneBankActivity.getBankCards(activity).get(i)).getId()) ?
                                            AddOneBankActivity.getSavedBankInfo(activity) : selectedBankId;
                        }
                    }
                    SelectBankAdapter sba =
                            new SelectBankAdapter(activity.context, AddOneBankActivity.getBankCards(activity), selectedBankId, AddOneBankActivity.getBankListCallback(activity));
                    // setDividerHeight takes pixels, so the divider is one pixel on any screen
                    // density.
                    AddOneBankActivity.getBankListView(activity).setDividerHeight(1);
                    AddOneBankActivity.getBankListView(activity).setAdapter(sba);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; no toast or list update follows.
            e.printStackTrace();
        }
    }
	}
