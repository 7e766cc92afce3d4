/*
 * Runs BackGroudService against the backend's push socket after a login and checks what each push
 * type does. In the foreground a push shows an alert dialog with a sound; in the background it
 * posts a notification with a repeating reminder. connect logs in, creates the service from the
 * intent the home screen started and waits for its connected flag. quietPushState and stopService
 * reset the static flags, the heartbeat interval and the session around each test.
 * ShadowMediaPlayer gets one-second media and a create listener, so every player the service makes
 * lands in players, and lastPlayer is the sound just played.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.RadioButton;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.service.BackGroudService;
import com.renlarel.shop.service.NoticeMsg;
import com.renlarel.shop.view.AutoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.RobPaths;
import unnamed.ShopStorage;
import unnamed.UserStorage;

/** The push service against the stand-in's push socket. */
public class PushTest extends AppHarness {

	/**
	 * Three minutes in milliseconds, the interval the tests expect between reminder sounds.
	 */
	private static final long REMINDER = 3 * 60 * 1000;

	private HomeFragmentHost home;
	private ServiceController<BackGroudService> service;
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void quietPushState() {
		// These are static, so a value left by an earlier test would otherwise carry over.
		BackGroudService.PUSH_SERVER_CONNECT = false;
		BackGroudService.isToDialogFramgentType = 0;
		// every sound plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
		if (BackGroudService.session != null) {
			// The close is awaited, so it has finished before the next test starts.
			BackGroudService.session.closeNow().awaitUninterruptibly();
		}
		// The heartbeat interval is static; 60 is put back after the test that lowers it to 1.
		NoticeMsg.CLIENT_HEART_TIME = 60;
	}

