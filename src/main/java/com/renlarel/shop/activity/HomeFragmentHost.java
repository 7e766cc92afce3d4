/*
 * Hosts the five bottom tabs of the main screen. The RadioGroup drives switchTab, which keeps at
 * most one fragment per tab, found by its tag, shows the chosen one and hides the rest. A tab
 * index is shared by tabRadios, TAB_TAGS and createTab. Notification intents, whether from the
 * launch or from onNewIntent, reach handlePushIntent through a posted HomeHostRunnable, which
 * selects a tab and may post a delayed refresh. onDestroy undoes the receiver, the dialog and any
 * pending posts that onCreate set up.
 */
package com.renlarel.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renlarel.shop.R;
import com.renlarel.shop.service.BackGroudService;
import com.renlarel.shop.view.RemindDialog;

import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.HomeActionReceiver;
import unnamed.HomeHostRunnable;
import unnamed.IdentityAuthDialogListener2;
import unnamed.InviteActivity;
import unnamed.MoreFragment;
import unnamed.RefreshFourRunnable;
import unnamed.RefreshSixRunnable;
import unnamed.RefreshTwoRunnable;
import unnamed.RobBusinessFragment;
import unnamed.ShelvesFragment;
import unnamed.ShopApi;
import unnamed.ShopInfoResponseHandler;
import unnamed.TradeFragment;
import unnamed.UserStorage;

/**
 * 主界面：底部五个标签（抢生意、货架、邀请、订单、更多），每个标签一个Fragment，切换时显示/隐藏。
 */
