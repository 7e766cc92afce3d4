/*
 * Drives the orders tab, the order details screen and the bills screen against orders and bills
 * seeded through TradePaths. The orders tab has four pages: TradeFragment's listView0 to listView3
 * inside a ViewPager. Tests share state through fields set by the helpers. openOrdersTab logs in,
 * takes the current TradePaths, places the seed orders if asked and shows the tab. openOrder taps
 * a row, reads the queued started-for-result activities to find the details start, opens it and
 * waits until it has loaded. Private members are read by reflection through field(). Page rows are
 * counted without the header and footer that each AutoListView adds.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.wallet.BillDetailsActivity;
import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.activity.trade.TradePaymentActivity;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.AutoListView;
import com.renlarel.shop.view.CircularImage;
import com.renlarel.shop.view.SelectPhoneWindow;
import com.renlarel.shop.view.pullview.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopBackend;
import standin.TradePaths;
import standin.TradePaths.Trade;
import unnamed.TradeFragment;
import unnamed.UserStorage;

/** Orders tab, order details, couriers, delivery, deletion, payment; bills and bill details. */
public class TradesTest extends AppHarness {

	/**
	 * The running backend's order and bill store, set by openOrdersTab or openBills; null before
	 * either has run.
	 */
	private TradePaths trades;
	private HomeFragmentHost home;
	/**
	 * Set by showOrdersTab once the orders tab's fragment exists; the page helpers read their
	 * lists from it.
	 */
	private TradeFragment orders;
	/** The seed's orders as the customers placed them: new, new, delivering, done, cancelled. */
	private List<Trade> placed;
	/** How the orders tab opened the details last. */
	private IntentForResult detailsStart;

