/*
 * After the server confirms a request about the checked orders, splits fragment.tradeList2 into
 * unchecked and checked entries and keeps only the unchecked ones. It then resets the fragment's
 * checked count and hands the new list to adapter2, so the checked rows disappear. Any failure is
 * only printed to the log.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.ahibernate.model.TradeModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

class CheckedItemsHandler extends BaseResponseHandler {
	final TradeFragment fragment;

	CheckedItemsHandler(TradeFragment fragment, Context context,
			boolean showDialog) {
		super(context, showDialog);
		this.fragment=fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			try {
				// A response naming an error code becomes a JSONException carrying the server
				// message; the outer catch prints it and skips the list update.
				if (response.contains("errCode")
						|| response.contains("subErrCode")) {
					SafeJsonObject json;
					try {
						json = new SafeJsonObject(response);
						throw new JSONException(json.getString("message"));
					} catch (JSONException e) {
						throw e;
					}
				}
				SafeJsonObject json = new SafeJsonObject(response);
				if (json.getBoolean("success")) {

					List<TradeModel> tradeList2 = new ArrayList<TradeModel>();
					List<TradeModel> chooseModel = new ArrayList<TradeModel>();

					// Example: with four orders of which rows 1 and 3 are checked, rows 0 and 2
					// become the new list.
					for (int i = 0; i < fragment.tradeList2.size(); i++) {
						if (!fragment.tradeList2.get(i).isChecked()) {
							tradeList2.add(fragment.tradeList2.get(i));
						} else {
							chooseModel.add(fragment.tradeList2.get(i));
						}
					}
					fragment.checkedCount=0;

					fragment.tradeList2.clear();
					fragment.tradeList2=tradeList2;

					fragment.adapter2.setData(fragment.tradeList2);
					fragment.adapter2.notifyDataSetChanged();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}
	}

}