	/** Logs in; the system runs the service the home screen starts; waits until the server said hello. */
	private BackGroudService connect() {
		home = loginToHome();
		Intent started = shadowOf(home).getNextStartedService();
		assertEquals(BackGroudService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
		service = Robolectric.buildService(BackGroudService.class, started).create().startCommand(0, 1);
		await(() -> BackGroudService.PUSH_SERVER_CONNECT);
		return service.get();
	}

	/** Like await, for the service's reconnect loop, which tries every 10 s. */
	private void awaitReconnect(BooleanSupplier condition) {
		// 25 s leaves room for at least two reconnect attempts 10 s apart.
		long end = System.currentTimeMillis() + 25_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("no reconnect");
			}
			shadowOf(android.os.Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private AlertDialog dialogAfter(AlertDialog previous, String type, String content, String extra) {
		assertEquals(1, backend.push.post(PHONE, type, content, extra));
		// A new dialog is recognised by identity: the latest dialog must differ from the one
		// passed in, which is null for the first dialog.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(content, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private Notification notified(String type, String content, String extra) {
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The count before the post is both the wait condition and the id of the new notification.
		int before = shadowOf(nm).size();
		assertEquals(1, backend.push.post(PHONE, type, content, extra));
		await(() -> shadowOf(nm).size() > before);
		// the service numbers its notifications 0, 1, 2...
		Notification notification = shadowOf(nm).getNotification(before);
		assertEquals(content, shadowOf(notification).getContentText().toString());
		assertEquals("示例应用", shadowOf(notification).getContentTitle().toString());
		return notification;
	}

	/** Presses a button of the dialog (its click is handled on the main looper). */
	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// idle(0) runs what the click queued on the main looper without moving the clock.
		idle(0);
	}

	private static Intent opens(Notification notification) {
		// Unwraps the notification's pending intent to the intent it would start.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private boolean broadcastSent(String action) {
		for (Intent intent : shadowOf(home.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private MediaPlayer lastPlayer() {
		return players.get(players.size() - 1);
	}

	@Test
	public void connectsAfterLoginSaysHelloBeatsAndReconnects() {
		NoticeMsg.CLIENT_HEART_TIME = 1;
		connect();
		// The hello and the heartbeat differ only in status, 2 and 4; with CLIENT_HEART_TIME set
		// to 1, a beat follows soon.
		String hello = "{\"channelNo\":\"04\",\"memberPhone\":\"" + PHONE + "\",\"status\":2}";
		assertEquals(Collections.singletonList(PHONE), backend.push.connectedPhones());
		assertEquals(hello, backend.push.received.get(0));
		String beat = "{\"channelNo\":\"04\",\"memberPhone\":\"" + PHONE + "\",\"status\":4}";
		await(() -> backend.push.received.contains(beat));

		// the server restarts and drops the session: the service connects again
		backend.reset();
		// The flag must drop first, which shows the disconnect was seen, before the longer
		// reconnect wait.
		await(() -> !BackGroudService.PUSH_SERVER_CONNECT);
		awaitReconnect(() -> BackGroudService.PUSH_SERVER_CONNECT);
		assertEquals(Collections.singletonList(PHONE), backend.push.connectedPhones());
		assertTrue(backend.push.received.contains(hello));
	}

	@Test
	public void inTheForegroundNoticesShowDialogsAndPlayTheSound() {
		connect();
		// A notification sound, and a task list with HomeFragmentHost on top, set up the
		// foreground case.
		Settings.System.putString(home.getContentResolver(), Settings.System.NOTIFICATION_SOUND,
				"content://media/internal/audio/media/7");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(home, HomeFragmentHost.class);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		// a new inquiry: the dialog and the notification sound; 查看 opens the inquiries tab
		AlertDialog dialog = dialogAfter(null, "0001", "您有一条新的询价", "");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(service.get()).getNextStartedActivity();
		assertEquals(HomeFragmentHost.class.getName(), open.getComponent().getClassName());
		// The MyFirstFagment extra carries the tab, 1 for this push; FLAG_ACTIVITY_NEW_TASK is
		// required because a service starts the activity.
		assertEquals(1, open.getIntExtra("MyFirstFagment", 0));
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Two seconds of looper time outlast the one-second media, so the player completes.
		idle(2000);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(lastPlayer()).getState());

		// an order's change only refreshes its details; later notices still show
		assertEquals(1, backend.push.post(PHONE, "0101", "订单状态已更新", ""));
		await(() -> broadcastSent("TradeDetailsActivity.refresh"));
		dialog = dialogAfter(dialog, "0003", "您有新的订单", "");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, shadowOf(service.get()).getNextStartedActivity().getIntExtra("MyFirstFagment", 0));

		dialog = dialogAfter(dialog, "0006", "订单已完成", "");
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(broadcastSent("com.renlarel.shop_fragment.order.refresh.five"));

		// the shop passed its review
		dialog = dialogAfter(dialog, "0010", "您的店铺已通过认证", "");
		// The review push also stores shop status 2 and sends both auth-state broadcasts.
		assertEquals("2", ShopStorage.getShop(home).getShopStatus());
		assertTrue(broadcastSent("IdentityAuthActivity.FRESH_CHANGE_STATUS_ACTION"));
		assertTrue(broadcastSent("MoreFragment.updata.auth.state.receiver"));
		assertEquals("知道了", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

		// a product failed its review: 查看 opens it
		dialog = dialogAfter(dialog, "0009", "您的商品未通过审核", "p88");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent product = shadowOf(service.get()).getNextStartedActivity();
		assertEquals(AuditKillActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("p88", product.getStringExtra("productId"));
	}

	@Test
	public void inTheBackgroundNoticesPostNotificationsAndRemind() {
		connect();
		// One inquiry is added on the backend's side for this shop, so the reloaded list has an
		// entry to open.
		RobPaths.current().addInquiries((String) owner.get("shopId"), 1);

		// a new inquiry: a notification to the inquiries tab, and the reminder every 3 minutes
		Notification inquiry = notified("0001", "您有一条新的询价", "");
		assertEquals(1, opens(inquiry).getIntExtra("MyFirstFagment", 0));
		assertTrue(UserStorage.getNotifiFlag(home));
		// 200 ms past three minutes, the reminder has played rob_business_media.
		idle(REMINDER + 200);
		assertEquals(R.raw.rob_business_media, shadowOf(lastPlayer()).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());

		// the notification opens the inquiries tab, reloaded; opening the inquiry ends the reminder
		HomeFragmentHost opened = (HomeFragmentHost) open(opens(inquiry));
		assertTrue(((RadioButton) opened.findViewById(R.id.radio_rob)).isChecked());
		AutoListView list = opened.findViewById(R.id.lv_rob);
		// Three adapter rows are expected after the reload; position 1 is clicked as the inquiry.
		await(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 0);
		await(() -> !UserStorage.getNotifiFlag(home));
		// With the flag cleared, two more reminder periods create no new player.
		int played = players.size();
		idle(2 * REMINDER);
		assertEquals(played, players.size());

		// a new order: its own reminder until the orders tab clears it
		Notification order = notified("0003", "您有新的订单", "");
		assertEquals(3, opens(order).getIntExtra("MyFirstFagment", 0));
		idle(REMINDER + 200);
		assertEquals(R.raw.life_select_media, shadowOf(lastPlayer()).getSourceResId());

		Notification product = notified("0009", "您的商品未通过审核", "p88");
		assertEquals(AuditKillActivity.class.getName(), opens(product).getComponent().getClassName());
		assertEquals("p88", opens(product).getStringExtra("productId"));
		Notification rejected = notified("0011", "您的店铺未通过认证", "");
		assertEquals("3", ShopStorage.getShop(home).getShopStatus());
		// The rejected-review push points at tab 11, which opens the home screen with the More tab
		// checked.
		assertEquals(11, opens(rejected).getIntExtra("MyFirstFagment", 0));
		HomeFragmentHost more = (HomeFragmentHost) open(opens(rejected));
		assertTrue(((RadioButton) more.findViewById(R.id.radio_my)).isChecked());
		assertEquals(4, opens(notified("0005", "订单已完成", "")).getIntExtra("MyFirstFagment", 0));
		assertEquals(6, opens(notified("0006", "买家已确认收货", "")).getIntExtra("MyFirstFagment", 0));
		assertEquals(8, opens(notified("0008", "系统消息", "")).getIntExtra("MyFirstFagment", 0));
		// This push's notification carries no tab extra.
		assertFalse(opens(notified("0101", "订单状态已更新", "")).hasExtra("MyFirstFagment"));

		// 15 minutes after the inquiry, both reminders stop
		idle(15 * 60 * 1000);
		assertFalse(UserStorage.getSelectNotifiFlag(home));
		// the service stops: its notifications go
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are present before destroy and all gone after it.
		assertNotEquals(0, shadowOf(nm).size());
		service.destroy();
		// Nulled so that the After method does not destroy the service a second time.
		service = null;
		assertEquals(0, shadowOf(nm).size());
	}
}
