/*
 * Drives the shop app's start-up screens end to end under Robolectric: the launch route to login
 * or home, login, registration with an SMS code and shop creation, password reset, the form for an
 * owner with no shop, and the home host's tabs, broadcasts and back handling. Each test works
 * through the inherited harness. It launches or logs in, types into and clicks views by id, reads
 * toasts, and waits with await and idle. A backend object holds the accounts, shops, SMS codes and
 * requests the app sent. Screens are followed with next(), which opens the activity the previous
 * one started, so steps must run in the order a user would take them.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renlarel.shop.activity.AddShopInfoActivity;
import com.renlarel.shop.activity.FindPasswordActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.activity.RegisterActivity;
import com.renlarel.shop.activity.more.DeclareActivity;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.more.SelectAddressActivity;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.service.BackGroudService;
import com.renlarel.shop.view.RemindDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopBackend;
import unnamed.ServiceManager;
import unnamed.ShopStorage;
import unnamed.UserStorage;
import unnamed.WalletConstants;

/**
 * Shares PHONE, PASSWORD, backend and owner with AppHarness; every test starts from an empty
 * session and builds the accounts it needs.
 */
public class StartTest extends AppHarness {

	/**
	 * A phone the backend has no account for until a test adds one, so login and reset with it get
	 * the not-registered toast.
	 */
	private static final String NEW_PHONE = "13900139000";
	/** Never an SMS code: the stand-in sends six digits from 100000. */
	private static final String WRONG_CODE = "000000";

