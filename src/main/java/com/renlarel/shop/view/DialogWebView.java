/*
 * Builds its content view and WebView in the constructor but loads url only when show is called,
 * and stops loading whenever dismiss runs, the close button included. A custom WebViewClient keeps
 * every followed link inside this view and reports load errors.
 */
package com.renlarel.shop.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlarel.shop.R;

import unnamed.ToastUtil;

/**
 * 网页对话框: shows the page at url in a WebView inside a dialog; the close button dismisses it.
 * Links open in the same WebView. A page that fails to load is told with a toast.
 */
public class DialogWebView extends Dialog implements View.OnClickListener {

	private Context mContext;
	private WebView webView;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	public DialogWebView(Context context, String url) {
		super(context, R.style.dialog2);
		this.mContext = context;
		this.url = url;
		setContentView(R.layout.dialog_webview_layout);

		findViewById(R.id.btn_close_dialog).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps navigation in this WebView instead of handing
				// the link elsewhere.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only a toast; the dialog stays open.
				ToastUtil.show(mContext, mContext.getString(R.string.webview_load_fail));
			}
		});
	}

	/**
	 * Loads the page and shows the dialog.
	 */
	@Override
	public void show() {
		// Every show loads url again, so reopening the same dialog starts from that page.
		webView.loadUrl(url);
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_dialog:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		// Loading stops before the dialog goes, whichever way dismiss is reached.
		webView.stopLoading();
		super.dismiss();
	}
}
