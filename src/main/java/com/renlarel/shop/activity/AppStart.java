/*
 * Splash screen that fades the welcome layout from 30% to full opacity over 1500 ms, attaches a
 * SplashAnimationListener and asks MobclickAgent to update online config. When the launch intent
 * carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it finishes at once with no splash. The static helpers
 * let outside code reach both handlers, loadConfig and startActivityAndFinish. loadConfig builds
 * an AddressDao and then sends message 1 to the AppStartHandler.
 */
package com.renlarel.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.renlarel.shop.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.AddressDao;
import unnamed.AppStartHandler;
import unnamed.SplashAnimationListener;

@SuppressLint("HandlerLeak")
public class AppStart extends BaseActivity {

	private RelativeLayout welcomeLayout;
	boolean redirected = false;
	private Handler uiHandler = new Handler();

	/**
	 * Created during field initialisation with this activity as its argument, before onCreate
	 * runs.
	 */
	private Handler startHandler = new AppStartHandler(AppStart.this);

	public static Handler getStartHandler(AppStart start) {
		return start.startHandler;
	}

	public static void startAndFinish(AppStart start, Class<?> cls) {
		start.startActivityAndFinish(cls);
	}

	public static Handler getUiHandler(AppStart start) {
		return start.uiHandler;
	}

	public static void loadLocalConfig(AppStart start) {
		start.loadConfig();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initHeadViews();

		// 当 Intent 带有 Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT 时，
		// finish 当前的 AppStart,否则运行 AppStart
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f); // 0.3f -> 1.0f
			alphaAnimation.setDuration(1500); // 时间 1500 ms
			welcomeLayout.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
			// 加载设置在线参数
			MobclickAgent.updateOnlineConfig(this); // 在线参数
		}
	}
	
	/**
	 * 初始化界面
	 */

	private void initHeadViews() {
		setContentView(R.layout.activity_app_start);
		// The splash hides the shared title bar from BaseActivity.
		setHeadVisibility(View.GONE);
		welcomeLayout = (RelativeLayout) findViewById((R.id.welcome));
	}

	/**
	 * 创建 AddressDao 后发送启动消息
	 */
	private void loadConfig() {
		// Only the constructor runs, and the instance is not kept. Sending message 1 afterwards
		// gives the handler its start signal once the DAO exists.
		new AddressDao(context);
		startHandler.sendEmptyMessage(1);
	}

	/**
	 * 启动目标界面并关闭当前界面
	 */

	private void startActivityAndFinish(Class<?> cls) {
		startActivity(new Intent(context, cls));
		finish();
	}

}
