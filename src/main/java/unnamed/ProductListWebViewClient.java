/*
 * After the default WebViewClient handling, each finished page load calls initHeadViews on the
 * product list activity, and that includes reloads.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlarel.shop.activity.shelves.ProductListActivity;

public class ProductListWebViewClient extends WebViewClient {

    final ProductListActivity activity;

    public ProductListWebViewClient(ProductListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.initHeadViews();
    }

}
