/*
 * Base screen that installs a frame with a title bar and a content container, resets resource
 * configuration to defaults and registers each instance with AppManager. Subclasses call
 * super.onCreate first and then setContentView, which this class overrides to add their layout
 * under the title bar. Title-bar setters change the title and the left and right buttons. The
 * startActivityEx overloads funnel into one launcher, and title-bar back is routed through
 * onBackPressed, so a subclass override covers both.
 */
package com.renlarel.shop.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;

import unnamed.AppManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set to this only at the end of onCreate, so it is null until super.onCreate returns.
	 */
	public Context context;

	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	private RelativeLayout headLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Calls the framework method directly to bypass the override below. The frame must exist
		// before initHeadViews looks up the title bar and before any subclass adds content.
		super.setContentView(R.layout.fragment_base_title);
		Resources res = getResources();
		// A fresh Configuration reset to defaults replaces the current one, so values such as the
		// user's font scale fall back to 1.0 for this app's resources.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		initHeadViews();
		AppManager.getInstance().addActivity(this);
		context = this;
	}

	/**
	 * 初始化标题栏布局
	 */
	private void initHeadViews() {
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		titleView = (TextView) findViewById(R.id.head_title);
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right);
		// Every screen starts with the back icon visible, and subclasses hide or replace it
		// afterwards.
		setLeftIcon(R.drawable.select_btn_title_back);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 将子类的布局加入到标题栏下方的内容区域中
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with the container as parent but attachToRoot false applies the container's
		// layout params. addView then appends, so a second call stacks another layout below the
		// first.
		LinearLayout df = (LinearLayout) findViewById(R.id.llContent);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		df.addView(mInflater.inflate(layoutResID, df, false));
	}

	/**
	 * A flag of -1 means no extra flags, and requestCode matters only when isForResult is true.
	 */
	public void startActivityEx(Class<?> target, int flag,
			boolean isForResult, int requestCode, Bundle bundle, int animDirect) {
		Intent i;

		i = new Intent(context, target);

		if (flag != -1) {
			i.addFlags(flag);
		}

		if (bundle != null) {
			i.putExtras(bundle);
		}

		if (isForResult) {
			startActivityForResult(i, requestCode);
		} else {
			startActivity(i);
		}
	}

	public void startActivityEx(Class<?> target, int flag,
			boolean isForResult, int requestCode, Bundle bundle) {
		startActivityEx(target, flag, isForResult, requestCode, bundle, 0);
	}

	public void startActivityEx(Class<?> target, int flag,
			boolean isForResult, int requestCode) {
		startActivityEx(target, flag, isForResult, requestCode, null);
	}

	/**
	 * Shortest form: it adds no flags and no bundle.
	 */
	public void startActivityEx(Class<?> target, boolean isForResult,
			int requestCode) {
		startActivityEx(target, -1, isForResult, requestCode);
	}

	public void setHeadTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftText(String title) {
		leftButton.setText(title);
		// Removing the background leaves only the text on the button.
		leftButton.setBackgroundResource(0);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftBackground(int resId) {
		leftButton.setBackgroundResource(resId);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setRightTextColor(int resId) {
		rightButton.setTextColor(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setLeftIcon(int resId) {
		Drawable img = getResources().getDrawable(resId);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
		// is used.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		leftButton.setCompoundDrawables(img, null, null, null);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	public void setTitleColor(int resId) {
		titleView.setTextColor(resId);
	}

	public void setRightText(String title) {
		rightButton.setText(title);
		rightButton.setBackgroundResource(0);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightBackground(int resId) {
		rightButton.setBackgroundResource(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightIcon(int resId) {
		Drawable img = getResources().getDrawable(resId);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, img, null);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightEnabled(boolean isEnabled) {
		rightButton.setEnabled(isEnabled);
	}

	public void setHeadVisibility(int visibility) {
		headLayout.setVisibility(visibility);
	}


	/**
	 * Only the left title button is handled here, so subclasses that override onClick call super
	 * to keep title-bar back working.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			goBack(v);
			break;
		}
	}

	public void goBack(View v) {
		// Calling onBackPressed instead of finish lets subclass overrides, such as
		// leave-confirmation dialogs, also apply to the title-bar back button.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
