/*
 * Parses a page of month-grouped trades into NewTradeOrderActivity's shared state and shows it in
 * the month list. Each element of "data" carries a month, its income ("intcome") and outcome, and
 * a "tradeList". Trades for a month already held are appended to that month's list, while a new
 * month gets a MonthTradeDetailModel added at the end. The activity's loading flag decides whether
 * the held months are reset first and whether the adapter is rebuilt or only notified.
 * TradeListLoadMoreHandler sets that flag before asking for the next page.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.ahibernate.model.MonthTradeDetailModel;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthTradeListCallback extends BaseResponseHandler {
    final NewTradeOrderActivity activity;
    /**
     * The page number this request asked for; it is read only by the debug log.
     */
    final int page;

    public MonthTradeListCallback(NewTradeOrderActivity activity, Context context, boolean requestForm, int page) {
        super(context, requestForm);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
        super.onFailure(statusCode, headers, json, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString((R.string.error_string)));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A load-more page has come (or failed): the next list load starts a new month list.
        NewTradeOrderActivity.setLoading(activity, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        super.onSuccess(statusCode, headers, json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The loaded count restarts at zero for each reply and grows by each month's
                // parsed trade count below, so it holds this reply's trades parsed so far.
                NewTradeOrderActivity.setLoadedCount(activity, 0);
                SafeJsonObject response = new SafeJsonObject(json);
                Boolean success = response.getBoolean("success");
                // Any reply with a body switches from the flat detail list to the month list, even
                // before "success" is checked.
                NewTradeOrderActivity.getPullRefreshList(activity).setVisibility(View.GONE);
                NewTradeOrderActivity.getTradeList(activity).setVisibility(View.VISIBLE);
                // 接口返回正常
                if (success) {
                    // On a first load the held months are replaced with an empty list. During a
                    // load-more they are kept, so the new trades can merge into months already
                    // shown.
                    if (!NewTradeOrderActivity.isLoading(activity)) {
                        NewTradeOrderActivity.setMonthTrades(activity, new ArrayList<MonthTradeDetailModel>());
                    }
                    JSONArray arr = response.getJSONArray("data");
                    // True when this element's month is already held. It decides between appending
                    // to that month and adding a new month.
                    Boolean monthListed = false;
                    for (int i = 0; i < arr.length(); i++) {
                        monthListed = false;
                        // A fresh model is made for every element, but it is filled and added only
                        // when the month is new.
                        NewTradeOrderActivity.setMonthDetail(activity, new MonthTradeDetailModel());
                        JSONObject tOrder = new JSONObject(arr.optString(i));
                        String month = tOrder.getString("month");//新到的月份记录
                        String income = tOrder.getString("intcome");
                        String outcome = tOrder.getString("outcome");
                        JSONArray array = tOrder.getJSONArray("tradeList");
                        // Linear scan over the held months. Example: months A and B are held and
                        // the reply's month is B, so monthListed becomes true and B's trades are
                        // appended to the existing B entry rather than to a second B entry.
                        for (int j = 0; j < NewTradeOrderActivity.getMonthTrades(activity).size();
                             j++) {
                            System.out.println(month.equals(NewTradeOrderActivity.getMonthTrades(activity).get(j)
                                    .getTrademonth()));
                            if (month.equals(NewTradeOrderActivity.getMonthTrades(activity).get(j)
                                    .getTrademonth())) {
                                monthListed = true;
                            }
                        }
                        if (!monthListed) {
                            NewTradeOrderActivity.getMonthDetail(activity).setTrademonth(month);
                            NewTradeOrderActivity.getMonthDetail(activity).setIncome(income);
                            NewTradeOrderActivity.getMonthDetail(activity).setOutcome(outcome);
                        }
                        // The trade list is rebuilt per element, so after the outer loop it holds
                        // only the last month's trades.
                        NewTradeOrderActivity.setTradeDetails(activity, new ArrayList<TradeDetailNewListModel>());
                        TradeDetailNewListModel subModel = null;
                        for (int dx = 0; dx < array.length(); dx++) {
                            subModel = new TradeDetailNewListModel().parseJSON(array.optString(dx));
                            // Null parse results are skipped, so they are neither counted nor
                            // shown.
                            if (subModel != null)
                                NewTradeOrderActivity.getTradeDetails(activity).add(subModel);
                        }
                        NewTradeOrderActivity.addLoadedCount(activity, NewTradeOrderActivity.getTradeDetails(activity).size());
                        Logger.debug("-----当前的页数：-----" + page + "-------当前的条数:-----" + NewTradeOrderActivity.getLoadedCount(activity));
                        NewTradeOrderActivity.updatePullState(activity);
                        // 将新到的数据添加到month列表中 如果是新月份则在后面增加一个月 否则在原来的月份上添加新的tradeList
                        for (int n = 0; n < NewTradeOrderActivity.getMonthTrades(activity).size(); n++) {
                            Logger.debug("----jdoe------month--" + month + "---" + NewTradeOrderActivity.getMonthTrades(activity).get(n).getTrademonth());
                            System.out.println(month.equals(NewTradeOrderActivity.getMonthTrades(activity).get(n).getTrademonth()));
                            if (month.equals(NewTradeOrderActivity.getMonthTrades(activity).get(n).getTrademonth())) {
                                NewTradeOrderActivity.getMonthTrades(activity).get(n).getTradeList()
                                        .addAll(NewTradeOrderActivity.getTradeDetails(activity));
                            }
                        }
                        // A new month takes the list parsed above and goes at the end, so months
                        // keep the reply's order after the ones already held.
                        if (!monthListed) {
                            NewTradeOrderActivity.getMonthDetail(activity).setTradeList(NewTradeOrderActivity.
                                    getTradeDetails(activity));
                            NewTradeOrderActivity.getMonthTrades(activity).add(NewTradeOrderActivity.getMonthDetail(activity));
                        }
                    }
                    //没交易
                    if (NewTradeOrderActivity.getMonthTrades(activity) == null || NewTradeOrderActivity.getMonthTrades(activity).isEmpty() || NewTradeOrderActivity.getTradeDetails(activity) == null || hasNoTrades()) {
                        NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.VISIBLE);
                        NewTradeOrderActivity.getHaveLayout(activity).setVisibility(View.GONE);
                    } else {//有交易
                        NewTradeOrderActivity.getNoLayout(activity).setVisibility(View.GONE);
                        NewTradeOrderActivity.getHaveLayout(activity).setVisibility(View.VISIBLE);
                        Logger.debug("-----jdoe--tradeList.size()-" + NewTradeOrderActivity.getTradeDetails(activity).size());
                        // A first page starts a new month list: the adapter is made over it.
                        if (NewTradeOrderActivity.getMonthAdapter(activity) == null || !NewTradeOrderActivity.isLoading(activity)) {
                            NewTradeOrderActivity.setMonthAdapter(activity, new TradeMonthAdapter(NewTradeOrderActivity.getContext(activity), NewTradeOrderActivity.getMonthTrades(activity)));
                            NewTradeOrderActivity.getTradeList(activity).setAdapter(NewTradeOrderActivity.getMonthAdapter(activity));
                        } else {
                            // During a load-more the month list object was appended to in place
                            // rather than replaced, so notifying the adapter is enough.
                            NewTradeOrderActivity.getMonthAdapter(activity).notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when every held month has a null or empty trade list, and also when no months
     * are held at all.
     */
    private boolean hasNoTrades() {
        for (MonthTradeDetailModel m : NewTradeOrderActivity.getMonthTrades(activity)) {
            if (m.getTradeList() != null && !m.getTradeList().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