	@Test
	public void ordersTabListsEachPageByLabelAndSwipe() {
		openOrdersTab(true);
		// Page 0 lists all five seed orders, so it holds the first order, which is new, as well as
		// the last, which is cancelled.
		assertEquals(5, rows(0));
		assertEquals("待送货", rowText(0, 0, R.id.tv_trade_flag));
		assertEquals("已取消", rowText(0, 4, R.id.tv_trade_flag));
		assertEquals("东城区东华门大街5号2单元301", rowText(0, 0, R.id.tv_trade_addr));
		assertEquals("5 件商品", rowText(0, 0, R.id.tv_product_count));
		assertEquals("合计：37.40元", rowText(0, 0, R.id.tv_total_price));
		assertEquals("168m", rowText(0, 0, R.id.tv_distance));
		// A label tap loads its page on first show. rows(1) is -1 until that answer arrives, then
		// 2 for the two new orders.
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 2);
		assertEquals(5, rows(0)); // a page's answer leaves the other pages as they were
		// Setting the pager's item directly gives the state a finished swipe leaves. Page 2 then
		// loads its single delivering order.
		pager().setCurrentItem(2); // where a swipe ends
		await(() -> rows(2) == 1);
		click(orders, R.id.tv_guid4);
		await(() -> rows(3) == 1);
	}

	@Test
	public void ordersPagePullsDownToRefreshAndLoadsMorePages() {
		openOrdersTab(false);
		// Each order has one item. The 19 fit on one page, so the first load shows all of them.
		placeNewOrders(19);
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 19);
		AutoListView list = list(1);
		placeNewOrders(3);
		// A downward drag refreshes page 1. There are now 22 orders, but the answer holds 20,
		// which shows a page is 20 orders.
		drag(list, 700);
		await(() -> rows(1) == 20);
		assertEquals("1", lastRequest("getSellTradeList").get("currentPage"));
		// The adapter count includes the header and footer. With 20 rows the count is 22, so
		// position 20 is the last order row.
		list.setSelection(list.getCount() - 2); // its last row: the footer shows below it
		idle(100);
		// Coming to rest at the end is what asks for the next page. Page 2 brings the remaining 2
		// orders, making 22.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll comes to rest
		await(() -> rows(1) == 22);
		assertEquals("2", lastRequest("getSellTradeList").get("currentPage"));
	}

	@Test
	public void openingAnOrderChecksItsStatusFirst() {
		openOrdersTab(true);
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 2);
		TradeDetailsActivity details = openOrder(1, 0);
		// The details screen gets its mode through the intent's flags. The support library packs a
		// fragment's index above the low 16 bits of a request code, so only those low bits are
		// compared with 17.
		assertEquals(TradeDetailsActivity.MODE_WAIT_DISPATCH, details.getIntent().getFlags());
		assertEquals(17, detailsStart.requestCode & 0xffff);
		// The customer cancels the other new order before the owner taps it.
		trades.cancelOrder(placed.get(1).tradeId, "买家取消：不需要了");
		// Position 2 is the second order row, since position 0 is the list header.
		list(1).performItemClick(null, 2, 0);
		// The status check fails before anything opens: a toast, a reload of the page down to the
		// one remaining new order, and no details started.
		awaitToast(home.getString(R.string.order_status_wrong));
		await(() -> rows(1) == 1);
		assertNull(shadowOf(home).getNextStartedActivityForResult());
	}

	@Test
	public void orderDetailsShowEveryBlockAndThePhoneChoices() {
		TradeDetailsActivity d = openNewOrder();
		assertEquals("待送货", text(d, R.id.tv_trade_status));
		assertEquals("李女士", text(d, R.id.tv_trade_name));
		assertEquals("东城区东华门大街5号2单元301", text(d, R.id.tv_trade_addr));
		assertEquals(placed.get(0).tradeNum, text(d, R.id.tv_trade_num));
		assertEquals("¥37.40", text(d, R.id.tv_total_money));
		assertEquals("5 件", text(d, R.id.tv_product_countss));
		ListView products = (ListView) d.findViewById(R.id.lv_product);
		assertEquals(2, products.getAdapter().getCount());
		// Only 2 of the order's 4 product lines are listed at first; the label counts the 2 hidden
		// ones. The "5 件" total above counts item quantity, not lines.
		assertEquals("显示其余2件商品", text(d, R.id.tv_count_goods));
		click(d, R.id.tv_count_leftedgoods);
		assertEquals(4, products.getAdapter().getCount());
		assertEquals("收起商品", text(d, R.id.tv_count_goods));
		click(d, R.id.tv_count_leftedgoods);
		assertEquals(2, products.getAdapter().getCount());
		// The breakdown adds up: coupons 2.00 + third-party 5.00 + WeChat 30.40 = 37.40, the order
		// total.
		assertEquals("¥37.40", text(d, R.id.tv_tradeTotalAmount));
		assertEquals("+¥2.00", text(d, R.id.tv_couponsTotalAmount));
		assertEquals("+¥5.00", text(d, R.id.tv_thirdPayAmount));
		assertEquals("微信支付", text(d, R.id.purse_weixin_pay));
		assertEquals("+¥30.40", text(d, R.id.tv_weixinPayAmount));
		assertEquals("请送到门口", text(d, R.id.tv_shopper_message));
		assertEquals(View.GONE, d.findViewById(R.id.ll_leveWords).getVisibility());
		click(d, R.id.bt_phone);
		// Only the customer's number row is shown; the second row is GONE.
		SelectPhoneWindow phones = TradeDetailsActivity.getPhoneWindow(d);
		assertTrue(phones.isShowing());
		assertEquals("13911110001", text(phones.getContentView(), R.id.tv_shopPhoneNumber));
		assertEquals(View.GONE, phones.getContentView().findViewById(R.id.ll_item2).getVisibility());
		// Tapping the number starts a dial intent with a tel: uri and closes the window.
		phones.getContentView().findViewById(R.id.ll_item1).performClick();
		assertEquals("tel:13911110001", shadowOf(d).getNextStartedActivity().getDataString());
		assertFalse(phones.isShowing());
	}

	@Test
	public void courierIsCalledTakesTheOrderAndTheCallIsCancelled() {
		TradeDetailsActivity d = openNewOrder();
		Trade trade = trades.trade(placed.get(0).tradeId);
		assertEquals("2", text(d, R.id.tv_dispatch_num)); // two couriers within 3 km of the shop
		click(d, R.id.btn_dispatch_hint);
		// The help dialog shows a page under the app's base url in its WebView; the close button
		// dismisses it.
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(AppContext.getBaseUrl() + "okdishop/forapp/about-courier.jsp",
				shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		help.findViewById(R.id.btn_close_dialog).performClick();
		assertFalse(help.isShowing());
		click(d, R.id.btn_call_dispatch);
		// While a courier call is waiting, the button turns into cancel and starting delivery is
		// disabled. The backend's broadcastStatus is 0.
		await(() -> "取消呼叫".equals(text(d, R.id.btn_call_dispatch)));
		assertFalse(d.findViewById(R.id.btn_start_dispatch).isEnabled());
		assertEquals(0, trade.broadcastStatus);
		// Opened again, the details show the call waiting (the block is set after the status).
		TradeDetailsActivity again = (TradeDetailsActivity) open(d.getIntent());
		await(() -> loaded(again));
		assertEquals("取消呼叫", text(again, R.id.btn_call_dispatch));
		assertEquals(View.VISIBLE, again.findViewById(R.id.rl_wait_dispatch).getVisibility());
		again.finish();
		// A courier takes it: on push 0101 the background service broadcasts the refresh.
		trades.courierAccepts(trade.tradeId);
		// The broadcast is sent by the test itself, in place of the background service's refresh.
		d.sendBroadcast(new Intent(TradeDetailsActivity.REFRESH_ACTION));
		await(() -> "赵师傅".equals(text(d, R.id.tv_dispatch_name)));
		assertEquals(View.VISIBLE, d.findViewById(R.id.rl_dispatch_receive).getVisibility());
		click(d, R.id.btn_call_dispatch_phone);
		assertEquals("tel:13722220001", shadowOf(d).getNextStartedActivity().getDataString());
		click(d, R.id.btn_call_dispatch);
		// Cancelling after a courier accepted leaves broadcastStatus 3, enables starting delivery
		// again and shows the nearby-courier count once more.
		await(() -> "呼叫配送员".equals(text(d, R.id.btn_call_dispatch)));
		assertEquals(3, trade.broadcastStatus);
		assertTrue(d.findViewById(R.id.btn_start_dispatch).isEnabled());
		assertEquals(View.VISIBLE, d.findViewById(R.id.rl_nearby_dispatch_num).getVisibility());
	}

	@Test
	public void startingDeliveryMovesTheOrderToDelivering() {
		TradeDetailsActivity d = openNewOrder();
		EditText note = (EditText) d.findViewById(R.id.cet_seller_message);
		// The long note is cut to its first 20 characters and the field shows the limit toast.
		note.setText("您好，您的订单已经打包完毕，店家马上出发送到门口");
		assertEquals("留言不能多于20个字", toast());
		assertEquals(20, note.length());
		note.setText("马上出发");
		// Starting delivery sets the backend status to 1, stores the seller's note at messages
		// index 1 and names the shop as sendMember. The screen hides the dispatch block and shows
		// the note.
		click(d, R.id.btn_start_dispatch);
		await(() -> "送货中".equals(text(d, R.id.tv_trade_status)));
		assertEquals(View.GONE, d.findViewById(R.id.ll_dispatch).getVisibility());
		assertEquals("马上出发", text(d, R.id.tv_business_message1));
		Trade trade = trades.trade(placed.get(0).tradeId);
		assertEquals(1, trade.status);
		assertEquals("马上出发", trade.messages.get(1));
		assertEquals("好运小店", trade.sendMember);
		// The back key hands the change to the orders tab, as the title's back arrow does.
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
	}

	@Test
	public void startingDeliveryOfACancelledOrderClosesAndReloadsTheNewOrders() {
		openOrdersTab(true);
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 2);
		TradeDetailsActivity d = openOrder(1, 1);
		// The cancel happens after the details are open, so only the start-delivery request meets
		// the wrong status.
		trades.cancelOrder(placed.get(1).tradeId, "买家取消：不需要了");
		click(d, R.id.btn_start_dispatch);
		awaitToast(d.getString(R.string.order_status_wrong2));
		assertTrue(d.isFinishing());
		await(() -> rows(1) == 1); // the new-orders page, on screen, reloads
		// Status 3 is the cancelled state the backend keeps; the refused start did not change it.
		assertEquals(3, trades.trade(placed.get(1).tradeId).status);
	}

	@Test
	public void deletingADoneOrderAsksFirstAndReloadsTheDonePage() {
		openOrdersTab(true);
		click(orders, R.id.tv_guid4);
		await(() -> rows(3) == 1);
		TradeDetailsActivity d = openOrder(3, 0);
		assertEquals("删除订单", text(d, R.id.head_right));
		// The title's right button deletes a done order only after the confirm dialog's yes. The
		// details then finish and the done page reloads empty.
		click(d, R.id.head_right);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除订单？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
		confirm.findViewById(R.id.btn_yes).performClick();
		await(d::isFinishing);
		assertTrue(trades.trade(placed.get(3).tradeId).deletedByShop);
		await(() -> rows(3) == 0);
	}

	@Test
	public void confirmingPaymentCompletesTheOrderAndReloadsTheNewOrders() {
		openOrdersTab(true);
		TradeDetailsActivity d = openOrder(0, 2); // the delivering order, from the 全部 page
		assertEquals("送货中", text(d, R.id.tv_trade_status));
		assertEquals("赵师傅", text(d, R.id.tv_tradeSendMember)); // the courier block of a delivering order
		assertEquals("47", confirmPayment(d, "45")); // the numeric tradeAmount as the app reads it
		Trade trade = trades.trade(placed.get(2).tradeId);
		assertEquals(2, trade.status);
		// The amount typed as "45" is stored by the backend as cashAmount "45.00".
		assertEquals("45.00", trade.pay.get("cashAmount"));
		// Handing the details' RESULT_OK back to the home screen, where the fragment started it,
		// switches the pager to the new-orders page and reloads it with 2 rows.
		shadowOf(home).receiveResult(detailsStart.intent, Activity.RESULT_OK, null);
		await(() -> pager().getCurrentItem() == 1 && rows(1) == 2);
		// a new order paid from the new-orders page on screen: the page reloads without it
		confirmPayment(openOrder(1, 0), "37.4");
		// This time the paid order is one of the two on the new-orders page, so the reload leaves
		// 1.
		shadowOf(home).receiveResult(detailsStart.intent, Activity.RESULT_OK, null);
		await(() -> rows(1) == 1);
	}

	@Test
	public void billsShowMonthsLoadMoreAndFilterByType() {
		NewTradeOrderActivity bills = openBills(2);
		ListView months = (ListView) bills.findViewById(R.id.recyclerview);
		// The months list mixes month header rows with bill rows: 20 bills and 3 headers make 23.
		assertEquals(23, months.getAdapter().getCount()); // page 1: 20 bills in 3 months
		View june = months.getAdapter().getView(0, null, months);
		assertEquals("2025年06月", text(june, R.id.tv_trade_month));
		assertEquals("收入 86.40", text(june, R.id.tv_month_trade_income));
		assertEquals("支出 512.00", text(june, R.id.tv_trade_outlay));
		View first = months.getAdapter().getView(1, null, months);
		assertEquals("李女士的订单", text(first, R.id.tv_trade_name));
		assertEquals("+27.40", text(first, R.id.tv_trade_num));
		// An income row's type label uses the black_new colour.
		assertEquals(bills.getResources().getColor(R.color.black_new),
				((TextView) first.findViewById(R.id.jiaoyi_type)).getCurrentTextColor());
		months.setSelection(months.getCount() - 1);
		idle(100);
		drag(bills.findViewById(R.id.refresh_view), -800); // pulled up at the end
		idle(5100);
		// After the pull at the end, the list grows from 23 to 27 and the request asks for page 2.
		await(() -> months.getAdapter().getCount() == 27);
		assertEquals("2", lastRequest("getOKdiLifeCashTrade").get("currentPage"));
		// Filtering by a type hides the months list and fills a separate flat list, here with 4
		// bills.
		ListView byType = chooseBillType(bills, R.id.tv_extra_money);
		await(() -> byType.getAdapter() != null && byType.getAdapter().getCount() == 4);
		assertTrue(byType.isShown());
		assertEquals("提现到招商银行", text(byType.getAdapter().getView(0, null, byType), R.id.tv_trade_name));
		assertEquals(View.GONE, months.getVisibility());
		chooseBillType(bills, R.id.tv_all);
		await(() -> months.getVisibility() == View.VISIBLE);
		// Choosing all again shows the months list reloaded from page 1, at 23 rows as before.
		assertEquals(23, months.getAdapter().getCount()); // page 1 again, in a list of its own
	}

	@Test
	public void billsOfATypeStayWhenTheNextPageIsEmpty() {
		NewTradeOrderActivity bills = openBills(4); // 20 网站购物 bills: one full page
		ListView byType = chooseBillType(bills, R.id.tv_shopping);
		await(() -> byType.getAdapter() != null && byType.getAdapter().getCount() == 20);
		View pull = bills.findViewById(R.id.detailTypeView);
		byType.setSelection(19);
		idle(100);
		drag(pull, -800); // pulled up at the end
		// When the next page comes back empty, the pull view's mode becomes DISABLED. The 20 bills
		// and the non-empty layout stay as they were.
		await(() -> field(pull, "mode") == PullToRefreshBase.Mode.DISABLED); // page 2 came back empty
		assertEquals("2", lastRequest("getOKdiLifeCashTradeByType").get("currentPage"));
		assertEquals(View.VISIBLE, bills.findViewById(R.id.have_layout).getVisibility());
		assertEquals(View.GONE, bills.findViewById(R.id.no_layout).getVisibility());
		assertEquals(20, byType.getAdapter().getCount());
	}

	@Test
	public void billRowOpensItsDetailsWithTheBuyer() {
		NewTradeOrderActivity bills = openBills(1);
		ListView months = (ListView) bills.findViewById(R.id.recyclerview);
		// Position 1 is the first bill, since position 0 is the month header.
		months.getAdapter().getView(1, null, months).performClick();
		BillDetailsActivity bill = next(bills);
		assertEquals("收款金额", text(bill, R.id.tv_give_money));
		assertEquals("+27.40", text(bill, R.id.tv_pay_money));
		assertEquals("交易成功", text(bill, R.id.tv_trading_status));
		assertEquals("2025-06-18 19:20:05", text(bill, R.id.tv_exchange_hour));
		// The buyer's name and avatar arrive from a later getBillDetail request, so they are
		// awaited. The amount and status come from the row.
		await(() -> "李女士".equals(text(bill, R.id.tv_buyer_name)));
		assertEquals("13911110001", text(bill, R.id.tv_buyer_phone));
		assertEquals("微信支付", text(bill, R.id.tv_payment));
		// The order number shown is the tradeNum the details screen sent in its request.
		assertEquals(lastRequest("getBillDetail").get("tradeNum"), text(bill, R.id.tv_this_order_number));
		CircularImage avatar = (CircularImage) bill.findViewById(R.id.iv_cir_buyer_img);
		assertEquals(View.VISIBLE, avatar.getVisibility());
		await(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64); // the buyer's, not the fallback
	}

	@Test
	public void emptyOrdersPageLeadsToInquiriesAndOfflinePageReloads() {
		home = loginToHome();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the first page shows the no-network block and makes no request.
		// The saved info is put back below before reload is tapped.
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
		// After the reload, an empty answer shows the empty-shop block, whose button leaves the
		// orders tab.
		assertEquals("你的店铺还没有订单", text(empty, R.id.tv_no_message));
		Button go = (Button) empty.findViewById(R.id.btn);
		assertEquals("去抢生意", go.getText().toString());
		go.performClick();
		idle(100);
		// The tab is hidden, not removed, so orders still points at the fragment.
		assertTrue(orders.isHidden());
	}

	// ===== helpers =====

	/** The owner logs in (customers have ordered from the shop, if ordered) and opens the orders tab. */
	private void openOrdersTab(boolean ordered) {
		// home, trades and placed are the shared fields the tests read after this call.
		home = loginToHome();
		trades = TradePaths.current();
		if (ordered) {
			placed = trades.placeSeedOrders(shopId());
		}
		showOrdersTab();
		// Page 0 loads as the tab first shows, and its adapter is set only when that answer
		// arrives.
		await(() -> list(0).getAdapter() != null);
	}

	private void showOrdersTab() {
		click(home, R.id.radio_order);
		// The idle lets the tab's fragment transaction commit, so the tag lookup finds the
		// fragment.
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

	/** The owner opens the first new order from the new-orders page. */
	private TradeDetailsActivity openNewOrder() {
		openOrdersTab(true);
		click(orders, R.id.tv_guid2);
		await(() -> rows(1) == 2);
		return openOrder(1, 0);
	}

	/** The owner taps a row of a page: after the status check the details open and load. */
	private TradeDetailsActivity openOrder(int tab, int index) {
		// Positions are offset by one for the list header. The tap first checks the order's
		// status, so the details start can come later.
		list(tab).performItemClick(null, index + 1, 0);
		detailsStart = null;
		await(() -> {
			// The whole queue is read, keeping the last start of TradeDetailsActivity. Other
			// for-result starts in the queue are skipped, and a start left there would confuse a
			// later call.
			for (IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null;) {
				if (TradeDetailsActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
					detailsStart = started;
				}
			}
			return detailsStart != null;
		});
		// The recorded start is only a request; open() creates the details activity from its
		// intent.
		TradeDetailsActivity details = (TradeDetailsActivity) open(detailsStart.intent);
		await(() -> loaded(details));
		return details;
	}

	/** 确认收款 opens the payment for request 2, which pays the amount and closes the details with RESULT_OK; returns the amount due shown. */
	private String confirmPayment(TradeDetailsActivity d, String amount) {
		assertEquals("确认收款", text(d, R.id.btn_bottom));
		click(d, R.id.btn_bottom);
		IntentForResult payStart = shadowOf(d).getNextStartedActivityForResult();
		// Request code 2 is the one the details screen uses for the payment screen.
		assertEquals(2, payStart.requestCode);
		TradePaymentActivity pay = (TradePaymentActivity) open(payStart.intent);
		String due = text(pay, R.id.tv_should_pay);
		type(pay, R.id.et_actual_pay, amount);
		click(pay, R.id.btn_pay);
		await(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The payment's OK result is passed to the details by hand. On receiving it, the details
		// finish and return RESULT_OK to the orders tab.
		shadowOf(d).receiveResult(payStart.intent, Activity.RESULT_OK, null);
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		return due;
	}

	private static boolean loaded(TradeDetailsActivity details) {
		// The total is filled only after the details request has answered, so a non-empty total
		// means the screen has loaded.
		return text(details, R.id.tv_total_money).length() > 0;
	}

	/** The owner's balance screen opens the bills (账单) with the stored account card. */
	private NewTradeOrderActivity openBills(int billRounds) {
		home = loginToHome();
		trades = TradePaths.current();
		// The account card is saved before the bills screen opens; the bills are added to that
		// same phone's account.
		UserStorage.saveAccountCard(home, PHONE);
		for (int i = 0; i < billRounds; i++) {
			trades.addBills(PHONE);
		}
		NewTradeOrderActivity bills = (NewTradeOrderActivity) open(new Intent(home, NewTradeOrderActivity.class));
		ListView months = (ListView) bills.findViewById(R.id.recyclerview);
		await(() -> months.getAdapter() != null);
		return bills;
	}

	/** 筛选, then a type; returns the flat list of bills by type. */
	private ListView chooseBillType(NewTradeOrderActivity bills, int id) {
		click(bills, R.id.head_right);
		// The type popup is a private field, and the test checks it opens on the title's right
		// button and closes after a choice.
		PopupWindow types = (PopupWindow) field(bills, "typeSelector");
		assertTrue(types.isShowing());
		types.getContentView().findViewById(id).performClick();
		assertFalse(types.isShowing());
		// The flat list sits inside the detailTypeView pull view under android.R.id.list.
		return (ListView) bills.findViewById(R.id.detailTypeView).findViewById(android.R.id.list);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private ShopBackend.Request lastRequest(String pathEnd) {
		ShopBackend.Request last = null;
		// The scan holds the list's lock, so it does not race with requests still being recorded.
		// The last match wins, which gives the most recent request to that path, or null if there
		// was none.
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
		// Example: 20 orders make an adapter count of 22, and 22 - 2 gives 20 rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	private String rowText(int tab, int index, int id) {
		AutoListView list = list(tab);
		// index + 1 skips the header at position 0.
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
		// A downward pull starts 20 px below the view's top and an upward one 20 px above its
		// bottom, so the whole move stays on the view.
		int y = dy > 0 ? 20 : view.getHeight() - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of dy/10 each, 10 ms apart. For dy = 700 the finger passes y = 90, 160, up
			// to 720, and the up event lands at 720 at 120 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		// The idle lets the release's animations and requests start before the caller checks.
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
			// The search starts at the runtime class and walks up, so a private field declared in
			// a superclass is found too.
			while (!hasField(cls, name)) {
				cls = cls.getSuperclass();
			}
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A reflection failure is turned into an AssertionError, so the test fails instead of
			// every caller handling checked exceptions.
			throw new AssertionError(e);
		}
	}
}
