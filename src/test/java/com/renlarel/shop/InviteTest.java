/*
 * Checks the invite tab from login to a finished share. The test logs in through the harness,
 * opens the tab and checks the URL its WebView loads for promo type 2 and the owner's member id.
 * It then reports the page as finished, so the app passes the member id into the page with a
 * javascript: URL. Finally it calls the page's share method on a JavaBridge thread and picks a
 * platform on the share board.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.umeng.socialize.SocialStandIn;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;

import unnamed.InviteActivity;

/** The invite tab: the invite page of the promo type "2" and its share board. */
public class InviteTest extends AppHarness {

	@Before
	public void resetSocialService() {
		// The social service keeps a static list of shared posts across tests, so it is cleared
		// here and shared.get(0) below reads this test's post.
		SocialStandIn.reset();
	}

	@Test
	public void inviteTabShowsTheLifeInvitePageAndSharesIt() {
		HomeFragmentHost home = loginToHome();
		String memberId = (String) owner.get("memberId");
		click(home, R.id.radio_invite);
		await(() -> home.findViewById(R.id.wv_invitation) != null);
		WebView page = home.findViewById(R.id.wv_invitation);
		await(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains("scanCode?productType=2&memberId=" + memberId));

		// the WebView reports the page loaded: the page gets the member id
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		assertEquals("javascript:setNames({\"memberId\":\"" + memberId + "\"})", shadowOf(page).getLastLoadedUrl());

		// the page's share button: the board, then WeChat Moments
		onPage(((InviteActivity.InviteJsBridge) shadowOf(page).getJavascriptInterface("Android"))::toShare);
		// The share board is a popup window, so it is found through the application's latest popup
		// rather than the home screen's views.
		PopupWindow board = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		GridView platforms = board.getContentView().findViewById(R.id.gv_board);
		assertEquals(4, platforms.getAdapter().getCount());
		// Position 1 of the four-item grid is the platform asserted below as WEIXIN_CIRCLE; the
		// board must close on the tap, before the success toast arrives.
		platforms.performItemClick(null, 1, 0);
		assertFalse(board.isShowing());
		awaitToast("分享成功");
		SocialStandIn.SharedPost post = SocialStandIn.shared.get(0);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, post.platform);
		assertEquals("邀请生活用户", post.title);
		assertTrue(post.targetUrl, post.targetUrl.contains("invite?productType=2&memberId=" + memberId));
		assertEquals(R.drawable.share_logo, post.imageResId);
	}
}
