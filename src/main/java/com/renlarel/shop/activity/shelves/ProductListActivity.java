/*
 * Hosts the web-based shelf list page in a WebView with JavaScript on, and exposes ShelfJsBridge
 * to the page as "Android". initHeadViews passes the stored shop and member ids into the page by
 * calling its setNames function. Leaving through the back key or through the page's shelfList call
 * both send the "refresh.shelves" broadcast.
 */
package com.renlarel.shop.activity.shelves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProductListWebViewClient;
import unnamed.UserStorage;

public class ProductListActivity extends BaseActivity{
	
	/**
	 * 货架列表页面地址
	 */
	private final String shelfUrl = AppContext.getHostHtmlIp()+"okdishop/shelf/shelf-list.jsp?version=1.0.0";
	private WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisibility(View.GONE);
		setContentView(R.layout.activity_product_list);
		webView=(WebView) findViewById(R.id.wv_product);
	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ShelfJsBridge(context),"Android");//给webview加入js对象
		webView.setWebViewClient(new ProductListWebViewClient(this));
		webView.loadUrl(shelfUrl);
		
	}
	public void initHeadViews() {
	
		JSONObject object=new JSONObject();
		try {
			String shopId=UserStorage.getShopId(context);
			String memberId =UserStorage.getMemberId(context);
			object.put("shopId", shopId);object.put("memberId", memberId);
			// Evaluates setNames with a JSON object literal. For example, shop "s1" and member
			// "m1" give javascript:setNames({"shopId":"s1","memberId":"m1"}).
			webView.loadUrl("javascript:setNames("+object.toString()+")");//回调到web端
		} catch (JSONException e) {
			Log.i("@@@", "err "+e.getMessage());
		}

		
		
	}
   @Override
   public void onBackPressed() {
	   super.onBackPressed();
	   sendBroadcast(new Intent("refresh.shelves"));
   }
	public class ShelfJsBridge {
	    
		Context context;    	   
	    ShelfJsBridge(Context context) {
	        this.context = context;
	    }    
	    /** 网页端调用：通知刷新货架并关闭页面 */
	    @JavascriptInterface
	    public void shelfList() {
            // This uses the enclosing activity's sendBroadcast and finish, not the stored context.
            sendBroadcast(new Intent("refresh.shelves") );
	    	finish();
	    }

	}
}
