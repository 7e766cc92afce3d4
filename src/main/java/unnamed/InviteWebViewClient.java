/*
 * WebView client for InviteActivity that passes the member id into the page through
 * pushMemberIdToPage once the page finishes loading.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 让当前邀请页面可以使用WebView接管
 */
class InviteWebViewClient extends WebViewClient {
	final InviteActivity owner;
	
	InviteWebViewClient(InviteActivity owner) {
		this.owner = owner;
	}

	 @Override  
	 public void onPageFinished(WebView view, String url) {
		 super.onPageFinished(view, url);
		 owner.pushMemberIdToPage();
	 }

}
