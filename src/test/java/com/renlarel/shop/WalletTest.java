/*
 * Drives the wallet screens reached from the More tab's wallet row: opening a wallet and setting
 * its pay password, the overview and balance pages, withdrawals, adding and deleting bank cards,
 * changing or recovering the pay password, and binding WeChat. Each test logs in through the
 * harness. moreTab and enterWallet then seed a wallet in WalletPaths for the owner's shop and open
 * it, so the field wallet is set only on those paths. Screens are followed with awaitNext or
 * startNext, which take the activity the last one started. Dialogs are found by the text they
 * show. Assertions compare both the UI text and the wallet state that WalletPaths records.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;
import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;
import com.renlarel.shop.activity.more.wallet.NewTradeOrderActivity;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.activity.more.wallet.bank.AddOneBankActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankInfoActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;
import com.renlarel.shop.activity.more.wallet.bank.SelectBlankTypicActivity;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.umeng.socialize.SocialStandIn;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopBackend;
import standin.WalletPaths;
import unnamed.CloseInputBankNumberReceiver;
import unnamed.UserStorage;
import unnamed.WalletConstants;

/** The wallet, from the More tab's wallet row. */
public class WalletTest extends AppHarness {

	/**
	 * The wallet email, and also what the popup's fourth suggestion turns "boss@" into.
	 */
	private static final String EMAIL = "boss@qq.com";
	/**
	 * Six digits, the pay password that enterWallet gives every seeded wallet.
	 */
	private static final String PAY = "135790";

	/**
	 * Fetched afresh before each test.
	 */
	private WalletPaths wallets;
	/**
	 * Set by moreTab only when it opens a wallet; otherwise it stays null.
	 */
	private WalletPaths.Wallet wallet;

	@Before
	public void resetSocial() {
		SocialStandIn.reset();
		wallets = WalletPaths.current();
	}

	@Test
	public void ownerOpensTheWalletAndSetsThePayPassword() {
		// With no wallet for the shop, the row opens the opening screen.
		OpenShopMoneyBoxActivity open = awaitNext(moreTab(false, null));
		type(open, R.id.input_email, "boss@");
		// Typing after @ shows a suggestion list in a popup; row 3 is picked by building its view
		// and clicking it.
		await(() -> popup() != null && popup().isShowing());
		ListView suggestions = (ListView) popup().getContentView();
		suggestions.getAdapter().getView(3, null, suggestions).performClick();
		assertEquals(EMAIL, text(open, R.id.input_email));
		// An address the app judges malformed is refused before any request is sent.
		type(open, R.id.input_email, "boss@qq");
		click(open, R.id.open_shopMoney_btn);
		assertEquals("请输入正确的邮箱地址", toast());

		type(open, R.id.input_email, "#" + EMAIL); // a symbol first is cut off
		assertEquals(EMAIL, text(open, R.id.input_email));
		click(open, R.id.open_shopMoney_btn);
		// The confirm dialog shows the owner's phone with its middle digits masked; yes sends the
		// SMS.
		tap(awaitDialog("系统将发送验证码到138****8000手机上"), R.id.btn_yes);
		awaitToast("发送成功");
		// After the send toast, the latest dialog is the code input. Its yes leads to two pay
		// password dialogs whose entries must match.
		Dialog code = ShadowDialog.getLatestDialog();
		enter(code, R.id.tv_content_input, backend.smsCodes.get(PHONE));
		enterPassword(awaitDialog("设置好递支付密码"), PAY);
		enterPassword(awaitDialog("再次输入好递支付密码"), PAY);
		awaitToast("支付密码设置成功");
		assertTrue(awaitNext(open) instanceof MyWalletActivity);
		// the first pay password is stored as every later check sends it
		assertEquals(ShopBackend.encode64(PAY), wallets.find(EMAIL).password);
		assertSentInTheBody("wallet/setWalletPassword");
	}

