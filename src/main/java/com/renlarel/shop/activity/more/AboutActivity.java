/*
 * Shows the about screen, with the app version name from AppUtils and a phone number that copies
 * its own text through AppUtils.copyText when tapped; clicks go through BaseActivity.onClick
 * first, then reach this class's switch.
 */
package com.renlarel.shop.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.AppUtils;

public class AboutActivity extends BaseActivity {
	private TextView	versionView;
	private TextView	phoneView;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setHeadTitle("关于我们");
		initHeadViews();
	}

	protected void initHeadViews() {
		setContentView(R.layout.activity_about);
		versionView = (TextView) findViewById(R.id.about_version);
		phoneView = (TextView) findViewById(R.id.textView_Phone);
		versionView.setText("Version " + getVersion());
		// The activity itself is the listener, so taps on the number land in onClick below.
		phoneView.setOnClickListener(this);
	}

	// 获取版本号
	private String getVersion() {
		return AppUtils.getVersionName(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textView_Phone:  //  拷贝联系电话
            // Copies whatever text the phone view shows at the moment of the tap.
            AppUtils.copyText(context, phoneView.getText().toString());
            break;
		default:
			break;
		}
	}
}
