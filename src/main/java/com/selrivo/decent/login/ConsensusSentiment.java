/*
 * The layout and the WebView's id are looked up by name through UIUtils. Links open inside the
 * same WebView because shouldOverrideUrlLoading returns false. When the activity is destroyed, the
 * view from UIUtils.getReadProtocolView is made clickable again.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.utils.UIUtils;

/**
 * Full-screen activity that shows the page at PluginManager.getUserProtocolUrl() in a WebView with
 * JavaScript on.
 */
public class ConsensusSentiment extends Activity {

	private WebView mWebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(UIUtils
		 .getLayoutId(this, "artery_biography"));

		initWebView();
	}

	private void initWebView() {

		mWebview = (WebView) findViewById(
				UIUtils.getViewId(this, "id_user_protocol_webview"));

		WebSettings settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebview.setWebViewClient(webViewClient);
		mWebview.setWebChromeClient(webChromeClient);
		mWebview.setScrollbarFadingEnabled(false);

		mWebview.loadUrl(PluginManager.getUserProtocolUrl());
	}

	/**
	 * Static clients shared by every instance; the page and progress callbacks only call the
	 * defaults.
	 */
	private static WebViewClient webViewClient = new WebViewClient() {

		// Returning false lets the WebView load every link itself instead of handing it to another
		// app.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return false;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}
	};

	private static WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Re-enables the protocol view after super.onDestroy so it can be tapped again.
		UIUtils.setClickable(UIUtils.getReadProtocolView(),
				true);
	}
}
