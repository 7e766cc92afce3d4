/*
 * Loads a page of flat trade details into NewTradeOrderActivity's pending-details list and shows
 * them in the pull-refresh list, apart from the month list that MonthTradeListCallback fills.
 * onSuccess parses "data" into the shared list and switches the visible layouts. The list is
 * cleared first when clearList is set and appended to otherwise. onFinish then builds or refreshes
 * the adapter over that list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class TradeOrderListCallback extends BaseResponseHandler {
    final NewTradeOrderActivity activity;
    /**
     * True drops the details already held before this reply's are added; false appends to them.
     * TradeOrderMessageHandler always passes true.
     */
    final boolean clearList;

    public TradeOrderListCallback(NewTradeOrderActivity activity, Context context, boolean requestForm, boolean clearList) {
        super(context, requestForm);
        this.activity = activity;
        this.clearList = clearList;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
        super.onFailure(statusCode, headers, json, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString((R.string.error_string)));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        super.onSuccess(statusCode, headers, json);
        if (!TextUtils.isEmpty(json)) {
            try {
                if (clearList) {
                    NewTradeOrderActivity.getPendingDetails(activity).clear();
                }
                // The count is reset here and later set to this page's array length, so it never
                // holds a running total across pages.
                NewTradeOrderActivity.setLoadedCount(activity, 0);
                SafeJsonObject jsonObject = new SafeJsonObject(json);
                Boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Setting the adapter to null on every successful reply makes onFinish wrap
                    // the list in a fresh adapter.
                    NewTradeOrderActivity.setDetailAdapter(activity, null);
                    Logger.debug("-----CURRENTPAGR-----::  "
                            + NewTradeOrderActivity.getLoadedCount(activity));
                    if (array != null && !"".equals(array)
                            && array.length() != 0) {
                        // A non-empty page shows the detail list and hides both the month list and
                        // the empty layout.
                        NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.GONE);
                        NewTradeOrderActivity.getTradeList(activity).setVisibility(View.GONE);
                        NewTradeOrderActivity.getHaveLayout(activity).setVisibility(View.VISIBLE);
                        NewTradeOrderActivity.getPullRefreshList(activity).setVisibility(View.VISIBLE);
                        // This counts every array element, including any that parse to null and
                        // are skipped below.
                        NewTradeOrderActivity.setLoadedCount(activity, array.length());
                        for (int i = 0; i < array.length(); i++) {
                            NewTradeOrderActivity.setTradeDetail(activity, new TradeDetailNewListModel().parseJSON(array.optString(i)));
                            if (NewTradeOrderActivity.getTradeDetail(activity) != null) {
                                NewTradeOrderActivity.getPendingDetails(activity).add(NewTradeOrderActivity.getTradeDetail(activity));
                                Logger.debug(":::subModel.title:::" + NewTradeOrderActivity.getTradeDetail(activity).getTitle());
                            }
                        }
                        if (NewTradeOrderActivity.getPendingDetails(activity) == null) {
                            NewTradeOrderActivity.setPendingDetails(activity, new ArrayList<TradeDetailNewListModel>());
                        }
                    } else if (NewTradeOrderActivity.getPendingDetails(activity).isEmpty()) {
                        NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.VISIBLE);
                        NewTradeOrderActivity.getHaveLayout(activity).setVisibility(View.GONE);
                    }
                } else {
                    // When "success" is false, the empty layout shows whatever details are held.
                    NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.VISIBLE);
                    NewTradeOrderActivity.getHaveLayout(activity).setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so it works from whatever the pending list
        // holds. An empty list hides the detail list and shows the empty layout.
        if (NewTradeOrderActivity.getPendingDetails(activity).size() > 0) {
            NewTradeOrderActivity.updatePullState(activity);
            // The adapter is attached only when onSuccess left both the detail list and the have
            // layout visible. For example, after "success" false it is skipped.
            if (NewTradeOrderActivity.getPullRefreshList(activity).getVisibility() == View.VISIBLE && NewTradeOrderActivity.getHaveLayout(activity).getVisibility() == View.VISIBLE) {
                if (NewTradeOrderActivity.getDetailAdapter(activity) == null) {
                    // The adapter wraps the same list object that onSuccess appends to, so later
                    // pages appear after notifyDataSetChanged.
                    NewTradeOrderActivity.setDetailAdapter(activity, new TradeListAdapter(activity.context, NewTradeOrderActivity.getPendingDetails(activity)));
                    Logger.debug(":::trade_type_List.size():::" + NewTradeOrderActivity.getPendingDetails(activity).size());
                    NewTradeOrderActivity.getPullRefreshList(activity).setAdapter(NewTradeOrderActivity.getDetailAdapter(activity));
                    NewTradeOrderActivity.getDetailAdapter(activity).notifyDataSetChanged();
                } else {
                    NewTradeOrderActivity.getDetailAdapter(activity).notifyDataSetChanged();
                }

            }
        } else {
            NewTradeOrderActivity.getPullRefreshList(activity).setVisibility(View.GONE);
            NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
