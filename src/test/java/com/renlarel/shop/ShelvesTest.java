/*
 * Tests the shelf tab's WebView page and its JavaScript bridge, the add-product screen with its
 * scanner, category wheels and photo pickers, and the screens for products waiting for or refused
 * by audit. Most tests log in through the harness and then drive each screen by clicking. Results
 * of screens started for a result are fed back by hand through answer, so no sub-screen actually
 * runs. ShelfPaths holds the backend's product codes, photos and shelf prices, and the tests check
 * these records as well as what the screens show. Bridge calls go through onPage, which runs them
 * on a JavaBridge thread the way a page would.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.rob.ProductDetailActivity;
import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.activity.shelves.GrounDingActivity;
import com.renlarel.shop.activity.shelves.WaitAuditActivity;
import com.renlarel.shop.ahibernate.widget.WheelView;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.RemindNewDialog;
import com.renlarel.shop.zbar.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import standin.ShelfPaths;
import standin.ShopPaths;
import unnamed.KeyboardHelper;
import unnamed.PreviewFrameHandler;
import unnamed.ShelvesFragment;
import unnamed.ShopStorage;

public class ShelvesTest extends AppHarness {

	private static final String LEMONADE = "6901000000011"; // catalogue product 50001
	/**
	 * A barcode missing from the catalogue, so scanning it keeps the owner on the add screen to
	 * describe a new product, while LEMONADE leads on to the shelving screen.
	 */
	private static final String UNKNOWN = "6902000000094";

	/**
	 * The backend's shelf records for this test, fetched again before each test.
	 */
	private ShelfPaths shelves;

	@Before
	public void startShelves() {
		shelves = ShelfPaths.current();
		KeyboardHelper.instance = null; // it keeps the first activity it is given
		// The device's media decoder, for the scanner's beep.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void shelfTabLoadsThePageAndAnswersItsCalls() {
		HomeFragmentHost home = loginToHome();
		WebView web = shelfTab(home);
		ShadowWebView page = shadowOf(web);
		// The tab first loads shelf.jsp; once the client reports the page finished, the app loads
		// a javascript: URL that hands the page the shop and member ids from the logged-in owner.
		assertEquals(html("shelf.jsp"), page.getLastLoadedUrl());
		page.getWebViewClient().onPageFinished(web, html("shelf.jsp"));
		assertEquals("javascript:setNames({\"shopId\":\"" + owner.get("shopId") + "\",\"memberId\":\""
				+ owner.get("memberId") + "\"})", page.getLastLoadedUrl());

		ShelvesFragment.JsBridge js = bridge(web);
		// onPage ends with a 100 ms idle, so navigation posted to the main looper has run before
		// the loaded URL is checked.
		onPage(js::shopLibAddItem);
		assertEquals(html("shelf-list.jsp"), page.getLastLoadedUrl());
		onPage(js::closeFBanner);
		// closeFBanner hides the bottom tab bar; the shelfList call after it both restores the bar
		// and returns the page to shelf.jsp.
		assertEquals(View.GONE, home.findViewById(R.id.layout_bottom).getVisibility());
		onPage(js::shelfList);
		assertEquals(html("shelf.jsp"), page.getLastLoadedUrl());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_bottom).getVisibility());
		onPage(js::shelfAdd);
		assertEquals(html("shelf-add.jsp"), page.getLastLoadedUrl());

		// Not verified yet: adding asks to go and verify first.
		onPage(js::shopAddItem);
		Dialog verify = ShadowDialog.getLatestDialog();
		assertEquals("您还未通过实名认证，请先完善信息，通过认证之后才可以上架商品。", text(verify, R.id.tv_content));
		verify.findViewById(R.id.btn_yes).performClick();
		assertEquals(IdentityAuthActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(verify.isShowing());

		// A product on the shelf (status 1) has no detail screen; the QR button opens the add screen,
		// which, left empty, sends the shelf page to its add page.
		onPage(() -> js.getDetail("50001,1"));
		assertNull(shadowOf(home).getNextStartedActivity());
		onPage(js::shelfList);
		onPage(js::qrAddItem);
		HandAddProduct add = next(home);
		// Backing out of the add screen with nothing entered finishes it and moves the shelf page
		// to shelf-add.jsp, which the idle lets happen.
		add.onBackPressed();
		idle(100);
		assertTrue(add.isFinishing());
		assertEquals(html("shelf-add.jsp"), page.getLastLoadedUrl());
	}

	@Test
	public void addingOnTheShelfPageFollowsTheShopStatus() {
		loginToHome();
		// The status is changed on the backend only; reopen relaunches the app so that the home
		// screen loads the changed shop.
		ShopPaths.current().setShopStatus((String) owner.get("shopId"), "1");
		onPage(bridge(shelfTab(reopen("1")))::toShelf);
		// With status "1" toShelf only toasts, and the toast is read right away.
		assertEquals("认证信息审核中，请耐心等待", toast());

		ShopPaths.current().setShopStatus((String) owner.get("shopId"), "2");
		// With status "2" the same kind of add call goes to the add page and hides the bottom bar,
		// unlike the unverified case in the first test.
		HomeFragmentHost home = reopen("2");
		WebView web = shelfTab(home);
		onPage(bridge(web)::shopAddItem);
		assertEquals(html("shelf-add.jsp"), shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, home.findViewById(R.id.layout_bottom).getVisibility());
	}

	@Test
	public void offlineShelfTabShowsTheReloadPanel() {
		HomeFragmentHost home = loginToHome();
		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The network is taken away before the tab is first opened, and the original info is kept
		// so it can be put back.
		shadowOf(net).setActiveNetworkInfo(null);
		WebView web = shelfTab(home);
		View tab = home.getSupportFragmentManager().findFragmentByTag("tab_shelves").getView();
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_net).getVisibility());
		assertEquals("货架", text(tab, R.id.head_title));

		shadowOf(net).setActiveNetworkInfo(online);
		// Reload succeeds only because the network was restored first: the WebView shows again and
		// loads shelf.jsp.
		tab.findViewById(R.id.btn_reload).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(html("shelf.jsp"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void ownerSendsANewProductForAudit() throws IOException {
		HandAddProduct add = addScreen();
		scanned(add, UNKNOWN);
		pickCategory(add, R.id.rl_goods_typic, 0, 0);
		assertEquals("饮料-碳酸饮料", text(add, R.id.tv_goods_typic));
		add.findViewById(R.id.rl_goods_descript).performClick();
		// The description editor answers with result code 200 and the text in "goodsdescript".
		answer(add, 200, new Intent().putExtra("goodsdescript", "现榨柠檬"));
		// The name comes back from its editor with code 200 too: the description stays.
		add.findViewById(R.id.rl_change_pwd).performClick();
		answer(add, 200, new Intent().putExtra("shopName", "柠檬茶"));
		assertEquals("现榨柠檬", text(add, R.id.tv_goods_descripter));
		type(add, R.id.et_goods_style_dedtail, "500ml/瓶");
		type(add, R.id.reference_price, "8.5");
		// Photos come in three ways: the barcode photo from the gallery, the front photo from the
		// camera then a crop, and the back photo from the gallery after a cancelled camera shot.
		photo(add, R.id.productBarCodeImage);
		cameraShot(add, R.id.productFrontImage, Activity.RESULT_OK);
		answer(add, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		// A second shot, cancelled, crops nothing: the front photo is not taken for the back one.
		cameraShot(add, R.id.productBehindImage, Activity.RESULT_CANCELED);
		// The cancelled shot starts no crop screen, so nothing is waiting to be answered.
		assertNull(shadowOf(add).getNextStartedActivity());
		photo(add, R.id.productBehindImage);
		click(add, R.id.btn_goods_submit);
		// The dialog appears only once the backend has taken the product, so the test waits for
		// it.
		await(() -> ShadowDialog.getLatestDialog() instanceof RemindNewDialog);

		// The test takes the first record in productCodes as the one sent. "101" is the category
		// code for wheel positions 0 and 0, and the status is WAITING.
		Map<String, Object> sent = shelves.productCodes.values().iterator().next();
		assertEquals(List.of(UNKNOWN, "柠檬茶", "500ml/瓶", "101", "8.5", "现榨柠檬", ShelfPaths.WAITING),
				fields(sent, "barCode", "productName", "specifications", "productItem", "productPrice",
						"productDesc", "productStatus"));
		// One record for each of the three photos: barcode, front and back.
		assertEquals(3, shelves.photos.get(sent.get("productId")).size());
		// The dialog's middle button clears the form for another product.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_middle).performClick();
		assertEquals("", text(add, R.id.bar_code));
		assertEquals("", text(add, R.id.product_name));
	}

	@Test
	public void submitChecksEachFieldAndLeavingAsksFirst() {
		HandAddProduct add = addScreen();
		// Each submit fails on the first field still missing, so the toasts follow the order the
		// fields are filled. A price of "0" is outside 0.01 to 9999.99, and after "8.5" only the
		// photos are missing.
		String[] expected = { "条码不能为空", "商品名称不能为空", "请选择商品所属类型", "金额不能为空", "价格范围0.01-9999.99",
				"商品照片不能为空" };
		List<String> shown = new ArrayList<String>();
		Runnable submit = () -> {
			click(add, R.id.btn_goods_submit);
			// toast() is read right after the click because these checks toast before any request
			// is made.
			shown.add(toast());
		};
		submit.run();
		scanned(add, UNKNOWN);
		submit.run();
		add.findViewById(R.id.rl_change_pwd).performClick();
		answer(add, 200, new Intent().putExtra("shopName", "柠檬茶"));
		submit.run();
		pickCategory(add, R.id.rl_goods_typic, 0, 0);
		submit.run();
		type(add, R.id.reference_price, "0");
		submit.run();
		type(add, R.id.reference_price, "8.5");
		submit.run();
		assertArrayEquals(expected, shown.toArray());

		// Back with fields filled asks for confirmation, and yes finishes the screen.
		add.onBackPressed();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals("您确定要放弃保存吗？", text(leave, R.id.tv_content));
		leave.findViewById(R.id.btn_yes).performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void scannerReadsTheBarcodeInThePreviewBeepsAndReturnsIt() {
		HandAddProduct add = addScreen();
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records each MediaPlayer the scanner creates, so the test can check that exactly one
		// beep was started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		click(add, R.id.rl_money_box);
		// peek leaves the intent queued for next(add) and keeps it to answer the add screen with
		// the scanner's result later.
		Intent request = shadowOf(add).peekNextStartedActivity();
		CaptureActivity scan = next(add);

		// Robolectric's surface never reports a size, so the frame goes to the preview callback
		// that the surface would register, as the camera hands it on.
		Camera camera = CaptureActivity.getCamera(scan);
		// The handler reads LEMONADE from the frame, beeps, vibrates and finishes the scanner with
		// code 4 and the digits in "bill_num".
		new PreviewFrameHandler(scan).onPreviewFrame(previewFrame(camera, LEMONADE), camera);
		assertTrue(scan.isFinishing());
		assertEquals(4, shadowOf(scan).getResultCode());
		assertEquals(LEMONADE, shadowOf(scan).getResultIntent().getStringExtra("bill_num"));
		assertEquals(List.of(ShadowMediaPlayer.State.STARTED), players.stream().map(ShadowMediaPlayer::getState).toList());
		assertTrue(shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// A catalogue barcode goes on to putting the product on the shelf.
		shadowOf(add).receiveResult(request, 4, shadowOf(scan).getResultIntent());
		await(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent shelve = shadowOf(add).getNextStartedActivity();
		assertEquals(GrounDingActivity.class.getName(), shelve.getComponent().getClassName());
		assertEquals("50001", shelve.getStringExtra("productId"));
	}

	@Test
	public void typedBarcodeNeedsEightToTwentyCharacters() {
		// The scanner reads none of the extras its callers put.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		click(scan, R.id.submit);
		assertEquals("条码不能为空", toast());
		// Seven characters are refused and eight accepted, the lower edge of the range the test
		// name gives.
		type(scan, R.id.dingdan_edittext, "1234567");
		click(scan, R.id.submit);
		assertEquals("请输入有效的商品条码", toast());
		type(scan, R.id.dingdan_edittext, "12345678");
		click(scan, R.id.submit);
		// Typed input finishes with the same code 4 and "bill_num" extra as a scanned barcode.
		assertEquals(4, shadowOf(scan).getResultCode());
		assertEquals("12345678", shadowOf(scan).getResultIntent().getStringExtra("bill_num"));
	}

	/** A phone where the app may not use the camera. */
	@Implements(Camera.class)
	public static class CameraDenied {
		/**
		 * Under this shadow every Camera.open throws, as when the camera service refuses the app.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = CameraDenied.class)
	public void scannerWithoutTheCameraSaysSoAndCloses() {
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		// The scanner catches the failed open and shows a prompt dialog; its button finishes the
		// scanner.
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals("相机出现问题，请查看是否允许了相机权限！", text(error, R.id.tv_prompt));
		error.findViewById(R.id.btn).performClick();
		assertTrue(scan.isFinishing());
	}

	@Test
	public void catalogueProductGoesOnTheShelfWithTheOwnersPrice() {
		HandAddProduct add = addScreen();
		scanned(add, LEMONADE);
		await(() -> shadowOf(add).peekNextStartedActivity() != null);
		GrounDingActivity put = next(add);
		// The product's details load asynchronously, so the test waits for the name before reading
		// the other fields.
		await(() -> "柠檬汽水 330ml".equals(text(put, R.id.tv_trade_name)));
		assertEquals(List.of(LEMONADE, "碳酸饮料", "330ml/罐", "3.00", "清爽柠檬味碳酸饮料"), texts(put, R.id.tv_bar_code,
				R.id.tv_product_type, R.id.tv_specification, R.id.tv_commodity_price, R.id.tv_commodity_notice));

		// "0" is refused before any request is made, so the toast is read at once.
		type(put, R.id.tv_commodity_price, "0");
		click(put, R.id.btn_shop_shangjia);
		assertEquals("请输入正确的价格", toast());
		type(put, R.id.tv_commodity_price, "3.5");
		click(put, R.id.btn_shop_shangjia);
		awaitToast("上架成功");
		// shelves maps shop id to product id to price, and the price is kept exactly as typed.
		assertEquals("3.5", shelves.shelves.get(owner.get("shopId")).get("50001"));

		// The next add screen opens; the same barcode again is refused.
		HandAddProduct again = next(put);
		scanned(again, LEMONADE);
		awaitToast("不能输入相同的条形码哦");
	}

	@Test
	public void productWaitingForAuditShowsWhatWasSent() {
		HomeFragmentHost home = loginToHome();
		// Arguments follow the record's fields: shop, barcode, name, size, category code, price
		// and description; the call returns the new product id.
		String id = shelves.addProductCode((String) owner.get("shopId"), UNKNOWN, "手工酸奶", "500ml/瓶", "102", "12.5",
				"自制酸奶");
		WebView web = shelfTab(home);
		onPage(() -> bridge(web).getDetail(id + "," + ShelfPaths.WAITING));
		WaitAuditActivity wait = next(home);
		await(() -> "手工酸奶".equals(text(wait, R.id.tv_trade_name)));
		Map<String, Object> sent = shelves.productCodes.get(id);
		// The screen shows createdTime, stored as epoch milliseconds in a string, in MM-dd
		// HH:mm:ss format in the default time zone, so the expected text is formatted the same
		// way.
		String created = new SimpleDateFormat("MM-dd HH:mm:ss")
				.format(new Date(Long.parseLong((String) sent.get("createdTime"))));
		assertEquals(List.of(UNKNOWN, "500ml/瓶", "果汁", "12.5", "自制酸奶", created), texts(wait, R.id.tv_bar_code,
				R.id.tv_specification, R.id.tv_product_type, R.id.tv_commodity_price, R.id.tv_commodity_notice,
				R.id.tv_hehe_time));
		// The front photo's view carries the record's frontUrl as its tag.
		assertEquals(sent.get("frontUrl"), wait.findViewById(R.id.iv_commodity_photo2).getTag());
	}

	@Test
	public void refusedProductIsEditedAndSentAgain() {
		HomeFragmentHost home = loginToHome();
		String id = refused(home);
		AuditKillActivity kill = next(home);
		// The refusal reason loads with the rest of the product, so the test waits on it.
		await(() -> "照片不清晰".equals(text(kill, R.id.tv_reason)));
		assertEquals(List.of(UNKNOWN, "手工酸奶", "果汁", "12.5", "自制酸奶"), texts(kill, R.id.tv_shop_code,
				R.id.tv_additshop_name, R.id.tv_shop__type, R.id.tv_shop_price, R.id.tv_shop_notice));

		kill.findViewById(R.id.rl_add_shopname).performClick();
		answer(kill, 200, new Intent().putExtra("shopName", "手工酸奶 大瓶"));
		type(kill, R.id.tv_shop_price, "15");
		// Wheel group 1, item 0 gives the category shown below and the code "201" checked in the
		// sent record.
		pickCategory(kill, R.id.tl_type_shop, 1, 0);
		assertEquals("休闲食品-膨化食品", text(kill, R.id.tv_shop__type));
		click(kill, R.id.head_right);
		await(() -> ShadowDialog.getLatestDialog() instanceof RemindNewDialog);
		// Sending again sets the status back to WAITING and clears refuseDec to an empty string.
		assertEquals(List.of("手工酸奶 大瓶", "15", "201", ShelfPaths.WAITING, ""), fields(shelves.productCodes.get(id),
				"productName", "productPrice", "productItem", "productStatus", "refuseDec"));
		assertEquals(3, shelves.photos.get(id).size());

		// Back on the shelf tab, whose page had gone on to its add page, the shelf reloads.
		onPage(bridge(shelfPage(home))::shelfAdd);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_middle).performClick();
		assertTrue(kill.isFinishing());
		idle(100);
		assertEquals(html("shelf.jsp"), shadowOf(shelfPage(home)).getLastLoadedUrl());
	}

	@Test
	public void refusedProductIsDeletedAfterConfirming() {
		HomeFragmentHost home = loginToHome();
		String id = refused(home);
		AuditKillActivity kill = next(home);
		await(() -> UNKNOWN.equals(text(kill, R.id.tv_shop_code)));
		click(kill, R.id.btn_shop_delete);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof RemindDialog);
		assertEquals("您确定要删除该商品吗？", text(confirm, R.id.tv_content));
		confirm.findViewById(R.id.btn_yes).performClick();
		// Deletion waits for the backend, so the test waits until the screen finishes before
		// checking the record is gone.
		await(kill::isFinishing);
		assertNull(shelves.productCodes.get(id));
	}

	@Test
	public void productDetailOfAnInquiryRow() {
		Context app = RuntimeEnvironment.getApplication();
		// Opened directly without logging in; the product id comes from the intent extra.
		ProductDetailActivity detail = (ProductDetailActivity) open(
				new Intent(app, ProductDetailActivity.class).putExtra("productId", "50002"));
		await(() -> "原味薯片 70g".equals(text(detail, R.id.tv_pdu_name)));
		assertEquals(List.of("6.50", "马铃薯切片烘烤而成"), texts(detail, R.id.tv_money_sum, R.id.tv_des));
		assertEquals(AppContext.getBaseUrl() + "okdishop/images/50002.jpg",
				((ImageView) detail.findViewById(R.id.iv_goods_pic)).getTag());

		// 59999 is not in the catalogue, so the screen only toasts.
		open(new Intent(app, ProductDetailActivity.class).putExtra("productId", "59999"));
		awaitToast("商品不存在");
	}

	// ------------------------------------------------------------------ helpers

	private static String html(String page) {
		// Shelf pages sit under the host given by AppContext.getHostHtmlIp, in okdishop/shelfV3/.
		return AppContext.getHostHtmlIp() + "okdishop/shelfV3/" + page;
	}

	/** Opens the shelf tab of the home screen; returns its WebView. */
	private WebView shelfTab(HomeFragmentHost home) {
		click(home, R.id.radio_shelves);
		// The idle lets the tab's fragment transaction run, so the fragment's view exists when
		// shelfPage looks it up.
		idle(100);
		return shelfPage(home);
	}

	private static WebView shelfPage(HomeFragmentHost home) {
		return (WebView) home.getSupportFragmentManager().findFragmentByTag("tab_shelves").getView()
				.findViewById(R.id.wv_shelves);
	}

	private static ShelvesFragment.JsBridge bridge(WebView web) {
		// "Android" is the name under which the fragment registers its bridge on the WebView.
		return (ShelvesFragment.JsBridge) shadowOf(web).getJavascriptInterface("Android");
	}

	/** The app starts again (after the review changed the shop) and loads the shop's status. */
	private HomeFragmentHost reopen(String status) {
		// The inquiry count before relaunching; waiting for it to grow lets the new home screen's
		// delayed inquiry load run within this test.
		long asked = inquiryRequests();
		HomeFragmentHost home = (HomeFragmentHost) launch();
		// Both conditions must hold: the reloaded shop has the status the backend was given, and
		// the new home screen has asked for inquiries.
		await(() -> status.equals(ShopStorage.getShop(home).getShopStatus()) && inquiryRequests() > asked);
		return home;
	}

	/** A product the owner sent for audit, refused; the shelf page opens its detail. */
	private String refused(HomeFragmentHost home) {
		String id = shelves.addProductCode((String) owner.get("shopId"), UNKNOWN, "手工酸奶", "500ml/瓶", "102", "12.5",
				"自制酸奶");
		// Refusing sets the reason that AuditKillActivity shows.
		shelves.refuse(id, "照片不清晰");
		WebView web = shelfTab(home);
		// With REFUSED status, getDetail starts AuditKillActivity, which the caller opens with
		// next(home).
		onPage(() -> bridge(web).getDetail(id + "," + ShelfPaths.REFUSED));
		return id;
	}

	/** The add-product screen, from the More tab. */
	private HandAddProduct addScreen() {
		HomeFragmentHost home = loginToHome();
		click(home, R.id.radio_my);
		idle(100);
		click(home, R.id.rl_add_product);
		HandAddProduct add = next(home);
		// The category names load from the backend; pickCategory needs them loaded before it opens
		// the wheels.
		await(() -> HandAddProduct.getMenuNames(add) != null);
		return add;
	}

	/** The scanner (rl_money_box) returns this barcode. */
	private void scanned(HandAddProduct add, String barcode) {
		click(add, R.id.rl_money_box);
		// Answers the scanner request with code 4 and "bill_num", the same result a real scan
		// gives.
		answer(add, 4, new Intent().putExtra("bill_num", barcode));
	}

	/** Picks a category in the two wheels of the popup that the row opens. */
	private void pickCategory(Activity screen, int row, int group, int item) {
		click(screen, row);
		// The group wheel is set before the item wheel, then the popup's submit applies both.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) popup.findViewById(R.id.whv_goods_species)).setCurrentItem(group);
		((WheelView) popup.findViewById(R.id.whv_goods)).setCurrentItem(item);
		popup.findViewById(R.id.goods_submit).performClick();
	}

	/** A photo from the gallery, cropped, for the image button. */
	private void photo(Activity screen, int button) {
		click(screen, button);
		// The gallery needs two answers: first the picker's content URI, then the crop screen's
		// bitmap in "data".
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_select_pictures).performClick();
		answer(screen, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answer(screen, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
	}

	/** A picture taken with the camera for the image button; a cancelled shot writes no file. */
	private void cameraShot(Activity screen, int button, int resultCode) throws IOException {
		// Camera capture needs mounted external storage and a provider under MediaStore's
		// authority, here ShopTest's MediaStoreStandIn class.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(ShopTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
		click(screen, button);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_taking_pictures).performClick();
		Intent capture = shadowOf(screen).getNextStartedActivity();
		if (resultCode == Activity.RESULT_OK) {
			Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// Writing three bytes to the requested output path gives the app a file to crop; a
			// cancelled shot writes nothing.
			Files.write(new File(output.getPath()).toPath(), new byte[] { 1, 2, 3 });
		}
		// A camera result carries no data intent; the app uses the output path it gave instead.
		shadowOf(screen).receiveResult(capture, resultCode, null);
	}

	/** The screen the activity started for a result answers. */
	private static void answer(Activity screen, int resultCode, Intent data) {
		// Consumes the screen's next started intent and delivers the result for it, so every call
		// must follow exactly one start for a result.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), resultCode, data);
	}

	/**
	 * A camera preview frame (NV21, the camera's landscape size) showing an EAN-13 barcode upright
	 * on the portrait screen: its bars cross the frame's rows, centred.
	 */
	private static byte[] previewFrame(Camera camera, String barcode) {
		// The frame uses the camera's landscape preview size. For example, with a 640x480 preview
		// the requested code width is 480*3/5 = 288.
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		BitMatrix bars = new EAN13Writer().encode(barcode, BarcodeFormat.EAN_13, h * 3 / 5, 1);
		// bars.getWidth() is used instead of the requested width because the writer may widen the
		// code. With a 288-pixel code, left = (480-288)/2 = 96.
		int left = (h - bars.getWidth()) / 2;
		// NV21 is a full w*h luma plane followed by a half-size interleaved chroma plane, hence
		// w*h*3/2 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luma rows.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			// Row y of the frame is column h-1-y of the upright picture.
			int column = h - 1 - y - left;
			boolean black = column >= 0 && column < bars.getWidth() && bars.get(column, 0);
			// Each whole row of width w is made black or white, so the bars run along the rows and
			// read across them.
			Arrays.fill(frame, y * w, (y + 1) * w, (byte) (black ? 0 : 255));
		}
		return frame;
	}

	private static String text(Object where, int id) {
		// Accepts an Activity, a Dialog or a View, since labels are read from all three.
		View view = where instanceof Activity ? ((Activity) where).findViewById(id)
				: where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static List<String> texts(Activity screen, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(text(screen, id));
		}
		return texts;
	}

	/**
	 * A missing key gives null in its place, so the list always has one entry per key, in the
	 * keys' order.
	 */
	private static List<Object> fields(Map<String, Object> record, String... keys) {
		List<Object> values = new ArrayList<Object>();
		for (String key : keys) {
			values.add(record.get(key));
		}
		return values;
	}
}
