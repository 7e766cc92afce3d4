/*
 * Robolectric tests drive the owner's inquiry list on the home screen, the quote screen, the
 * quoted screen and the route screen, against the backend that AppHarness holds. Every test must
 * call inquiriesTab first, because it sets home, rob and shopId, which the other helpers read.
 * customersAsk adds inquiries on the server through rob and broadcasts a reload. tap opens a row
 * and returns the intent it started, and quoteScreen opens that intent. listRequests counts
 * inquiry-list queries, so awaitReload can tell that an action made the list reload.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.rob.ProductDetailActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsOfferActivity;
import com.renlarel.shop.activity.rob.RouteViewActivity;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;
import com.renlarel.shop.view.AutoListView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.RobPaths;
import standin.ShopPaths;
import standin.ShopBackend;
import unnamed.DateUtil;
import unnamed.RobBusinessFragment;
import unnamed.ShopStorage;
import unnamed.UserStorage;

/** The inquiries tab, the quote screens and the route. */
@SuppressWarnings("unchecked")
public class RobTest extends AppHarness {

	/**
	 * Server path of the inquiry-list query; listRequests counts requests with exactly this path.
	 */
	private static final String LIST_PATH = "/okdishop/inquiryInfo/queryInquiryInfoByShopId";

	/**
	 * Set by inquiriesTab and shared by every helper below; null until then.
	 */
	private RobPaths rob;
	private String shopId;
	private HomeFragmentHost home;
	/**
	 * Wall-clock time of the previous tapRow. It starts at 0, so the first wait passes at once.
	 */
	private long lastTap;

	/** Logs in to the inquiries tab and waits for its first load (no inquiries yet); returns its list. */
	private AutoListView inquiriesTab() {
		// The home screen after the harness logs the owner in.
		home = loginToHome();
		rob = RobPaths.current();
		shopId = (String) owner.get("shopId");
		View empty = home.findViewById(R.id.empty_no_rob);
		// The empty view becoming visible marks the end of the first load, so later row counts
		// start from zero.
		await(() -> empty.getVisibility() == View.VISIBLE);
		return home.findViewById(R.id.lv_rob);
	}

	private static int rows(AutoListView list) {
		// The adapter holds two rows besides the inquiries, one of them before them, hence the +1
		// in tapRow and rowText. A count of 22 means 20 inquiries.
		return list.getAdapter().getCount() - 2;
	}

	/** Customers ask for prices; a reload broadcast shows them (newest first). Returns their ids, oldest first. */
	private List<String> customersAsk(AutoListView list, int count) {
		List<String> ids = rob.addInquiries(shopId, count);
		// The expected count is taken before the broadcast: with 0 rows shown and count 2, the
		// wait is for exactly 2.
		int shown = rows(list) + count;
		home.sendBroadcast(new Intent(RobBusinessFragment.ACTION_FRESH_ROB));
		await(() -> rows(list) == shown);
		return ids;
	}

