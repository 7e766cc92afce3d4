/*
 * Turns the trade-detail reply into screen state on TradeDetailActivity. When RESULT is "success",
 * Gson maps the DATA array into TradeDetailModel objects, which are stored on the activity. An
 * empty list shows the empty layout; otherwise a new TradeDetailAdapter is attached and the
 * month's income and outcome totals are written out. Totals of one million or more are divided by
 * ten thousand and shown with the 万元 unit. Failures show the shared error string, and JSON errors
 * are only printed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.TradeDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class TradeDetailResponseHandler extends BaseResponseHandler {
    private final TradeDetailActivity activity;

    public TradeDetailResponseHandler(TradeDetailActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);

        ToastUtil.show(activity.context, activity.getResources().getString(
                R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject baseJson = new SafeJsonObject(responseString);
                if (baseJson.getString("RESULT").equals("success")) {
                    double total = baseJson.getDouble("incomeTotal");//收入总计
                    double total2 = baseJson.getDouble("outcomeTotal");//支出总计

                        JSONArray jsondata = baseJson.getJSONArray("DATA");
                        // The TypeToken subclass carries the generic list type, which Gson needs
                        // to build TradeDetailModel elements.
                        Type types = new TradeDetailTypeToken(this).getType();
                        Gson gson = new Gson();
                        // The raw ArrayList cast is unchecked; the element type comes only from
                        // the token given to Gson.
                        TradeDetailActivity.setTradeDetails(activity,(ArrayList) gson.fromJson(jsondata.toString(), types));
                    // A null list and an empty list both count as no records and switch to the
                    // empty layout. In that case the totals are not shown.
                    if (TradeDetailActivity.getTradeDetails(activity) == null || TradeDetailActivity.getTradeDetails(activity).isEmpty()) {
                            TradeDetailActivity.getNoLayout(activity).setVisibility(View.VISIBLE);
                            TradeDetailActivity.getHaveLayout(activity).setVisibility(View.GONE);
                        } else {
                        // Each successful reply builds a fresh adapter rather than updating the
                        // existing adapter's list.
                        TradeDetailActivity.setAdapter(activity,new TradeDetailAdapter(TradeDetailActivity.getContext(activity),TradeDetailActivity.getTradeDetails(activity)));
                        TradeDetailActivity.getTradeListView(activity).setAdapter(TradeDetailActivity.getAdapter(activity));
                            TradeDetailActivity.getNoLayout(activity).setVisibility(View.GONE);
                            TradeDetailActivity.getHaveLayout(activity).setVisibility(View.VISIBLE);
                            String totals;
                            // Example: 2500000 becomes 250.0 and is shown in 万元, while 999999.99
                            // stays below the limit and is shown in 元. The outcome total below
                            // follows the same rule.
                            if (total < 1000000) {
                                totals = StringUtils.formatDecimal(total);
                                TradeDetailActivity.getMonthIn(activity).setText(totals + "元");
                            } else {
                                total = total / 10000.0;
                                totals = StringUtils.formatDecimal(total);
                                TradeDetailActivity.getMonthIn(activity).setText(totals + "万元");
                            }
                            String totals2;
                            if (total2 < 1000000) {
                                totals2 = StringUtils.formatDecimal(total2);
                                TradeDetailActivity.getMonthOut(activity).setText(totals2 + "元");
                            } else {
                                total2 = total2 / 10000.0;
                                totals2 = StringUtils.formatDecimal(total2);
                                TradeDetailActivity.getMonthOut(activity).setText(totals2 + "万元");
                            }

                        }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
