package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.view.AutoListView;

import java.util.List;

import org.junit.Test;

import standin.RobPaths;
import standin.ShopBackend;
import unnamed.RobBusinessFragment;

/** The inquiries tab, the quote screens and the route (issue 9, jobs 1-5). */
public class RobTest extends AppHarness {

	private static final String LIST_PATH = "/okdishop/inquiryInfo/queryInquiryInfoByShopId";

	private RobPaths rob;
	private String shopId;
	private HomeFragmentHost home;

	/** Logs in to the inquiries tab and waits for its first load (no inquiries yet); returns its list. */
	private AutoListView inquiriesTab() {
		home = loginToHome();
		rob = RobPaths.of(backend);
		shopId = (String) owner.get("shopId");
		View empty = home.findViewById(R.id.empty_no_rob);
		await(() -> empty.getVisibility() == View.VISIBLE);
		return home.findViewById(R.id.lv_rob);
	}

	private static int rows(AutoListView list) {
		return list.getAdapter().getCount() - 2;
	}

	/** The text a row of the list shows in its view id. */
	private static String rowText(AutoListView list, int index, int id) {
		View row = list.getAdapter().getView(index + 1, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String address(String inquiryId) {
		return (String) rob.inquiry(inquiryId).get("addresseeAddress");
	}

	private int listRequests() {
		int n = 0;
		for (ShopBackend.Request request : backend.requests.toArray(new ShopBackend.Request[0])) {
			n += request.path.equals(LIST_PATH) ? 1 : 0;
		}
		return n;
	}

	/** A finger drags the list down from its top and lets go. */
	private void pullDown(AutoListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 40; y <= 1000; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	@Test
	public void inquiryListPagesRefreshesAndShowsEmptyAndOfflinePanels() {
		AutoListView list = inquiriesTab();
		TextView emptyText = home.findViewById(R.id.tv_no_message);
		assertEquals("生意已被抢光啦", emptyText.getText().toString());

		// 25 customers ask; a reload broadcast shows the first page of 20, newest first
		List<String> ids = rob.addInquiries(shopId, 25);
		home.sendBroadcast(new Intent(RobBusinessFragment.ACTION_FRESH_ROB));
		await(() -> rows(list) == 20);
		assertEquals(address(ids.get(24)), rowText(list, 0, R.id.tv_addr));
		assertEquals(View.GONE, home.findViewById(R.id.empty_no_rob).getVisibility());

		// scrolling to the end loads page 2 (C1: not page 1 again)
		list.setSelection(list.getCount() - 2);
		idle(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> rows(list) == 25);
		idle(1000);
		assertEquals(25, rows(list));
		assertEquals(address(ids.get(0)), rowText(list, 24, R.id.tv_addr));

		// pull down: page 1 again, with the newest inquiry on top
		String newest = rob.addInquiries(shopId, 1).get(0);
		list.setSelection(0);
		idle(100);
		pullDown(list);
		await(() -> rows(list) == 20 && address(newest).equals(rowText(list, 0, R.id.tv_addr)));

		// offline: the no-network panel; its reload button brings the list back
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		int requests = listRequests();
		pullDown(list);
		await(() -> rows(list) == 0);
		View noNet = home.findViewById(R.id.ll_no_net);
		assertEquals(View.VISIBLE, noNet.getVisibility());
		assertEquals(requests, listRequests());
		shadowOf(cm).setActiveNetworkInfo(online);
		click(home, R.id.btn_reload);
		await(() -> rows(list) == 20);
		assertEquals(View.GONE, noNet.getVisibility());
		assertTrue(list.getChildCount() > 0);
	}
}
