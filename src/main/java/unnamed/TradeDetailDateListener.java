/*
 * When the user picks a month as a "yyyy-MM" string, shows it as the activity's right-hand text,
 * with 年 in place of the hyphen and 月 appended. It then asks DateUtil for that month's first and
 * last bounds and reloads the details for that range.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.TradeDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TradeDetailDateListener implements TradeDetailActivity.DateSelectListener {
    private final TradeDetailActivity activity;

    public TradeDetailDateListener(TradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String str = dateStr.replace("-", "年") + "月";
        activity.setRightText(str);
        Date date;
        try {
            // The text is updated before parsing, so an unparsable string still changes the label
            // but loads nothing.
            date = sdf.parse(dateStr);
            Map<String, String> r = DateUtil.getMonthBounds(date);
            String mStartTime = r.get("first");
            String mEndTime = r.get("last");
            TradeDetailActivity.loadDetails(activity,mStartTime,mEndTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }
}
