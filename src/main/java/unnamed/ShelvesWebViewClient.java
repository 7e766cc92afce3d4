/*
 * After the default handling, each finished page in the shelf WebView calls setShopInfo, which
 * passes the shop and member ids to the page.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShelvesWebViewClient extends WebViewClient {
    final ShelvesFragment shelves;

    ShelvesWebViewClient(ShelvesFragment shelves) {
        super();
        this.shelves = shelves;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        shelves.setShopInfo();
    }
}
