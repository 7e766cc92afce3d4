/*
 * Settings screen that opens the feedback and about screens and asks for confirmation before
 * logging out, with SettingLogoutListener handling the dialog's buttons.
 */
package com.renlarel.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.RemindDialog;

import unnamed.SettingLogoutListener;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

	private RelativeLayout feedbackLayout; // 我要反馈
	private RelativeLayout aboutLayout; // 关于
	private Button logoutButton; // 退出登录
	
	private RemindDialog logoutDialog; // 退出登录提示对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("设置");

		initHeadViews();
	}

	private void initHeadViews() {
		// The layout is set before any view is looked up; all three rows route their clicks to
		// onClick below.
		setContentView(R.layout.activity_setting);

		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
		logoutButton = (Button) findViewById(R.id.btn_logout);

		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_feedback: // 我要反馈
			Intent intent1 = new Intent(context, FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_about: // 关于
			Intent intent2 = new Intent(context, AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_logout: // 退出登录
			// A fresh dialog is built on each tap and stored in the field so SettingLogoutListener
			// can reach it through getLogoutDialog.
			logoutDialog = new RemindDialog(context); // 退出登录提示对话框
			logoutDialog.setTitle("您确定要退出登录吗？");
			logoutDialog.setContent("退出后不会删除该账号下的历史数据，但本地缓存数据会被清空，您依然可以使用该账号。");
			logoutDialog.setButtonNo("取消");
			logoutDialog.setButtonYes("确定退出");
			logoutDialog.setDialogOnClickListener(new SettingLogoutListener(this));
			logoutDialog.show();
			break;
		}
	}

	/**
	 * Returns the dialog from the latest logout tap, or null before the first one.
	 */
	public static RemindDialog getLogoutDialog(SettingActivity settingActivity) {
		return settingActivity.logoutDialog;
	}

	public static Button getLogoutButton(SettingActivity settingActivity) {
		return settingActivity.logoutButton;
	}

}
