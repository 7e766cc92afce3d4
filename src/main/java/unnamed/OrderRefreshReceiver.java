/*
 * Routes order refresh broadcasts to TradeFragment. Four of the actions each name one tab: if that
 * tab is already showing, the fragment reloads it, and otherwise the pager switches to it. The
 * fifth action reloads only while page 0 or 3 is showing. The receiver reads and writes the
 * fragment's currentTab and viewPager fields directly, so it shares that state with the fragment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class OrderRefreshReceiver extends BroadcastReceiver {
    final TradeFragment fragment;

    OrderRefreshReceiver(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        System.out.println("action==" + action);
        // currentTab is synced from the pager first because every branch below compares against
        // it, and a stale value would reload or skip the wrong tab.
        fragment.currentTab = fragment.viewPager.getCurrentItem();
        // 只处理动作
        if (action != null) {
            // setCurrentItem to a different page fires the fragment's onPageSelected, which
            // already resets that tab's page index and requests its data. So onRefresh is only
            // called when the target tab is already the current one.
            if (action.equals(TradeFragment.ACTION_REFRESH_FOUR)) {
                Logger.log("devtag", ""+ fragment.viewPager.getCurrentItem());

                if (fragment.currentTab == 0) {
                    fragment.onRefresh();
                } else {
                    fragment.viewPager.setCurrentItem(0);
                }
            }
            if (action.equals(TradeFragment.ACTION_REFRESH_ING)) {
                if (fragment.currentTab == 2) {
                    // 如果在进行中，刷新
                    fragment.onRefresh();
                } else {
                    // 否则选中进行中tab
                    fragment.viewPager.setCurrentItem(2);
                }

            }
            // The fragment sends this action after a trade detail returns RESULT_OK. For example,
            // on tab 3 it moves the pager to tab 1, and on tab 1 it reloads tab 1.
            if (action.equals(TradeFragment.ACTION_REFRESH)) {
                if (fragment.currentTab == 1) {
                    fragment.onRefresh();
                } else {
                    fragment.viewPager.setCurrentItem(1);
                }
            }
            if (action.equals(TradeFragment.ACTION_REFRESH_TWO)) {
                if (fragment.currentTab == 3) {
                    fragment.onRefresh();
                } else {
                    fragment.viewPager.setCurrentItem(3);
                }
            }
            // This action never changes the page, so while tab 1 or 2 is showing it does nothing
            // at all.
            if (action.equals(TradeFragment.ACTION_REFRESH_FIVE)) {
                Log.d("TradeFragment", "getCurrentItem==" + fragment.currentTab);
                if (fragment.viewPager.getCurrentItem() == 0 || fragment.viewPager.getCurrentItem() == 3) {// 只在第 0 或第 3 页时刷新
                    fragment.currentTab = fragment.viewPager.getCurrentItem();
                    Log.d("TradeFragment", "getCurrentItem" + fragment.currentTab);
                    fragment.onRefresh();
                }
            }

        }
    }
}
