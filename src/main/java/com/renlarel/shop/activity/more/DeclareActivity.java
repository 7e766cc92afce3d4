package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class DeclareActivity extends BaseActivity {
	private WebView	webView;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setHeadTitle("版权与声明");
		setContentView(R.layout.activity_declare);
		webView = (WebView) findViewById(R.id.wv);
		// JavaScript is switched on before loadUrl so scripts in the page run, and the
		// SuppressLint annotation silences lint's warning about this setting.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/declare.html");
	}

}