public class HomeFragmentHost extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Each value is that tab's position in tabRadios and TAB_TAGS, so the three must keep the same
	 * order.
	 */
	public static final int TAB_ROB = 0;
	public static final int TAB_SHELVES = 1;
	public static final int TAB_INVITE = 2;
	public static final int TAB_ORDER = 3;
	public static final int TAB_MORE = 4;

	/**
	 * Notification intents carry this int extra (BackGroudService.MyFIRSTFRAGMENT): the push type
	 * that opened the screen.
	 */
	public static final String EXTRA_PUSH_TYPE = "MyFirstFagment";

	/**
	 * Fragment tags, one per tab, so the fragments restored after a recreation are found again.
	 */
	private static final String[] TAB_TAGS = { "tab_rob", "tab_shelves", "tab_invite", "tab_order",
			"tab_more" };

	/**
	 * The refresh broadcasts are sent this long after the tab switch, so a fragment created by the
	 * switch has registered its receiver.
	 */
	private static final long REFRESH_DELAY = 500;

	private View bottomMenu;
	private RadioGroup radioGroup;
	/**
	 * Sized for the five tabs; initViews fills it.
	 */
	private RadioButton[] tabRadios = new RadioButton[5];
	/**
	 * -1 means no tab is shown yet, so the first switchTab(TAB_ROB) is not cut off by its index ==
	 * currentTab check.
	 */
	private int currentTab = -1;

	private BroadcastReceiver actionReceiver;
	/**
	 * Created with the activity on the main thread, so posted runnables run there; onDestroy
	 * clears it.
	 */
	private Handler handler = new Handler();
	private RemindDialog authDialog;

	/**
	 * These static bridges let the receiver and the runnables reach this activity's private members.
	 */
	public static RadioButton getTabRadio(HomeFragmentHost host) {
		// While no tab has been shown (-1), the rob tab's button is returned.
		return host.tabRadios[host.currentTab < 0 ? TAB_ROB : host.currentTab];
	}

	public static View getBottomMenu(HomeFragmentHost host) {
		return host.bottomMenu;
	}

	public static void handleIntent(HomeFragmentHost host, Intent intent) {
		host.handlePushIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_ragment_host);
		AppManager.getInstance().addActivity(this);
		initViews();

		// The fragment is shown first. setChecked then fires onCheckedChanged, whose switchTab
		// call returns at once because the tab is already current.
		switchTab(TAB_ROB);
		tabRadios[TAB_ROB].setChecked(true);

		registerActionReceiver();
		loadShopInfo();
		// Here getIntent() is the launch intent; later intents reach the same check through
		// onNewIntent.
		showAttestationDialog(getIntent());
		startPushService();
		// The launch intent may come from a notification; it is handled once the first tab is up.
		handler.post(new HomeHostRunnable(this));
	}

	private void initViews() {
		bottomMenu = findViewById(R.id.layout_bottom);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tabRadios[TAB_ROB] = (RadioButton) findViewById(R.id.radio_rob);
		tabRadios[TAB_SHELVES] = (RadioButton) findViewById(R.id.radio_shelves);
		tabRadios[TAB_INVITE] = (RadioButton) findViewById(R.id.radio_invite);
		tabRadios[TAB_ORDER] = (RadioButton) findViewById(R.id.radio_order);
		tabRadios[TAB_MORE] = (RadioButton) findViewById(R.id.radio_my);
		// Set after every radio is looked up, because onCheckedChanged reads tabRadios.
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < tabRadios.length; i++) {
			// Maps the checked button id back to its tab index; an id that belongs to no tab
			// changes nothing.
			if (tabRadios[i].getId() == checkedId) {
				switchTab(i);
				break;
			}
		}
	}

	/**
	 * 切换标签：显示该标签的Fragment（第一次时创建），隐藏其它的。
	 */
	public void switchTab(int index) {
		// Out-of-range indexes and the current tab are ignored, so a repeated check starts no
		// transaction.
		if (index < 0 || index >= TAB_TAGS.length || index == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Other existing tab fragments are hidden, never removed, so their views and state survive
		// the switch.
		for (int i = 0; i < TAB_TAGS.length; i++) {
			Fragment f = fm.findFragmentByTag(TAB_TAGS[i]);
			if (f != null && i != index) {
				ft.hide(f);
			}
		}
		Fragment target = fm.findFragmentByTag(TAB_TAGS[index]);
		// A tab's fragment is created only on its first visit, under its tag, so later lookups
		// find it.
		if (target == null) {
			ft.add(R.id.id_content, createTab(index), TAB_TAGS[index]);
		} else {
			ft.show(target);
		}
		// Allows a commit after the state has been saved, as can happen with delayed posts or new
		// intents, at the cost of losing this change if the activity is later restored.
		ft.commitAllowingStateLoss();
		currentTab = index;
	}

	/**
	 * Any index without a case, TAB_ROB included, gets the rob fragment.
	 */
	private Fragment createTab(int index) {
		switch (index) {
		case TAB_SHELVES:
			return new ShelvesFragment();
		case TAB_INVITE:
			return new InviteActivity();
		case TAB_ORDER:
			return new TradeFragment();
		case TAB_MORE:
			return new MoreFragment();
		default:
			return new RobBusinessFragment();
		}
	}

	/**
	 * Used when code, not the user, picks a tab: switchTab runs first, then the radio is checked,
	 * and its callback finds the tab already current.
	 */
	private void selectTab(int index) {
		switchTab(index);
		tabRadios[index].setChecked(true);
	}

	private void registerActionReceiver() {
		// Kept in a field so onDestroy can unregister it.
		actionReceiver = new HomeActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renlarel.shop.fragment.rob");
		filter.addAction("com.renlarel.shop.fragment.extra.money");
		filter.addAction("close.home.fragment");
		filter.addAction("HomeFragmentHost.OPEN_BOTTOM_MENU");
		filter.addAction("HomeFragmentHost.CLOSE_BOTTOM_MENU");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * 加载店铺信息
	 */
	private void loadShopInfo() {
		// Without a stored shop id, no request is sent.
		String shopId = UserStorage.getShopId(this);
		if (!TextUtils.isEmpty(shopId)) {
			ShopApi.getShopInfo(new ShopInfoResponseHandler(this, this, false), shopId);
		}
	}

	/**
	 * 新建店铺之后提示去实名认证
	 */
	private void showAttestationDialog(Intent intent) {
		// The constant comes first, so a missing extra (null) simply fails the check.
		if (intent != null && "attestation".equals(intent.getStringExtra("shopinfo"))) {
			// Shown once: a recreation or a later intent does not ask again.
			intent.removeExtra("shopinfo");
			authDialog = new RemindDialog(this);
			authDialog.setContent("店铺创建成功！通过实名认证之后才可以抢生意、上架商品，是否现在去认证？");
			authDialog.setButtonNo("以后再说");
			authDialog.setButtonYes("去认证");
			authDialog.setDialogOnClickListener(new IdentityAuthDialogListener2(this, authDialog));
			authDialog.show();
		}
	}

	/**
	 * 登录用户启动推送服务
	 */
	private void startPushService() {
		// BackGroudService starts only for a logged-in user.
		if (UserStorage.isLoggedIn(this)) {
			startService(new Intent(this, BackGroudService.class));
		}
	}

	/**
	 * 处理通知打开的Intent：切换到对应的标签，再发送刷新广播。
	 */
	private void handlePushIntent(Intent intent) {
		// Intents without the push extra, such as a plain launch, are left alone.
		if (intent == null || !intent.hasExtra(EXTRA_PUSH_TYPE)) {
			return;
		}
		// For example, type 4 selects TAB_ORDER (3) and posts RefreshTwoRunnable 500 ms later. Any
		// unknown type falls to default.
		int type = intent.getIntExtra(EXTRA_PUSH_TYPE, 0);
		// Handled once: the runnable that re-reads getIntent() must not replay it.
		intent.removeExtra(EXTRA_PUSH_TYPE);
		switch (type) {
		case 1: // 新的询价（抢生意）
			selectTab(TAB_ROB);
			handler.postDelayed(new RefreshSixRunnable(this), REFRESH_DELAY);
			break;
		case 3: // 新的订单：订单列表"所有"页
		case 6:
			selectTab(TAB_ORDER);
			handler.postDelayed(new RefreshFourRunnable(this), REFRESH_DELAY);
			break;
		case 4: // 订单完成："已完成"页
			selectTab(TAB_ORDER);
			handler.postDelayed(new RefreshTwoRunnable(this), REFRESH_DELAY);
			break;
		case 10: // 认证通过 / 未通过：更多页的认证标识
		case 11:
			selectTab(TAB_MORE);
			break;
		default:
			// Other notices (8) only bring the home screen forward.
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Notifications open this screen with CLEAR_TOP, so a running host gets the intent here.
		setIntent(intent);
		showAttestationDialog(intent);
		// Posted rather than run at once, the same as in onCreate.
		handler.post(new HomeHostRunnable(this));
	}

	@Override
	public void onBackPressed() {
		// First press asks "再按一次退出程序", a second one within 2 s closes every screen.
		AppUtils.exitApp(this);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending HomeHostRunnable and refresh posts, so none of them runs after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		// A dialog still on screen is dismissed so it does not outlive its window.
		if (authDialog != null && authDialog.isShowing()) {
			authDialog.dismiss();
		}
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		super.onDestroy();
	}

}
