package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.wallet.BillDetailsActivity;
import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.activity.trade.TradePaymentActivity;
import com.renlarel.shop.view.AutoListView;
import com.renlarel.shop.view.CircularImage;
import com.renlarel.shop.view.SelectPhoneWindow;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ShopBackend;
import standin.TradePaths;
import standin.TradePaths.Trade;
import unnamed.TradeFragment;
import unnamed.UserStorage;

/** Orders tab, order details, couriers, delivery, deletion, payment; bills and bill details. */
public class TradesTest extends AppHarness {

	private TradePaths trades;
	private HomeFragmentHost home;
	private TradeFragment orders;
	/** The seed's orders as the customers placed them: new, new, delivering, done, cancelled. */
	private List<Trade> placed;

	@Test
	public void ordersTabListsEachPageByLabelAndSwipe() {
		openOrdersTab(true);
		assertEquals(5, rows(0));
		assertEquals("待送货", rowText(0, 0, R.id.tv_trade_flag));
		assertEquals("已取消", rowText(0, 4, R.id.tv_trade_flag));
		assertEquals("东城区东华门大街5号2单元301", rowText(0, 0, R.id.tv_trade_addr));
		assertEquals("5 件商品", rowText(0, 0, R.id.tv_product_count));
		assertEquals("合计：37.40元", rowText(0, 0, R.id.tv_total_price));
		assertEquals("168m", rowText(0, 0, R.id.tv_distance));
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 2);
		pager().setCurrentItem(2); // where a swipe ends
		await(() -> rows(2) == 1);
		click(orders, R.id.tv_guid4);
		await(() -> rows(3) == 1);
	}

	@Test
	public void ordersPagePullsDownToRefreshAndLoadsMorePages() {
		openOrdersTab(false);
		placeNewOrders(19);
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 19);
		AutoListView list = list(1);
		placeNewOrders(3);
		drag(list, 700);
		await(() -> rows(1) == 20);
		assertEquals("1", lastRequest("getSellTradeList").get("currentPage"));
		list.setSelection(list.getCount() - 2); // its last row: the footer shows below it
		idle(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll comes to rest
		await(() -> rows(1) == 22);
		assertEquals("2", lastRequest("getSellTradeList").get("currentPage"));
	}

	@Test
	public void emptyOrdersPageLeadsToInquiriesAndOfflinePageReloads() {
		home = loginToHome();
		trades = TradePaths.current();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		showOrdersTab();
		View page = (View) list(0).getParent();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_message).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		page.findViewById(R.id.btn_reload).performClick();
		await(() -> list(0).getAdapter() != null);
		View empty = page.findViewById(R.id.empty_no);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_no_message).getVisibility());
		assertEquals("你的店铺还没有订单", text(empty, R.id.tv_no_message));
		Button go = (Button) empty.findViewById(R.id.btn);
		assertEquals("去抢生意", go.getText().toString());
		go.performClick();
		idle(100);
		assertTrue(orders.isHidden());
	}

	// ===== helpers =====

	/** The owner logs in (customers have ordered from the shop, if ordered) and opens the orders tab. */
	private void openOrdersTab(boolean ordered) {
		home = loginToHome();
		trades = TradePaths.current();
		if (ordered) {
			placed = trades.placeSeedOrders(shopId());
		}
		showOrdersTab();
		await(() -> list(0).getAdapter() != null);
	}

	private void showOrdersTab() {
		click(home, R.id.radio_order);
		idle(100);
		orders = (TradeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_order");
	}

	private void placeNewOrders(int count) {
		for (int i = 0; i < count; i++) {
			trades.placeOrder(shopId(), 1);
		}
	}

	private String shopId() {
		return (String) owner.get("shopId");
	}

	private ShopBackend.Request lastRequest(String pathEnd) {
		ShopBackend.Request last = null;
		synchronized (backend.requests) {
			for (ShopBackend.Request r : backend.requests) {
				if (r.path.endsWith(pathEnd)) {
					last = r;
				}
			}
		}
		return last;
	}

	private ViewPager pager() {
		return (ViewPager) orders.getView().findViewById(R.id.viewpager);
	}

	private AutoListView list(int tab) {
		return (AutoListView) field(orders, "listView" + tab);
	}

	/** Order rows on a page (without the list's header and footer), or -1 before its first load. */
	private int rows(int tab) {
		AutoListView list = list(tab);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	private String rowText(int tab, int index, int id) {
		AutoListView list = list(tab);
		return text(list.getAdapter().getView(index + 1, null, list), id);
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	private static void click(TradeFragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
	}

	/** A finger goes down on the view, moves down by dy pixels (up if negative) and lifts. */
	private void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2;
		int y = dy > 0 ? 20 : view.getHeight() - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle(50);
	}

	private static boolean hasField(Class<?> cls, String name) {
		for (Field f : cls.getDeclaredFields()) {
			if (f.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static Object field(Object owner, String name) {
		try {
			Class<?> cls = owner.getClass();
			while (!hasField(cls, name)) {
				cls = cls.getSuperclass();
			}
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
