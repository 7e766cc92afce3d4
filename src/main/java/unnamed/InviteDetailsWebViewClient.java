/*
 * WebView client for the invite details page. Each time a page finishes loading, it calls
 * InviteDetailsActivity.refreshMemberId after the default handling.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlarel.shop.activity.invite.InviteDetailsActivity;

public class InviteDetailsWebViewClient extends WebViewClient {
	final InviteDetailsActivity activity;
	
	public InviteDetailsWebViewClient(InviteDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		InviteDetailsActivity.refreshMemberId(activity);
	}
}