	/** The phone's id, which the app records as the device token. */
	@Before
	public void giveTheDeviceAnId() {
		// Runs before every test, so AppContext.getDeviceId2() has a value that the login and
		// register tests can compare with the backend's deviceToken.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	@Test
	public void guideOnFirstRunOnlyThenTheSplashOpensLoginOrHome() {
		LoginActivity login = launchToLogin();
		// A second launch with no saved user goes straight to LoginActivity.
		assertTrue(launch() instanceof LoginActivity);
		// The update check ran and kept its answer for the More tab's badge.
		assertNotNull(ServiceManager.getInstance(login).getObject(WalletConstants.FLAG_KEY));
		// Saving a user flagged as logged in is what switches the splash's target, so the next
		// launch lands on HomeFragmentHost.
		UserModel user = new UserModel();
		user.setUserPhone(PHONE);
		user.setIsLogin(true);
		UserStorage.saveUser(login, user);
		assertTrue(launch() instanceof HomeFragmentHost);
	}

	@Test
	public void ownerLogsInToTheHomeScreenWithTheShopLoaded() {
		HomeFragmentHost home = loginToHome();
		assertEquals("好运小店", ShopStorage.getShop(home).getShopName());
		assertSentInTheBody("okdiShopValidInfo/login");
		// Logging in also starts BackGroudService, which is the next service the home activity
		// started.
		assertEquals(BackGroudService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
		// The device was recorded with its token.
		await(() -> AppContext.getDeviceId2().equals(owner.get("deviceToken")));
	}

	@Test
	public void loginCapsItsFieldsShowsTheShopHeadAndTellsWhatIsWrong() {
		Map<String, Object> account = backend.addOwner(PHONE, PASSWORD, "好运小店");
		// The head image URL sits under the host address, and the login screen stores it as the
		// image view's tag once the phone field holds the full number.
		String head = AppContext.getHostIp() + "upload/head.png";
		backend.shops.get(account.get("shopId")).put("shopHeadImgUrl", head);
		LoginActivity login = launchToLogin();
		// One digit past PHONE is refused: the field falls back to PHONE, and the toast names the
		// 11-digit limit.
		type(login, R.id.et_phone_num, PHONE + "9");
		assertEquals("手机号码不能多于11位", toast());
		assertEquals(PHONE, text(login, R.id.et_phone_num));
		await(() -> head.equals(login.findViewById(R.id.iv_shop_pic).getTag()));
		type(login, R.id.et_pwd, "abc123");
		// keys() appends instead of replacing, so the filter judges one new character; the symbol
		// is dropped and "abc123" stays.
		keys(login, R.id.et_pwd, "!");
		assertEquals("密码不能包含符号", toast());
		assertEquals("abc123", text(login, R.id.et_pwd));
		// 6 kept characters plus 11 more make 17; the field keeps the first 16,
		// "abc123defghijklm".
		keys(login, R.id.et_pwd, "defghijklmn");
		assertEquals("密码不能多于16位", toast());
		assertEquals("abc123defghijklm", text(login, R.id.et_pwd));

		// The server's answers: an unknown phone gets the not-registered toast, and the known
		// phone with the 16-character password gets the wrong-password toast.
		type(login, R.id.et_phone_num, NEW_PHONE);
		click(login, R.id.btn_login);
		awaitToast("手机号未注册");
		type(login, R.id.et_phone_num, PHONE);
		click(login, R.id.btn_login);
		awaitToast("密码不正确");
	}

	@Test
	public void newOwnerRegistersCreatesTheShopAndIsAskedToVerifyIt() {
		LoginActivity login = launchToLogin();
		click(login, R.id.btn_reg);
		RegisterActivity register = next(login);
		type(register, R.id.cet_phone_num, NEW_PHONE);
		// Requesting a code disables the send button and shows the call tips.
		click(register, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		Button send = register.findViewById(R.id.btn_validation);
		assertFalse(send.isClickable());
		assertEquals(View.VISIBLE, register.findViewById(R.id.ll_call_tips).getVisibility());
		// Advancing the clock 121 s brings the button back, reading 重发 and clickable.
		idle(121_000);
		assertEquals("重发", send.getText().toString());
		assertTrue(send.isClickable());
		// backend.smsCodes keeps the last code sent to each phone, so the test types the real one.
		type(register, R.id.cet_validation_code, backend.smsCodes.get(NEW_PHONE));
		type(register, R.id.cet_password, PASSWORD);
		click(register, R.id.btn_next);
		// next() needs a started activity, so the test waits for the register request to be
		// answered first.
		await(() -> shadowOf(register).peekNextStartedActivity() != null);

		AddShopInfoActivity form = next(register);
		assertEquals(NEW_PHONE, text(form, R.id.et_phone));
		assertSentInTheBody("okdiShopValidInfo/regist");
		await(() -> AppContext.getDeviceId2().equals(backend.accounts.get(NEW_PHONE).get("deviceToken")));
		type(form, R.id.et_shop_name, "新开小店");
		pickAddress(form);
		click(form, R.id.btn_next);
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		HomeFragmentHost home = next(form);
		// Reaching home finishes both register and login.
		await(() -> register.isFinishing() && login.isFinishing());
		await(() -> ShopStorage.getShop(home) != null);
		assertEquals("新开小店", ShopStorage.getShop(home).getShopName());
		// The stored address is the street extra alone, not the combined text that the address
		// field shows.
		assertEquals("东长安街1号", ShopStorage.getShop(home).getShopAddress());

		// After creation, home asks whether to verify identity now; yes opens
		// IdentityAuthActivity.
		RemindDialog prompt = remindDialog("店铺创建成功！通过实名认证之后才可以抢生意、上架商品，是否现在去认证？");
		prompt.findViewById(R.id.btn_yes).performClick();
		assertEquals(IdentityAuthActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerChecksTheFormAndTheCodeAndAsksBeforeLeaving() {
		// PHONE is taken, so asking for a code for it must be refused.
		backend.addOwner(PHONE, PASSWORD, "好运小店");
		LoginActivity login = launchToLogin();
		click(login, R.id.btn_reg);
		RegisterActivity register = next(login);
		// Each row is phone, code, password and expected toast. Every row fails on one field once
		// the earlier fields pass, e.g. the 10-digit phone fails on format before the empty code
		// is checked, and "abc12" (5) and a 17-character password fail the length bounds.
		String[][] cases = { { "", "", "", "手机号不能为空" }, { "1380013800", "", "", "手机号格式不正确" },
				{ NEW_PHONE, "", "", "验证码不能为空" }, { NEW_PHONE, "123456", "", "密码不能为空" },
				{ NEW_PHONE, "123456", "abc12", "密码不能少于6位" },
				{ NEW_PHONE, "123456", "abcdefghij1234567", "密码不能多于16位" },
				{ NEW_PHONE, "123456", "abc12!", "密码不能包含符号" } };
		for (String[] c : cases) {
			type(register, R.id.cet_phone_num, c[0]);
			type(register, R.id.cet_validation_code, c[1]);
			type(register, R.id.cet_password, c[2]);
			click(register, R.id.btn_next);
			// Read with toast() right after the click, while server answers are read with
			// awaitToast.
			assertEquals(c[3], toast());
		}
		type(register, R.id.cet_phone_num, PHONE);
		click(register, R.id.btn_validation);
		awaitToast("该手机号已注册");

		// A code for a phone that was sent none has expired.
		type(register, R.id.cet_phone_num, NEW_PHONE);
		type(register, R.id.cet_password, PASSWORD);
		// The code field still holds 123456 from the last row, and no code was ever sent to
		// NEW_PHONE, so the server reports it as expired.
		click(register, R.id.btn_next);
		awaitToast("验证码已失效");
		click(register, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		// After a real send, a wrong code gets the incorrect-code toast instead of the expired
		// one.
		type(register, R.id.cet_validation_code, WRONG_CODE);
		click(register, R.id.btn_next);
		awaitToast("验证码不正确");

		click(register, R.id.tv_agreement);
		DeclareActivity declare = next(register);
		// The agreement screen loads the bundled declare.html into its WebView.
		assertEquals("file:///android_asset/declare.html",
				shadowOf((WebView) declare.findViewById(R.id.wv)).getLastLoadedUrl());

		// Back asks for confirmation before leaving; yes finishes the register screen.
		register.onBackPressed();
		remindDialog("您要退出注册吗？").findViewById(R.id.btn_yes).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void ownerResetsThePasswordAndLogsInWithTheNewOne() {
		backend.addOwner(PHONE, PASSWORD, "好运小店");
		LoginActivity login = launchToLogin();
		click(login, R.id.btn_find_psw);
		FindPasswordActivity find = next(login);
		type(find, R.id.et_phone_num, NEW_PHONE);
		click(find, R.id.btn_validation);
		awaitToast("该手机号未注册");
		type(find, R.id.et_phone_num, PHONE);
		click(find, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		type(find, R.id.et_validation_code, WRONG_CODE);
		type(find, R.id.et_password, "newpw1");
		click(find, R.id.btn_next);
		awaitToast("验证码不正确");
		// a code sent to another owner's phone, then this phone's own code: no password changes
		Map<String, Object> other = backend.addOwner(NEW_PHONE, PASSWORD, "对面小店");
		type(find, R.id.et_phone_num, NEW_PHONE);
		click(find, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		// The last code went to NEW_PHONE, while this submit pairs PHONE with the code PHONE got
		// earlier.
		type(find, R.id.et_phone_num, PHONE);
		type(find, R.id.et_validation_code, backend.smsCodes.get(PHONE));
		// Counting requests lets the test wait for exactly two more calls, all answered, before
		// checking that nothing changed: the other owner's pwd is still the encoded PASSWORD and
		// the screen stays open.
		int sent = backend.requests.size();
		click(find, R.id.btn_next);
		await(() -> backend.requests.size() == sent + 2 && backend.answered.get() == backend.requests.size());
		assertEquals(ShopBackend.encode64(PASSWORD), other.get("pwd"));
		assertFalse(find.isFinishing());
		// A fresh code for PHONE then passes; the screen finishes with the success toast.
		click(find, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		type(find, R.id.et_validation_code, backend.smsCodes.get(PHONE));
		click(find, R.id.btn_next);
		awaitToast("修改密码成功");
		assertTrue(find.isFinishing());
		assertSentInTheBody("shopInfo/updatepwdFindPwd");

		// The login screen is still below, and the new password gets through to home.
		type(login, R.id.et_phone_num, PHONE);
		type(login, R.id.et_pwd, "newpw1");
		click(login, R.id.btn_login);
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(next(login) instanceof HomeFragmentHost);
	}

	@Test
	public void ownerWithoutAShopIsLedToTheShopFormWhichChecksItsFields() {
		// Registered earlier, but never created the shop.
		backend.addOwner(PHONE, PASSWORD, "好运小店").put("shopId", "");
		LoginActivity login = launchToLogin();
		type(login, R.id.et_phone_num, PHONE);
		type(login, R.id.et_pwd, PASSWORD);
		click(login, R.id.btn_login);
		// An empty shopId makes login ask the owner to complete the shop; yes finishes login and
		// opens the form.
		remindDialog("您还未新建店铺，先去完善信息吧").findViewById(R.id.btn_yes).performClick();
		assertTrue(login.isFinishing());
		AddShopInfoActivity form = next(login);

		// Rows are name, mobile, landline and expected toast; the address is still empty, so the
		// third row fails on it.
		String[][] cases = { { "", PHONE, "", "店铺名称不能为空" }, { "好运小店", "", "", "手机号不能为空" },
				{ "好运小店", PHONE, "", "详细地址不能为空" } };
		for (String[] c : cases) {
			fillShopForm(form, c);
		}
		pickAddress(form);
		// With the address set, format checks follow: a 5-digit landline, a name with @, and an
		// 11-digit mobile that is still rejected.
		cases = new String[][] { { "好运小店", PHONE, "12345", "座机号格式不正确" },
				{ "好运@小店", PHONE, "", "店铺名称不能包含特殊字符" }, { "好运小店", "12345678901", "", "手机号格式不正确" } };
		for (String[] c : cases) {
			fillShopForm(form, c);
		}
		// The server no longer knows the member.
		backend.accounts.clear();
		// A null toast skips the local check, and the server's failure arrives later as a toast.
		fillShopForm(form, new String[] { "好运小店", PHONE, "", null });
		awaitToast("添加店铺失败");
	}

	@Test
	public void homeTabsSwitchAndFollowTheHostActions() {
		HomeFragmentHost home = loginToHome();
		// radios[i] pairs with tags[i]: each click must show that fragment, keep tab_rob hidden
		// and make getTabRadio return the clicked button.
		int[] radios = { R.id.radio_shelves, R.id.radio_invite, R.id.radio_order, R.id.radio_my };
		String[] tags = { "tab_shelves", "tab_invite", "tab_order", "tab_more" };
		for (int i = 0; i < radios.length; i++) {
			click(home, radios[i]);
			// Lets the posted work run before the fragments are checked.
			idle(0);
			assertTrue(tab(home, tags[i]).isVisible());
			assertTrue(tab(home, "tab_rob").isHidden());
			assertSame(home.findViewById(radios[i]), HomeFragmentHost.getTabRadio(home));
		}
		// This broadcast brings back the invite tab.
		home.sendBroadcast(new Intent("com.renlarel.shop.fragment.extra.money"));
		idle(0);
		assertTrue(tab(home, "tab_invite").isVisible());

		// The rob broadcast checks its radio and swaps tab_rob in for the More tab.
		home.sendBroadcast(new Intent("com.renlarel.shop.fragment.rob"));
		idle(0);
		assertTrue(((RadioButton) home.findViewById(R.id.radio_rob)).isChecked());
		assertTrue(tab(home, "tab_rob").isVisible());
		assertTrue(tab(home, "tab_more").isHidden());
		// The host hides and shows the bottom bar on these two actions, and finishes on
		// close.home.fragment.
		home.sendBroadcast(new Intent("HomeFragmentHost.CLOSE_BOTTOM_MENU"));
		idle(0);
		assertEquals(View.GONE, home.findViewById(R.id.layout_bottom).getVisibility());
		home.sendBroadcast(new Intent("HomeFragmentHost.OPEN_BOTTOM_MENU"));
		idle(0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_bottom).getVisibility());
		home.sendBroadcast(new Intent("close.home.fragment"));
		idle(0);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aNotificationPicksItsTabAndTwoBackPressesExit() {
		HomeFragmentHost first = loginToHome();
		// A second home is built with push type 11, which the test expects to select the More
		// radio.
		ActivityController<HomeFragmentHost> controller = Robolectric.buildActivity(HomeFragmentHost.class,
				new Intent(first, HomeFragmentHost.class).putExtra(HomeFragmentHost.EXTRA_PUSH_TYPE, 11)).setup();
		HomeFragmentHost home = controller.get();
		idle(0);
		assertTrue(((RadioButton) home.findViewById(R.id.radio_my)).isChecked());
		// A new intent with push type 1 selects the rob radio, and within 600 ms the order refresh
		// broadcast has been sent.
		controller.newIntent(new Intent(home, HomeFragmentHost.class).putExtra(HomeFragmentHost.EXTRA_PUSH_TYPE, 1));
		idle(600);
		assertTrue(((RadioButton) home.findViewById(R.id.radio_rob)).isChecked());
		assertTrue(shadowOf(home.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.renlarel.shop.OPEN_ORDER_MAIN_REFRESH_SIXE".equals(i.getAction())));

		// The first back press only toasts; a second one finishes this home and the first one too.
		home.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing() && first.isFinishing());
	}

	/** Fills name, mobile and landline and submits; checks the toast when one is given. */
	private static void fillShopForm(AddShopInfoActivity form, String[] c) {
		type(form, R.id.et_shop_name, c[0]);
		type(form, R.id.et_phone, c[1]);
		type(form, R.id.et_tel, c[2]);
		click(form, R.id.btn_next);
		// A null expected toast leaves the result to the caller, as the server-failure step does.
		if (c[3] != null) {
			assertEquals(c[3], toast());
		}
	}

	/** The address screen returns its pick as SelectAddressActivity does (result code 0). */
	private static void pickAddress(AddShopInfoActivity form) {
		click(form, R.id.tv_address);
		// Takes the for-result start, then drops the same start from the started list so that a
		// later next() gets the screen after it.
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).getNextStartedActivity(); // the same start, off the list that next() reads
		assertEquals(SelectAddressActivity.class.getName(), request.intent.getComponent().getClassName());
		// Result code 0 with the address extras; the field then shows addrName followed by
		// streetName.
		shadowOf(form).receiveResult(request.intent, 0, new Intent().putExtra("addrName", "北京市东城区")
				.putExtra("streetName", "东长安街1号").putExtra("longitude", "116.403963")
				.putExtra("latitude", "39.915119"));
		assertEquals("北京市东城区东长安街1号", text(form, R.id.tv_address));
	}

	/** Waits for the app's confirm dialog with this text and returns it. */
	private RemindDialog remindDialog(String content) {
		// Polls until the latest dialog is a showing RemindDialog whose content matches exactly,
		// since it may appear only after a server answer.
		await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof RemindDialog && d.isShowing()
					&& content.equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		});
		return (RemindDialog) ShadowDialog.getLatestDialog();
	}

	private static Fragment tab(HomeFragmentHost home, String tag) {
		// Tabs are found by the tag they were added with, so the checks see the real fragment
		// state.
		return home.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types at the end of the field, as a user does key by key. */
	private static void keys(Activity activity, int id, String text) {
		// The caret goes to the end and the existing text stays, so the field's filters judge only
		// the appended characters.
		EditText edit = activity.findViewById(id);
		edit.setSelection(edit.length());
		edit.getText().append(text);
	}
}
