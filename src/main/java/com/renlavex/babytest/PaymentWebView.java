/*
 * Shows a payment page in a WebView, loading the address from the "url" extra of the starting
 * intent. The page can end the screen in two ways, each setting RESULT_OK before finishing. One is
 * calling close() on the script object "appBrowse". The other is raising an alert, which also
 * starts a background refresh of the stored VIP state. The back key walks the page history first
 * and closes the screen only when there is no history left.
 */
package com.renlavex.babytest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.UnReadcount;

public class PaymentWebView extends UmengActivity {
	private Context mContext;
	private WebView webview;
	private String url;
	private String titleValue;

	private ImageButton iv_home;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_buyvip);
		mContext = this;

		// Must run before loadUrl below, which reads the url field set here.
		getIntentValue();

		iv_home = (ImageButton) findViewById(R.id.iv_home);
		iv_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		// 设置可以支持缩放
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setHorizontalScrollBarEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.addJavascriptInterface(new readHtmlClose(), "appBrowse");
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.setWebViewClient(new MyWebViewClient());
		webview.loadUrl(url);
	}

	private void getIntentValue() {
		url = getIntent().getExtras().getString("url");
		titleValue = getIntent().getExtras().getString("title");
		// Titles longer than 15 characters are cut to the first 15 plus "...", so a 20-character
		// title becomes 18 characters.
		if (titleValue!=null&&titleValue.length()>15) {
			titleValue=titleValue.substring(0,15)+"...";
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed here: returning true keeps the default back handling from
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Any alert from the page is treated as the end of payment: no dialog is shown, and
		 * returning true tells the WebView the alert was handled.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {


			// The VIP refresh runs on its own thread and is not awaited, so the activity finishes
			// while it may still be running.
			new Thread(new Runnable() {
				public void run() {
					new BaseCommon().sharedIsVip(mContext, UnReadcount.getUnreadCount(mContext, Constants.baby.uid,Constants.baby.email));
				}
			}).start();
			PaymentWebView.this.setResult(RESULT_OK);
			PaymentWebView.this.finish();
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url,
				String message, JsResult result) {
			Toast.makeText(PaymentWebView.this, message, Toast.LENGTH_SHORT)
					.show();
			// Only shown, never asked: the page gets the answer of a dialog it cannot show.
			result.cancel();
			return true;
		}
	}

	public class MyWebViewClient extends WebViewClient {
		/**
		 * Every followed link loads inside this same WebView; returning true stops the WebView
		 * from handing the link elsewhere.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}
	}

	class readHtmlClose {
		@JavascriptInterface
		public void close() {
			PaymentWebView.this.setResult(RESULT_OK);
			PaymentWebView.this.finish();
		}
	}
}
