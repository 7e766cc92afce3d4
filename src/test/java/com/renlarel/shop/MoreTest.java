/*
 * Tests the More tab and the screens it opens, each test starting from loginToHome so the backend
 * holds one owner whose shop is already loaded. Two tests also run the push service that the home
 * screen asked to start. startPush builds that service from the recorded start intent and waits
 * until both the service's static flag and the backend's push side show the phone connected.
 * stopPush tears the service down after each test. Icon checks compare the drawable resource each
 * background was created from, not pixels.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlarel.shop.activity.ChangePasswordActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.activity.more.AboutActivity;
import com.renlarel.shop.activity.more.FeedbackActivity;
import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.more.SettingActivity;
import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.service.BackGroudService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.ShopBackend;
import unnamed.HomeActionReceiver;
import unnamed.MoreFragment;
import unnamed.ServiceManager;
import unnamed.ShopStorage;
import unnamed.UserStorage;

/** The More tab and the screens it opens: shop open/closed, password, settings, logout, feedback, about, update. */
public class MoreTest extends AppHarness {

	/**
	 * Set only by startPush; stays null in tests that never start push, so the after-hook can skip
	 * destroying it.
	 */
	private ServiceController<BackGroudService> push;

	@After
	public void stopPush() {
		// The first test calls stopPush itself partway through, after which push is null and this
		// check stops a second destroy.
		if (push != null) {
			push.destroy();
			push = null;
		}
		// session and PUSH_SERVER_CONNECT are static on the service and outlive this test's
		// application; closing and clearing them keeps the next test from starting with a
		// connection already reported.
		if (BackGroudService.session != null) {
			BackGroudService.session.close(true);
		}
		BackGroudService.PUSH_SERVER_CONNECT = false;
	}