	/** Taps a row of the list and returns the intent it starts. */
	private Intent tap(AutoListView list, int row) {
		tapRow(list, row);
		// peek leaves the intent in the queue; get then removes it, so the next tap sees only its
		// own intent.
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	/** The list drops taps within 400 ms (of the clock) of the last one: the owner taps after that. */
	private void tapRow(AutoListView list, int row) {
		await(() -> System.currentTimeMillis() - lastTap > 400);
		// Set after the wait, so the next tap measures 400 ms from this one.
		lastTap = System.currentTimeMillis();
		// row + 1 skips the adapter's leading row; no view and id 0 are passed.
		list.performItemClick(null, row + 1, 0);
	}

	/** Opens the quote screen with the intent the list sent, once its detail is shown. */
	private RobBusinessDetailsActivity quoteScreen(Intent intent) {
		RobBusinessDetailsActivity detail = (RobBusinessDetailsActivity) open(intent);
		// tv_count stays empty until the detail arrives, so a non-empty count means the screen has
		// loaded.
		await(() -> text(detail, R.id.tv_count).length() > 0);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The verification review decides the shop's status; the home screen, opened again, loads the shop. */
	private void reviewShop(String status) {
		ShopPaths.current().setShopStatus(shopId, status);
		// The condition compares with the status just set on the server, so it holds only once the
		// reload has stored it.
		reloadShop(() -> status.equals(ShopStorage.getShop(home).getShopStatus()));
	}

	private void reloadShop(BooleanSupplier loaded) {
		// A second home screen, set up fully, fetches the shop and stores it in ShopStorage. The
		// wait needs both the stored value and the list's empty view set, which shows its first
		// load finished. It is then torn down so only home stays alive.
		ActivityController<HomeFragmentHost> again = Robolectric.buildActivity(HomeFragmentHost.class).setup();
		AutoListView list = again.get().findViewById(R.id.lv_rob);
		await(() -> loaded.getAsBoolean() && list.getEmptyView() != null);
		again.pause().stop().destroy();
	}

	/** Waits for the list to reload after an action that asks it to (the reload runs 300 ms later). */
	private void awaitReload(int requestsBefore) {
		// Callers read listRequests before the action; a count strictly greater means at least one
		// new list query was sent.
		await(() -> listRequests() > requestsBefore);
	}

	/** Taps the grab button and, when the stock question comes, answers it. */
	private void grab(Activity detail, boolean confirm) {
		click(detail, R.id.btn_grab);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog must be the stock question; any other dialog fails here.
		assertEquals("你所勾选的商品确定都有货吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(confirm ? R.id.btn_yes : R.id.btn_no).performClick();
		// Either answer must close the dialog.
		assertFalse(dialog.isShowing());
	}

	private boolean broadcastSent(String action) {
		// Scans every broadcast the app sent since the test began, so an early one still counts.
		for (Intent intent : shadowOf(home.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** The text a row of the list shows in its view id. */
	private static String rowText(AutoListView list, int index, int id) {
		// index + 1 skips the leading row; a null convertView makes the adapter build a fresh row
		// view.
		View row = list.getAdapter().getView(index + 1, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String address(String inquiryId) {
		return (String) rob.inquiry(inquiryId).get("addresseeAddress");
	}

	private int listRequests() {
		int n = 0;
		// Iterates a snapshot array, so requests added while counting don't disturb the loop.
		for (ShopBackend.Request request : backend.requests.toArray(new ShopBackend.Request[0])) {
			n += request.path.equals(LIST_PATH) ? 1 : 0;
		}
		return n;
	}

	/** A finger drags the list down from its top and lets go. */
	private void pullDown(AutoListView list) {
		// All events share one down time t. The finger goes from y 10 to y 1000.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// y takes 40, 70, … 1000: 33 moves, the last landing on the up position.
		for (int y = 40; y <= 1000; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	@Test
	public void inquiryListPagesRefreshesAndShowsEmptyAndOfflinePanels() {
		AutoListView list = inquiriesTab();
		TextView emptyText = home.findViewById(R.id.tv_no_message);
		// The empty panel's text is checked before any inquiry exists.
		assertEquals("生意已被抢光啦", emptyText.getText().toString());

		// 25 customers ask; each of the three reload broadcasts asks for the first page: 20, newest first
		List<String> ids = rob.addInquiries(shopId, 25);
		// Each broadcast's reload is awaited before the next is sent, so each of the three actions
		// is shown to trigger its own list query.
		for (String action : new String[] { RobBusinessFragment.ACTION_FRESH_ROB, RobBusinessFragment.ACTION_ROBBUS_DETAILS,
				RobBusinessFragment.ACTION_OPEN_ORDER_MAIN_REFRESH }) {
			int requests = listRequests();
			home.sendBroadcast(new Intent(action));
			awaitReload(requests);
		}
		// The server holds 25 inquiries, but a first page stops at 20.
		await(() -> rows(list) == 20);
		// ids are oldest first, so ids.get(24) is the newest and must be row 0.
		assertEquals(address(ids.get(24)), rowText(list, 0, R.id.tv_addr));
		assertEquals(View.GONE, home.findViewById(R.id.empty_no_rob).getVisibility());

		// scrolling to the end loads page 2 (not page 1 again)
		list.setSelection(list.getCount() - 2);
		idle(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> rows(list) == 25);
		// After a further second the count must still be 25: a second request for page 1 would
		// have changed it.
		idle(1000);
		assertEquals(25, rows(list));
		// The oldest inquiry, ids.get(0), ends page 2 at row 24.
		assertEquals(address(ids.get(0)), rowText(list, 24, R.id.tv_addr));

		// pull down: page 1 again, with the newest inquiry on top
		String newest = rob.addInquiries(shopId, 1).get(0);
		list.setSelection(0);
		idle(100);
		pullDown(list);
		// A refresh replaces the rows rather than appending, so there are 20 rows again, now with
		// the 26th inquiry first.
		await(() -> rows(list) == 20 && address(newest).equals(rowText(list, 0, R.id.tv_addr)));

		// offline: the no-network panel; its reload button brings the list back
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the reload button.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		int requests = listRequests();
		pullDown(list);
		await(() -> rows(list) == 0);
		View noNet = home.findViewById(R.id.ll_no_net);
		assertEquals(View.VISIBLE, noNet.getVisibility());
		// No list query may be sent while offline; the rows are cleared without asking the server.
		assertEquals(requests, listRequests());
		shadowOf(cm).setActiveNetworkInfo(online);
		click(home, R.id.btn_reload);
		await(() -> rows(list) == 20);
		assertEquals(View.GONE, noNet.getVisibility());
	}

	@Test
	public void openingAnInquiryChecksItsStatusFirst() {
		AutoListView list = inquiriesTab();
		List<String> ids = customersAsk(list, 2);
		// the newest customer ends the inquiry before the owner taps it
		rob.endInquiry(ids.get(1));
		// tapRow rather than tap, because an ended inquiry starts no activity. It shows a toast,
		// and the row goes, leaving 1.
		tapRow(list, 0);
		awaitToast("订单已结束");
		await(() -> rows(list) == 1);

		// Set to true first, so the assertion below shows that opening an inquiry clears it.
		UserStorage.saveNotifiFlag(home, true);
		Intent intent = tap(list, 0);
		assertEquals(RobBusinessDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getFlags());
		assertEquals(ids.get(0), ((RobBusinessModel) intent.getSerializableExtra("RobBusinessModel")).getInquiryId());
		assertFalse(UserStorage.getNotifiFlag(home));

		// the server has lost the inquiry: its message
		backend.reset();
		tapRow(list, 0);
		awaitToast("询价单不存在");
	}

	@Test
	public void quoteScreenRecomputesTotalsAndChecksTheInput() {
		AutoListView list = inquiriesTab();
		customersAsk(list, 1);
		RobBusinessDetailsActivity detail = quoteScreen(tap(list, 0));
		assertEquals("抢生意详情", text(detail, R.id.head_title));
		assertEquals("请尽快送到，谢谢", text(detail, R.id.tv_buyer_words));
		// The detail lists 6 items worth 20.70 in all, and the offer starts at that total.
		assertEquals("1.11km", text(detail, R.id.tv_distance));
		assertEquals("6", text(detail, R.id.tv_count));
		assertEquals("20.70", text(detail, R.id.tv_money_sum));
		assertEquals("20.70", text(detail, R.id.et_baojia));
		CheckBox all = detail.findViewById(R.id.cb_choose_all);
		assertTrue(all.isChecked());

		// unchecking the noodles (3 x 4.50) leaves 3 items, 7.20, and the offer follows
		ListView products = detail.findViewById(R.id.lv_rob);
		// Child 1 is the noodles row. 3 × 4.50 = 13.50, so 6 − 3 = 3 items and 20.70 − 13.50 =
		// 7.20 remain.
		products.getChildAt(1).findViewById(R.id.cb_choose).performClick();
		assertEquals("3", text(detail, R.id.tv_count));
		assertEquals("7.20", text(detail, R.id.et_baojia));
		assertFalse(all.isChecked());
		// The first click re-checks every row (back to 6 and 20.70); the second unchecks them all
		// (0 and 0.00).
		all.performClick();
		assertEquals("6", text(detail, R.id.tv_count));
		assertEquals("20.70", text(detail, R.id.et_baojia));
		all.performClick();
		assertEquals("0", text(detail, R.id.tv_count));
		assertEquals("0.00", text(detail, R.id.et_baojia));

		// the offer: at most 4 integer digits and 2 decimals
		type(detail, R.id.et_baojia, "12345");
		assertEquals("1234", text(detail, R.id.et_baojia));
		type(detail, R.id.et_baojia, "12.345");
		assertEquals("12.34", text(detail, R.id.et_baojia));
		type(detail, R.id.et_baojia, ".5");
		assertEquals("0.5", text(detail, R.id.et_baojia));
		type(detail, R.id.cet_seller_message, "今天下午三点以前一定送到您家门口请放心啊");
		assertEquals("留言不能多于20个字", toast());

		// a product row opens the product's detail
		products.performItemClick(null, 0, 0);
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("p101", product.getStringExtra("productId"));
	}

	@Test
	public void grabFollowsTheShopStatusAndQuotesOnceVerified() {
		AutoListView list = inquiriesTab();
		String inquiryId = customersAsk(list, 1).get(0);
		Intent intent = tap(list, 0);
		RobBusinessDetailsActivity detail = quoteScreen(intent);

		// not verified: the go-verify dialog opens identity verification, marked as from here
		click(detail, R.id.btn_grab);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还未通过实名认证，请先完善信息，通过认证之后才可以抢生意。",
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_yes).performClick();
		Intent verify = shadowOf(detail).getNextStartedActivity();
		assertEquals(IdentityAuthActivity.class.getName(), verify.getComponent().getClassName());
		// The extra's key and value are both "Rob_buniness".
		assertEquals("Rob_buniness", verify.getStringExtra("Rob_buniness"));
		// The shop is still unverified, yet the toast is the empty-amount one: the amount is
		// checked before the status.
		type(detail, R.id.et_baojia, "");
		click(detail, R.id.btn_grab);
		assertEquals("金额不能为空", toast());

		// each tap reads the shop as last stored, even when it changed while the screen is open
		type(detail, R.id.et_baojia, "18.5");
		// Pairs of a shop status and the toast a grab must show while the shop has that status.
		String[][] statuses = { { "1", "认证信息审核中，请耐心等待" }, { "3", "店铺状态认证失败" }, { "5", "店铺状态未知" } };
		for (String[] status : statuses) {
			// reviewShop stores the new status through another home screen while detail stays
			// open, so the grab must read it again.
			reviewShop(status[0]);
			click(detail, R.id.btn_grab);
			assertEquals(status[1], toast());
		}

		// verified while away: coming back from verification sends the quote at once
		reviewShop("2");
		type(detail, R.id.et_baojia, "18.5");
		type(detail, R.id.cet_seller_message, "下午送到");
		int requests = listRequests();
		// The broadcast that the detail screen receives on return from verification; sending it
		// directly makes the screen send the quote with the typed offer and message.
		detail.sendBroadcast(new Intent("Rob_buniness_reciver"));
		awaitToast("报价成功");
		awaitReload(requests);
		Map<String, Object> quote = (Map<String, Object>) rob.inquiry(inquiryId).get("quote");
		// The typed 18.5 is sent as 18.50.
		assertEquals("18.50", quote.get("quotePrice"));
		assertEquals("下午送到", quote.get("message"));
		// No row was unchecked, so all three product lines of this inquiry go in the quote.
		assertEquals(3, ((List<?>) quote.get("items")).size());
		Intent offer = shadowOf(detail).getNextStartedActivity();
		assertEquals(RobBusinessDetailsOfferActivity.class.getName(), offer.getComponent().getClassName());
		assertTrue(offer.getBooleanExtra("isfromRobBusiness", false));
		// After starting the quoted screen, the detail screen closes itself.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void quotedAndEndedInquiriesAndTheQuotedScreen() {
		AutoListView list = inquiriesTab();
		// The shop is verified before the inquiries arrive, so grabs reach the stock question.
		reviewShop("2");
		List<String> ids = customersAsk(list, 3);
		// two screens of the second customer's inquiry (an in-store one)
		Intent intent = tap(list, 1);
		RobBusinessDetailsActivity first = quoteScreen(intent);
		// The same intent opened twice gives two screens of one inquiry; the second one's grab
		// must be refused once the first has quoted.
		RobBusinessDetailsActivity second = quoteScreen(intent);
		assertEquals("逛店选购", text(first, R.id.head_title));
		grab(first, false);
		// Answering no sends nothing, so the inquiry stays open.
		assertEquals(RobPaths.OPEN, rob.inquiry(ids.get(1)).get("status"));
		// the first product only
		((ListView) first.findViewById(R.id.lv_rob)).getChildAt(1).findViewById(R.id.cb_choose).performClick();
		grab(first, true);
		awaitToast("报价成功");
		assertTrue(broadcastSent(RobBusinessFragment.ACTION_FRESH_ROB));
		assertTrue(broadcastSent("trade_BroadcastReceiver"));
		// second loaded before the quote was sent, yet the server refuses a second quote.
		grab(second, true);
		awaitToast("订单已报价");

		// the quoted screen: the quote sent, titled by the inquiry's type
		RobBusinessDetailsOfferActivity offer = (RobBusinessDetailsOfferActivity) next(first);
		await(() -> text(offer, R.id.tv_count).length() > 0);
		assertEquals("逛店选购", text(offer, R.id.head_title));
		assertEquals("1", text(offer, R.id.tv_count));
		// Only the first product was quoted: 1 item for 12.80.
		assertEquals("12.80", text(offer, R.id.tv_money_sum));
		assertEquals(text(first, R.id.tv_distance), text(offer, R.id.tv_distance));
		assertEquals("未留言", text(offer, R.id.tv_seller_words));
		// deliveryTime is stored as a millisecond string; the screen shows it in this pattern.
		assertEquals(DateUtil.format(Long.parseLong((String) rob.inquiry(ids.get(1)).get("deliveryTime")), "MM月dd日 kk:mm"),
				text(offer, R.id.tv_send_time));
		// its back reloads the list, where the quoted inquiry opens the quoted screen
		int requests = listRequests();
		click(offer, R.id.head_left);
		assertTrue(offer.isFinishing());
		awaitReload(requests);
		// The quoted row now opens the quoted screen instead of the quote screen.
		assertEquals(RobBusinessDetailsOfferActivity.class.getName(), tap(list, 1).getComponent().getClassName());

		// the oldest: nothing checked, then its customer ends it
		RobBusinessDetailsActivity last = quoteScreen(tap(list, 2));
		// All rows start checked, so this click unchecks every product.
		last.findViewById(R.id.cb_choose_all).performClick();
		grab(last, true);
		awaitToast("请先选择商品");
		// Ended on the server after the screen loaded; the next grab finds out, closes the screen
		// and reloads the list.
		rob.endInquiry(ids.get(0));
		requests = listRequests();
		grab(last, true);
		awaitToast("订单已结束");
		assertTrue(last.isFinishing());
		awaitReload(requests);
	}

	@Test
	public void routeFromTheShopToTheBuyer() {
		AutoListView list = inquiriesTab();
		customersAsk(list, 1);
		RobBusinessDetailsActivity detail = quoteScreen(tap(list, 0));
		// The address block at the top starts the route screen.
		click(detail, R.id.ll_top);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		RouteViewActivity route = (RouteViewActivity) open(intent);
		assertEquals("到这里去", text(route, R.id.head_title));
		ListView steps = route.findViewById(R.id.lv_result);
		// Three steps: the start, one walk between them and the end.
		await(() -> steps.getAdapter().getCount() == 3);
		assertEquals("起点(我的位置)", stepText(steps, 0, R.id.tv_name));
		// The middle step's street text is a distance in whole metres.
		assertTrue(stepText(steps, 1, R.id.tv_street).matches("\\d+m"));
		assertEquals("终点", stepText(steps, 2, R.id.tv_name));

		SlidingDrawer drawer = route.findViewById(R.id.drawer1);
		ImageView arrow = route.findViewById(R.id.iv_dingwei);
		// The arrow shows one drawable while the drawer is open and another once it closes.
		drawer.open();
		assertEquals(R.drawable.xia_jiantou, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		drawer.close();
		assertEquals(R.drawable.shang_jiantou, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		// A target at 0,0 counts as a place that cannot be located.
		open(new Intent(detail, RouteViewActivity.class).putExtra("latitude", 0.0).putExtra("longitude", 0.0));
		assertEquals("目标地址无法定位", toast());
		// a shop registered without its position
		backend.shops.get(shopId).put("latitude", "");
		reloadShop(() -> "".equals(ShopStorage.getShop(home).getLatitude()));
		// The original intent again; now the shop's own position is missing.
		open(intent);
		assertEquals("起点地址无法定位", toast());
	}

	private static String stepText(ListView steps, int index, int id) {
		// No leading row here, so index is used as it is, unlike rowText.
		return ((TextView) steps.getAdapter().getView(index, null, steps).findViewById(id)).getText().toString();
	}
}
