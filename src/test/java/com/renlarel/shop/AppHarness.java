package com.renlarel.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import android.support.v4.view.ViewPager;

import com.renlarel.shop.activity.AppStart;
import com.renlarel.shop.activity.GuidePageActivity;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.LoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ShopBackend;
import unnamed.PreferenceStore;
import unnamed.ServiceManager;
import unnamed.ShopStorage;

/**
 * Runs the app as on a phone against the stand-in backend: starts the backend, resets what the app
 * keeps in static fields between tests, launches screens from the intents the app sends and waits
 * for its requests to come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "abc123";

	protected ShopBackend backend;
	/** The account loginToHome logs in with (memberId, phone, shopId). */
	protected Map<String, Object> owner;

	@Before
	public void startBackend() throws Exception {
		backend = ShopBackend.start();
		// The app keeps its stores in static fields; a new test runs in a new application.
		resetStatic("unnamed.UserStorage", "dataStore");
		resetStatic("unnamed.ShopStorage", "dataStore");
		resetStatic("unnamed.PreferenceStore", "prefs");
		resetStatic("unnamed.ServiceManager", "instance");
		// Bound to this test's application up front: a screen of an earlier test that calls back
		// late (from its own thread) then finds this test's stores instead of binding them to its own.
		ServiceManager.getInstance(RuntimeEnvironment.getApplication());
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Lets what this test started land in this test: the inquiries tab loads 300 ms after a reload in
	 * a thread of its own, and answers come back on the main looper; landing during the next test,
	 * they would open that test's stores with this test's screens.
	 */
	@After
	public void letRequestsFinish() {
		await(() -> {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement frame : stack) {
					if (frame.getClassName().equals("unnamed.DelayedLoadTask")) {
						return false;
					}
				}
			}
			return true;
		});
		int[] quietChecks = { 0 };
		await(() -> {
			quietChecks[0] = backend.answered.get() == backend.requests.size() ? quietChecks[0] + 1 : 0;
			return quietChecks[0] >= 10;
		});
	}

	private static void resetStatic(String className, String fieldName) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Starts the launcher and lets the splash run; returns the screen it opens. */
	protected Activity launch() {
		AppStart start = Robolectric.buildActivity(AppStart.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		idle(2000);
		return next(start);
	}

	/**
	 * An owner with a shop (registered earlier) goes from the launcher through the guide pages and
	 * the login screen to the home screen, which has loaded the shop.
	 */
	protected HomeFragmentHost loginToHome() {
		owner = backend.addOwner(PHONE, PASSWORD, "好运小店");
		LoginActivity login = launchToLogin();
		type(login, R.id.et_phone_num, PHONE);
		type(login, R.id.et_pwd, PASSWORD);
		click(login, R.id.btn_login);
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeFragmentHost home = next(login);
		await(() -> ShopStorage.getShop(home) != null);
		// The inquiries tab asks for its list from a thread that waits 300 ms: let it ask now, not
		// in the next test's app, where its activity would hand the stores an old context.
		await(() -> inquiryRequests() > 0);
		return home;
	}

	/** On a first run, starts the launcher, swipes through the guide pages and taps start: the login screen. */
	protected LoginActivity launchToLogin() {
		GuidePageActivity guide = (GuidePageActivity) launch();
		ViewPager pages = guide.findViewById(R.id.sl_view);
		pages.setCurrentItem(2);
		idle(500);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View start = pages.getChildAt(i).findViewById(R.id.btn_experience);
			if (start.getVisibility() == View.VISIBLE) {
				start.performClick();
			}
		}
		return next(guide);
	}

	/** How many times the app asked for the inquiries list. */
	protected long inquiryRequests() {
		return sent("inquiryInfo/queryInquiryInfoByShopId").size();
	}

	/** The requests the app sent to this path, in order. */
	protected List<ShopBackend.Request> sent(String path) {
		synchronized (backend.requests) {
			return backend.requests.stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
		}
	}

	/** Checks that the app called the path and sent its fields (a password) in the body, none in the URL. */
	protected void assertSentInTheBody(String path) {
		List<ShopBackend.Request> calls = sent(path);
		assertFalse("the app never called " + path, calls.isEmpty());
		for (ShopBackend.Request request : calls) {
			assertNull(path + " sent its fields in the URL", request.query);
		}
	}

	/** Opens the screen that the activity started last, with the intent it sent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
		return (T) open(intent);
	}

	protected Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls the JS bridge as the page does, from the WebView's JavaBridge thread. */
	protected void onPage(Runnable call) {
		AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
		Thread bridgeThread = new Thread(() -> {
			try {
				call.run();
			} catch (Throwable e) {
				failed.set(e);
			}
		}, "JavaBridge");
		bridgeThread.start();
		try {
			bridgeThread.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failed.get() != null) {
			throw new AssertionError("the bridge call failed on the page's thread", failed.get());
		}
		idle(100);
	}

	/** Runs what the main looper has queued for the next ms milliseconds. */
	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits (up to 10 s) until the condition holds, running the main looper meanwhile. */
	protected void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the toast and then clears it, so that the same text said again is a new toast. */
	protected void awaitToast(String text) {
		await(() -> text.equals(toast()));
		ShadowToast.reset();
	}

	protected static String toast() {
		CharSequence text = ShadowToast.getTextOfLatestToast();
		return text == null ? null : text.toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}
}
