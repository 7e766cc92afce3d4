package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the two shelf broadcasts. Both reload the shop from ShopStorage before reloading the page,
 * so later status checks see the current value.
 */
class ShelvesReceiver extends BroadcastReceiver {
    final ShelvesFragment shelves;

    ShelvesReceiver(ShelvesFragment shelves) {
        super();
        this.shelves = shelves;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(ShelvesFragment.ACTION_REFRESH)) {
                shelves.shopModel = ShopStorage.getShop(shelves.activity);
                shelves.webView.loadUrl(shelves.shelfUrl);
            }
            // This is a separate check rather than else-if. An intent carries a single action, so
            // at most one branch runs.
            if (action.equals(ShelvesFragment.ACTION_ADD_URL)) {
                shelves.shopModel = ShopStorage.getShop(shelves.activity);
                shelves.webView.loadUrl(shelves.shelfAddUrl);
            }
        }
    }
}
