/*
 * Fills one of the fragment's four trade lists from a list request. The listIndex chosen at
 * construction picks the list: -1 for tradeList0, and 0 to 2 for tradeList1 to tradeList3. Each
 * element of the data array becomes a TradeModel, and resultSize records how many arrived.
 * Whatever the outcome, onFinish then sends the fragment's handler a message whose what is
 * tradeType, so the UI update always runs after the list has changed.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.renlarel.shop.ahibernate.model.TradeModel;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 请求订单列表
 * **/
class TradeListHandler extends BaseResponseHandler {
	final TradeFragment fragment;
	final int tradeType;
	final int listIndex;

	TradeListHandler(TradeFragment fragment, Context context,
			boolean showDialog, int tradeType, int listIndex) {
		super(context, showDialog);
		this.fragment=fragment;
		this.tradeType=tradeType;
		this.listIndex=listIndex;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Message message = fragment.handler.obtainMessage();
		message.what = tradeType;
		fragment.handler.sendMessage(message);// 流程都结束了，才发消息给handler更新UI
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		// Zeroing the count on failure means the update sent from onFinish sees no new rows.
		fragment.resultSize=0;// 执行完finish会回刷UI

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			try {
				// An error response becomes a JSONException with the server message. The outer
				// catch only prints it, so no list changes and resultSize keeps its earlier value.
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

					JSONArray jsonArray = json.getJSONArray("data");// 拿到data数组
					fragment.resultSize=jsonArray.length();

					// Type 0 clears the list that this answer fills first. Other types append to
					// what is already there.
					if (tradeType == 0) {
						if (listIndex == -1) {
							fragment.tradeList0.clear();
						} else if (listIndex == 0) {
							fragment.tradeList1.clear();
						} else if (listIndex == 1) {
							fragment.tradeList2.clear();
						} else if (listIndex == 2) {
							fragment.tradeList3.clear();
						}
					}

					// Example: listIndex 1, tradeType 0 and a three-item array clear tradeList2,
					// then add three models, with resultSize 3. A listIndex outside -1 to 2 adds
					// nothing.
					for (int i = 0; i < jsonArray.length(); i++) {
						if (listIndex == -1) {
							fragment.tradeList0
									.add(new TradeModel().parseJSON(
											jsonArray.optString(i), listIndex));
						} else if (listIndex == 0) {
							fragment.tradeList1
									.add(new TradeModel().parseJSON(
											jsonArray.optString(i), listIndex));
						} else if (listIndex == 1) {
							fragment.tradeList2
									.add(new TradeModel().parseJSON(
											jsonArray.optString(i), listIndex));
						} else if (listIndex == 2) {
							fragment.tradeList3
									.add(new TradeModel().parseJSON(
											jsonArray.optString(i), listIndex));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {

		}

	}

}