	@Test
	public void moreTabShowsTheShopRefreshesTheBadgeOnTheReviewPushAndOpensEachRow() {
		HomeFragmentHost home = loginToHome();
		MoreFragment more = more(home);
		assertEquals("好运小店", ((TextView) view(more, R.id.tv_shop_name)).getText().toString());
		assertEquals(R.drawable.auth_no, background(view(more, R.id.iv_auth_state)));

		// The push must be connected before the post below, otherwise the message would reach no
		// session and the badge would never change.
		startPush(home);
		// The await keeps running the main looper until the pushed message has switched the auth
		// icon from auth_no to auth_succeed.
		backend.push.post(PHONE, "0010", "您的店铺已通过认证", "");
		await(() -> background(view(more, R.id.iv_auth_state)) == R.drawable.auth_succeed);
		// Stopped here so the row clicks below run with no live connection; the after-hook then
		// finds push already null.
		stopPush();

		// rows and screens are parallel arrays, so the row at index i must start the screen at
		// index i; for example, head_right must start SettingActivity. Each getNextStartedActivity
		// call consumes the intent, so every check sees only the click just made.
		int[] rows = { R.id.rl_change_pwd, R.id.rl_add_product, R.id.rl_shop_info, R.id.rl_identity_auth, R.id.head_right };
		Class<?>[] screens = { ChangePasswordActivity.class, HandAddProduct.class, ShopManageActivity.class,
				IdentityAuthActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			view(more, rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		// the invite row asks the home screen to show the invite tab (left queued: the tab's
		// layout is the invite screen's).
		view(more, R.id.rl_invitation).performClick();
		// The last broadcast is the invite row's; the test only checks its action and that a
		// HomeActionReceiver is registered for it, without delivering it.
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent sent = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.renlarel.shop.fragment.extra.money", sent.getAction());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent).stream()
				.anyMatch(r -> r instanceof HomeActionReceiver));
	}

	@Test
	public void theShopOpensAndClosesAndKeepsItsStateOnlyWhenTheServerTakesIt() {
		HomeFragmentHost home = loginToHome();
		MoreFragment more = more(home);
		View open = view(more, R.id.iv_open);
		assertEquals(R.drawable.icon_dpgl_yyz_open, background(open));

		// First tap closes the shop: the icon turns to the off drawable and operatingStatus
		// becomes "1" both in the app's stored shop and in the backend's record.
		open.performClick();
		awaitToast("营业状态修改成功");
		assertEquals(R.drawable.icon_dpgl_yyz_off, background(open));
		assertEquals("1", ShopStorage.getShop(home).getOperatingStatus());
		assertEquals("1", backend.shops.get(owner.get("shopId")).get("operatingStatus"));

		String shopId = (String) owner.get("shopId");
		// With the shop's record removed the backend refuses the change, so the icon and the
		// stored status must both stay at "1". This shows the app changes its state only after the
		// server has accepted.
		Map<String, Object> shop = backend.shops.remove(shopId);
		open.performClick();
		awaitToast("营业状态修改失败");
		assertEquals(R.drawable.icon_dpgl_yyz_off, background(open));
		assertEquals("1", ShopStorage.getShop(home).getOperatingStatus());

		// after the refusal the next tap still opens the shop
		backend.shops.put(shopId, shop);
		open.performClick();
		awaitToast("营业状态修改成功");
		assertEquals(R.drawable.icon_dpgl_yyz_open, background(open));
		assertEquals("0", shop.get("operatingStatus"));
	}

	@Test
	public void changedPasswordLogsIn() {
		HomeFragmentHost home = loginToHome();
		view(more(home), R.id.rl_change_pwd).performClick();
		ChangePasswordActivity change = next(home);
		type(change, R.id.et_old_pwd, PASSWORD);
		type(change, R.id.et_new_pwd, "xyz789");
		click(change, R.id.btn_determine);
		awaitToast("密码修改成功");
		assertTrue(change.isFinishing());
		assertSentInTheBody("shopInfo/changepwd");

		// A login screen built directly skips the launcher and guide pages; reaching
		// HomeFragmentHost with the new password shows the server stored it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone_num, PHONE);
		type(login, R.id.et_pwd, "xyz789");
		click(login, R.id.btn_login);
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(HomeFragmentHost.class.getName(), next(login).getClass().getName());
	}

	@Test
	public void changePasswordChecksTheFieldsThenTheServerAnswers() {
		loginToHome();
		Activity change = open(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
		// Each row holds the old password, the new password and the expected toast. All three fail
		// the app's own checks before any request, so the toast is read right after the click with
		// no waiting.
		String[][] cases = { { "", "xyz789", "旧密码不能为空" }, { PASSWORD, "xyz", "新密码不能少于6位" },
				{ PASSWORD, "xyz78!", "新密码不能包含符号" } };
		for (String[] c : cases) {
			type(change, R.id.et_old_pwd, c[0]);
			type(change, R.id.et_new_pwd, c[1]);
			click(change, R.id.btn_determine);
			assertEquals(c[2], toast());
		}
		// These pass the local checks and are refused by the server, so each one waits for its
		// toast; awaitToast clears it, which lets a repeated text count as new.
		String[][] answers = { { "wrong1", "xyz789", "旧密码不正确" }, { PASSWORD, PASSWORD, "新旧密码输入不能相同" } };
		for (String[] a : answers) {
			type(change, R.id.et_old_pwd, a[0]);
			type(change, R.id.et_new_pwd, a[1]);
			click(change, R.id.btn_determine);
			awaitToast(a[2]);
		}
		// One request for each server case; the three local failures sent nothing, and the screen
		// stays open.
		assertEquals(2, sent("shopInfo/changepwd").size());
		assertFalse(change.isFinishing());
		// The account's pwd is still the Base64 of the original password, so neither refused call
		// changed it.
		assertEquals(base64(PASSWORD), backend.accounts.get(PHONE).get("pwd"));
	}

	@Test
	public void settingsOpenFeedbackAndAbout() {
		HomeFragmentHost home = loginToHome();
		view(more(home), R.id.head_right).performClick();
		SettingActivity settings = next(home);
		click(settings, R.id.rl_feedback);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings, R.id.rl_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutAsksThenOpensLoginClosesHomeEndsThePushSessionAndWipesTheStore() {
		HomeFragmentHost home = loginToHome();
		startPush(home);
		view(more(home), R.id.head_right).performClick();
		SettingActivity settings = next(home);

		click(settings, R.id.btn_logout);
		// The dialog's no button must start nothing and leave the user logged in.
		SettingActivity.getLogoutDialog(settings).findViewById(R.id.btn_no).performClick();
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertTrue(UserStorage.isLoggedIn(settings));

		click(settings, R.id.btn_logout);
		SettingActivity.getLogoutDialog(settings).findViewById(R.id.btn_yes).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// The home screen finishes only after queued main-looper work runs, so the looper is idled
		// before the check.
		idle(100);
		assertTrue(home.isFinishing());
		assertFalse(UserStorage.isLoggedIn(settings));
		// Logout keeps the phone number while clearing the login state.
		assertEquals(PHONE, UserStorage.getUserPhone(settings));
		// the clear wipes what ServiceManager keeps in the same file (the shop, the update flag).
		assertNull(ShopStorage.getShop(settings));
		assertNull(ServiceManager.getInstance(settings).getObject("flag"));
		// Ending the push session is asynchronous, so the test waits until the backend lists no
		// connected phones.
		await(() -> backend.push.connectedPhones().isEmpty());
	}

	@Test
	public void feedbackIsSentTrimmedAndNeverEmpty() {
		loginToHome();
		Activity feedback = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
		// Spaces alone count as empty; the trimmed text, without the outer spaces, is what reaches
		// the backend.
		type(feedback, R.id.et_feedback, "   ");
		click(feedback, R.id.btn_submit);
		assertEquals("反馈内容不能为空", toast());

		type(feedback, R.id.et_feedback, "  希望增加夜间模式 ");
		click(feedback, R.id.btn_submit);
		awaitToast("意见反馈成功");
		assertTrue(feedback.isFinishing());
		assertEquals(1, sent("shopInfo/feedback").size());
		assertEquals("希望增加夜间模式", sent("shopInfo/feedback").get(0).get("opinions"));
	}

	@Test
	public void aboutShowsTheVersionAndCopiesThePhone() {
		loginToHome();
		Activity about = open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
		// The screen shows the version as "Version " plus the app's version name.
		assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		click(about, R.id.textView_Phone);
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// Tapping the phone number copies the free_tel string resource to the clipboard.
		assertEquals(about.getString(R.string.free_tel), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void theStartCheckSetsTheUpdateBadgeAndTheUpdateRowSaysNoUpdate() {
		// An earlier run found an update; the check at this start finds none.
		ServiceManager.getInstance(RuntimeEnvironment.getApplication()).put("flag", true);
		HomeFragmentHost home = loginToHome();
		MoreFragment more = more(home);
		assertEquals(View.GONE, view(more, R.id.tv_update).getVisibility());
		assertEquals(Boolean.FALSE, ServiceManager.getInstance(home).getObject("flag"));

		// Made visible by hand so that the check-update tap has a badge to hide again.
		view(more, R.id.tv_update).setVisibility(View.VISIBLE);
		view(more, R.id.rl_check_update).performClick();
		awaitToast("当前已是最新版本");
		assertEquals(View.GONE, view(more, R.id.tv_update).getVisibility());
	}

	/** Shows the More tab as the owner taps it. */
	private MoreFragment more(HomeFragmentHost home) {
		// radio_my selects the More tab; the 100 ms idle lets the fragment transaction run before
		// the fragment is looked up by its tag "tab_more".
		home.findViewById(R.id.radio_my).performClick();
		idle(100);
		return (MoreFragment) home.getSupportFragmentManager().findFragmentByTag("tab_more");
	}

	private static View view(MoreFragment more, int id) {
		// getView is only non-null once the fragment has been shown, so callers go through more
		// first.
		return more.getView().findViewById(id);
	}

	private static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, which
		// the tests compare with R.drawable constants.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Runs the push service the home screen started, until its session with the stand-in is open. */
	private void startPush(HomeFragmentHost home) {
		// Consumes the service intent the home screen recorded at start, so a second call in the
		// same test would find none.
		Intent started = shadowOf(home).getNextStartedService();
		assertEquals(BackGroudService.class.getName(), started.getComponent().getClassName());
		// Only create is run on the controller; the await below shows that this alone opens the
		// session.
		push = Robolectric.buildService(BackGroudService.class, started).create();
		await(() -> BackGroudService.PUSH_SERVER_CONNECT && backend.push.connectedPhones().contains(PHONE));
	}

	private static String base64(String text) {
		// Standard Base64 of the UTF-8 bytes, the form the assertion above expects for the
		// backend's stored pwd.
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