	@Test
	public void walletWithoutPayPasswordAsksForOneFirstThenOpens() {
		// The wallet exists but has no pay password, so the row opens FindPayPasswordActivity with
		// IsFirst true and the owner's phone filled in.
		HomeFragmentHost home = moreTab(true, null);
		FindPayPasswordActivity find = awaitNext(home);
		assertTrue(find.getIntent().getBooleanExtra("IsFirst", false));
		assertEquals(PHONE, text(find, R.id.et_phone_num));
		click(find, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		assertEquals(View.VISIBLE, find.findViewById(R.id.ll_call_tips).getVisibility());
		type(find, R.id.et_validation_code, backend.smsCodes.get(PHONE));
		type(find, R.id.et_password, PAY);
		click(find, R.id.btn_next);
		awaitToast("支付密码设置成功");
		assertTrue(awaitNext(find) instanceof MyWalletActivity);
		// The pay password is stored encoded, as every later check sends it.
		assertEquals(ShopBackend.encode64(PAY), wallet.password);

		// Once a pay password exists, the same row opens the wallet itself.
		click(home, R.id.rl_money_box);
		assertTrue(awaitNext(home) instanceof MyWalletActivity);
	}

	@Test
	public void walletShowsTheBalanceAndOpensItsRows() {
		MyWalletActivity overview = enterWallet("88.5").get();
		// The balance shows with two decimals, so 88.5 becomes ¥88.50; no WeChat is bound yet.
		await(() -> "¥88.50".equals(text(overview, R.id.tv_balance)) && "未添加".equals(text(overview, R.id.tv_wechat_flag)));
		click(overview, R.id.ll_my_bank);
		ActivityController<InputBankNumberActivity> number = startNext(overview);
		// Opened from the overview, the card screen gets flag 2, while the balance page's path
		// gives flag 1.
		assertEquals(2, number.get().getIntent().getIntExtra("flag", 0));
		// closed with nothing typed: the screen goes, and its close receiver with it
		click(number.get(), R.id.head_left);
		assertTrue(number.get().isFinishing());
		// The lifecycle is run to destroy so that the screen's receiver unregisters before the
		// check.
		number.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.getBroadcastReceiver() instanceof CloseInputBankNumberReceiver));
		// With a card on file, the same row opens the card list instead.
		wallets.addCard(EMAIL, "1", "6222021234567890");
		click(overview, R.id.ll_my_bank);
		assertTrue(awaitNext(overview) instanceof ShowMyBankActivity);
		click(overview, R.id.ll_balance);
		assertTrue(awaitNext(overview) instanceof MyBalanceActivity);
		click(overview, R.id.ll_pay_password);
		assertTrue(awaitNext(overview) instanceof SetPayPasswordActivity);
	}

	@Test
	public void balanceOffersBankOrWeChatAndAsksToBindACard() {
		MyBalanceActivity balance = balance(enterWallet("100"));
		// The balance page loads WALLET_URL into its WebView.
		assertEquals(WalletConstants.WALLET_URL, shadowOf((android.webkit.WebView) balance.findViewById(R.id.wv_html)).getLastLoadedUrl());
		await(() -> "¥100.00".equals(text(balance, R.id.tv_balance)));
		click(balance, R.id.head_right);
		assertEquals(NewTradeOrderActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());

		click(balance, R.id.bt_extract);
		await(() -> popup() != null && popup().isShowing());
		// With no card, the bank option asks the owner to bind one first; yes opens the card
		// number screen.
		popup().getContentView().findViewById(R.id.ll_bank_account_transfer).performClick();
		tap(awaitDialog("绑定银行卡后才可以转账"), R.id.btn_yes);
		assertEquals(1, ((InputBankNumberActivity) awaitNext(balance)).getIntent().getIntExtra("flag", 0));

		click(balance, R.id.bt_extract);
		await(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.ll_weixin_account_transfer).performClick();
		assertTrue(awaitNext(balance) instanceof MyWeChatAccountActivity);
	}

	@Test
	public void withdrawalIsRefusedByTheMonthsLimits() {
		MyBalanceActivity balance = balance(enterWallet("5"));
		// An unsettled withdrawal blocks a new one outright.
		wallets.addWithdrawal(EMAIL, "20");
		click(balance, R.id.bt_extract);
		awaitToast("您的提现申请正在受理中");
		wallets.settle(EMAIL);
		click(balance, R.id.bt_extract);
		// Once settled, the balance of 5 is below the 10.0 minimum.
		awaitToast("提现最低金额为10.0元");
		wallets.addWithdrawal(EMAIL, "20");
		wallets.addWithdrawal(EMAIL, "20");
		// Three settled withdrawals reach the monthly count of 3 that the extract screen states.
		wallets.settle(EMAIL);
		click(balance, R.id.bt_extract);
		awaitToast("本月已达提现次数上限，请下个月再尝试");
	}

	@Test
	public void ownerWithdrawsToTheChosenCard() {
		MyBalanceActivity balance = balance(enterWallet("300"));
		wallets.addCard(EMAIL, "1", "6222021234561234");
		wallets.addCard(EMAIL, "4", "6217001234565678");
		click(balance, R.id.bt_extract);
		await(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.ll_bank_account_transfer).performClick();
		ActivityController<BankExtractMoneyActivity> controller = startNext(balance);
		BankExtractMoneyActivity extract = controller.get();
		assertEquals("每笔最低10.00元", ((EditText) extract.findViewById(R.id.et_transfer_money)).getHint().toString());
		assertEquals("保证安全，每次提现金额不超过¥5000.00，每月可转出3次。", text(extract, R.id.tv_message));
		// The card shown first is the one ending 5678, masked to its last four digits.
		await(() -> "***5678".equals(text(extract, R.id.tv_bank_card)));
		assertEquals("¥300.00", text(extract, R.id.tv_may_transfer_money));
		wallet.balance = new BigDecimal("5"); // spent elsewhere: below the minimum, the minimum shows
		// Pausing and resuming reloads the balance; 5 is below the minimum, so the minimum of
		// ¥10.00 is shown.
		controller.pause().resume();
		await(() -> "¥10.00".equals(text(extract, R.id.tv_may_transfer_money)));
		wallet.balance = new BigDecimal("300");

		// The picker lists the cards in the order they were added; row 0 ends in 1234.
		click(extract, R.id.ll_select_bank);
		AddOneBankActivity pick = awaitNext(extract);
		await(() -> ((ListView) pick.findViewById(R.id.lv_bank_list)).getAdapter() != null);
		ListView cards = pick.findViewById(R.id.lv_bank_list);
		View first = cards.getAdapter().getView(0, null, cards);
		assertEquals("尾号1234", text(first, R.id.tv_bank_card));
		first.findViewById(R.id.ll_list_root_item).performClick();
		assertTrue(pick.isFinishing());
		// Picking finishes the picker, and a resume makes the extract screen show the chosen card.
		controller.pause().resume();
		await(() -> "***1234".equals(text(extract, R.id.tv_bank_card)));

		// 400 is more than the 300 balance and is refused locally.
		type(extract, R.id.et_transfer_money, "400");
		click(extract, R.id.bt_confirm_submit);
		assertEquals("请输入正确的金额", toast());
		type(extract, R.id.et_transfer_money, "120.5");
		click(extract, R.id.bt_confirm_submit);
		// 120.5 passes. A wrong pay password keeps the dialog open with an error, and PAY submits.
		Dialog password = awaitDialog("请输入当前支付密码");
		enterPassword(password, "111111");
		await(() -> "密码输入错误".equals(text(password, R.id.tv_dialog_errormsg)));
		enterPassword(password, PAY);
		tap(awaitDialog("提现申请成功，预计1-2个工作日到账"), R.id.btn);
		assertTrue(extract.isFinishing());
		assertSentInTheBody("wallet/validatePassword");
		// 300 − 120.5 leaves 179.5, and the withdrawal is recorded against the chosen card.
		assertEquals("179.5", wallet.balance.toPlainString());
		assertEquals("6222021234561234", wallet.withdrawals.get(0).get("cardNo"));
	}

	@Test
	public void ownerAddsABankCard() {
		MyWalletActivity overview = enterWallet("0").get();
		click(overview, R.id.ll_my_bank);
		InputBankNumberActivity number = awaitNext(overview);
		// 11 digits are refused as a card number.
		type(number, R.id.et_bank_number, "62220212345");
		click(number, R.id.btn_next);
		assertEquals("请输入正确的银行卡号", toast());
		type(number, R.id.et_bank_number, "6222021234567890");
		// The field groups the 16 digits in fours, while the next screen gets them without spaces.
		assertEquals("6222 0212 3456 7890", text(number, R.id.et_bank_number));
		click(number, R.id.btn_next);
		InputBankInfoActivity info = awaitNext(number);
		assertEquals("6222021234567890", info.getIntent().getStringExtra("bankCard"));

		click(info, R.id.rl_select_bank);
		Intent pickBank = shadowOf(info).getNextStartedActivityForResult().intent;
		// Drops the same start from the started list so that awaitNext later sees the screen after
		// it.
		shadowOf(info).getNextStartedActivity(); // the same start, off the list that awaitNext() reads
		SelectBlankTypicActivity banks = (SelectBlankTypicActivity) open(pickBank);
		ListView list = banks.findViewById(R.id.lv_selectmybankcaid);
		await(() -> list.getAdapter() != null);
		// The bank list holds 7 entries; clicking position 2 makes the picker set its result,
		// which is handed to the form with receiveResult.
		assertEquals(7, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		shadowOf(info).receiveResult(pickBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("中国银行", text(info, R.id.tv_bank_type));

		// A Latin name, then a 16-digit ID number, are refused as holder details.
		type(info, R.id.et_myBankOfName, "Tom");
		click(info, R.id.add_bank_btn);
		assertEquals("请输入正确的持卡人信息", toast());
		type(info, R.id.et_myBankOfName, "张三");
		type(info, R.id.et_myIdCardNumber, "1101051949123100");
		click(info, R.id.add_bank_btn);
		assertEquals("请输入正确的身份证信息", toast());
		type(info, R.id.et_myIdCardNumber, "110105194912310021"); // a mistyped check character
		click(info, R.id.add_bank_btn);
		assertEquals("请输入正确的身份证信息", toast());
		// an ID number whose check character fits passes
		type(info, R.id.et_myIdCardNumber, "11010519491231002X");
		// Once the ID passes, a 5-digit phone is the remaining error.
		type(info, R.id.et_tv_mytel, "12345");
		click(info, R.id.add_bank_btn);
		assertEquals("手机号格式不正确", toast());
		type(info, R.id.et_tv_mytel, PHONE);
		click(info, R.id.add_bank_btn);
		awaitToast("添加成功");
		// Success finishes the card number screen too, and opens the card list.
		assertTrue(number.isFinishing());
		assertTrue(awaitNext(info) instanceof ShowMyBankActivity);
		assertEquals("中国银行", wallet.cards.get(0).get("bankName"));
		assertEquals("6222021234567890", wallet.cards.get(0).get("cardNum"));
	}

	@Test
	public void ownerDeletesABankCardWithThePayPassword() {
		MyWalletActivity overview = enterWallet("0").get();
		wallets.addCard(EMAIL, "6", "6225881234567890");
		click(overview, R.id.ll_my_bank);
		ShowMyBankActivity mine = awaitNext(overview);
		ListView list = mine.findViewById(R.id.lv_mybankcaid);
		await(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) != null);
		// The list masks all but the last four digits.
		assertEquals(" **** **** **** 7890", text(list.getAdapter().getView(0, null, list), R.id.tv_bank_card));
		// The long-press listener is called directly on row 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The confirm dialog names the card's bank; a wrong pay password shows an error before PAY
		// deletes the card.
		tap(awaitDialog("确定要删除招商银行吗？"), R.id.btn_yes);
		Dialog password = awaitDialog("请输入当前支付密码");
		enterPassword(password, "111111");
		await(() -> "密码输入错误".equals(text(password, R.id.tv_dialog_errormsg)));
		enterPassword(password, PAY);
		awaitToast("删除成功");
		assertTrue(wallet.cards.isEmpty());

		// the empty list's placeholder row has no card to delete
		Dialog latest = ShadowDialog.getLatestDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// No new dialog appears, so the latest one is still the same object.
		assertSame(latest, ShadowDialog.getLatestDialog());
	}

	@Test
	public void ownerChangesThePayPassword() {
		MyWalletActivity overview = enterWallet("0").get();
		click(overview, R.id.ll_pay_password);
		SetPayPasswordActivity settings = awaitNext(overview);
		click(settings, R.id.change_password);
		Dialog old = awaitDialog("请输入当前支付密码");
		enterPassword(old, "111111");
		await(() -> "密码输入错误".equals(text(old, R.id.tv_dialog_errormsg)));
		// The old password must pass first; the new one is then asked for twice.
		enterPassword(old, PAY);
		enterPassword(awaitDialog("请输入新的支付密码"), "112233");
		Dialog again = awaitDialog("再次输入新的支付密码");
		enterPassword(again, "445566");
		// A mismatched second entry shows an error and keeps the dialog, so the matching entry is
		// typed into the same dialog.
		assertEquals("密码与之前输入不一致", text(again, R.id.tv_dialog_errormsg));
		enterPassword(again, "112233");
		awaitToast("支付密码设置成功");
		assertTrue(settings.isFinishing());
		assertEquals(ShopBackend.encode64("112233"), wallet.password);
	}

	@Test
	public void ownerRecoversThePayPasswordBySms() {
		MyWalletActivity overview = enterWallet("0").get();
		click(overview, R.id.ll_pay_password);
		SetPayPasswordActivity settings = awaitNext(overview);
		click(settings, R.id.lookfor_password);
		FindPayPasswordActivity find = awaitNext(settings);
		assertFalse(find.getIntent().getBooleanExtra("IsFirst", true));
		// A phone with no account gets no code.
		type(find, R.id.et_phone_num, "13900000000");
		click(find, R.id.btn_validation);
		awaitToast("该手机号未注册");
		type(find, R.id.et_phone_num, PHONE);
		click(find, R.id.btn_validation);
		awaitToast("短信已发送，请注意查收~");
		type(find, R.id.et_validation_code, backend.smsCodes.get(PHONE));
		// Five digits are refused locally; six are accepted and stored encoded.
		type(find, R.id.et_password, "65432");
		click(find, R.id.btn_next);
		assertEquals("支付密码不能少于6位", toast());
		type(find, R.id.et_password, "654321");
		click(find, R.id.btn_next);
		awaitToast("支付密码设置成功");
		assertTrue(awaitNext(find) instanceof SetPayPasswordActivity);
		assertEquals(ShopBackend.encode64("654321"), wallet.password);
	}

	@Test
	public void ownerBindsAndDeletesTheWeChatAccount() {
		ActivityController<MyWalletActivity> controller = enterWallet("0");
		MyWalletActivity overview = controller.get();
		await(() -> "未添加".equals(text(overview, R.id.tv_wechat_flag)));
		click(overview, R.id.ll_my_wechat);
		MyWeChatAccountActivity account = awaitNext(overview);
		// Opening the row with nothing bound creates the account at once, shows its nickname and
		// hides the add button.
		awaitToast("微信创建成功");
		await(() -> account.findViewById(R.id.ll_my_wechat_account).getVisibility() == View.VISIBLE);
		assertEquals("微信用户", text(account, R.id.tv_wechat_nickname));
		assertEquals(View.GONE, account.findViewById(R.id.bt_add_wechat).getVisibility());

		// The overview's flag changes only after a pause and resume, and the next open passes
		// wechatflag 1.
		controller.pause().resume();
		await(() -> "已添加".equals(text(overview, R.id.tv_wechat_flag)));
		click(overview, R.id.ll_my_wechat);
		assertEquals(1, ((MyWeChatAccountActivity) awaitNext(overview)).getIntent().getIntExtra("wechatflag", 0));

		// A long press on the account asks for confirmation; the positive button deletes it and
		// clears wallet.wechat.
		account.findViewById(R.id.ll_my_wechat_account).performLongClick();
		AlertDialog confirm = (AlertDialog) awaitDialog("确定要删除该用户吗？");
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("删除成功");
		assertNull(wallet.wechat);
	}

	/** The owner logs in and taps the More tab's wallet row; opened: the shop opened its wallet earlier. */
	private HomeFragmentHost moreTab(boolean opened, String payPassword) {
		HomeFragmentHost home = loginToHome();
		if (opened) {
			// The wallet is seeded for the logged-in owner's shop; a null payPassword means none
			// is set yet.
			wallet = wallets.addWallet((String) owner.get("shopId"), EMAIL, payPassword);
		}
		click(home, R.id.radio_my);
		// When opened, waits until the account card saved on the device equals EMAIL, so the tap
		// sees the wallet.
		await(() -> home.findViewById(R.id.rl_money_box) != null && (!opened || EMAIL.equals(UserStorage.getAccountCard(home))));
		click(home, R.id.rl_money_box);
		return home;
	}

	private ActivityController<MyWalletActivity> enterWallet(String balance) {
		HomeFragmentHost home = moreTab(true, PAY);
		// The credit lands before the overview opens, so its first load shows the amount.
		wallets.credit(EMAIL, balance);
		return startNext(home);
	}

	private MyBalanceActivity balance(ActivityController<MyWalletActivity> overview) {
		click(overview.get(), R.id.ll_balance);
		MyBalanceActivity balance = awaitNext(overview.get());
		// An empty balance text means the page's request has not been answered yet.
		await(() -> text(balance, R.id.tv_balance).length() > 0);
		return balance;
	}

	/** Waits for the screen the activity starts and opens it. */
	private <T extends Activity> T awaitNext(Activity from) {
		// Polls because starts often follow a server answer.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> ActivityController<T> startNext(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static PopupWindow popup() {
		// Popups are read from the application's shadow, so they are found whichever screen opened
		// them.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits until the latest dialog shows the text and returns it. */
	private Dialog awaitDialog(String text) {
		// Matches by contains anywhere in the dialog's view tree, so part of a longer message is
		// enough.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth first over the view tree; the loop ends at once for a view that is not a ViewGroup.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static void enterPassword(Dialog dialog, String password) {
		enter(dialog, R.id.inputView, password);
	}

	/**
	 * Sets the whole text in one step, then confirms with the dialog's yes button.
	 */
	private static void enter(Dialog dialog, int input, String text) {
		((EditText) dialog.findViewById(input)).setText(text);
		tap(dialog, R.id.btn_yes);
	}

	private static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * For list rows built through an adapter, which belong to no activity.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
