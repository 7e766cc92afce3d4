/*
 * Empty-view button handler that sends a broadcast with a fixed action through the fragment's
 * activity when a tab's list has no trades.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.view.EmptyView;

class RobButtonListener implements EmptyView.OnButtonClickListener {
    final TradeFragment fragment;

    RobButtonListener(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("com.renlarel.shop.fragment.rob");
        fragment.activity.sendBroadcast(intent);
    }
}
