/*
 * Shows a payment page in a WebView inside a bottom-anchored panel sized from the display,
 * starting from the URL passed in the launching intent. A WebViewClient watches navigations: two
 * fixed return URLs set a result code and close the activity, http and https pages load in place,
 * and every other scheme is handed to the system as an intent. Page start and finish events toggle
 * the progress view and the back arrow. The hardware back key is swallowed, so the activity ends
 * only through a return URL or the close button.
 */
package com.selrivo.decent.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SplashAcute extends Activity implements View.OnClickListener {
    private RelativeLayout mRelativelayoutOfficial;
    private WebView webView;
    private View progressView;
    private View mImageViewBack;
    private View mImageViewClose;

    //加载官方地址
    private String mUrl = "";

    private String TAG = SplashAcute.class.getSimpleName();

    private Activity s_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to come before setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is resolved by name at runtime through getResourceId rather than through R
        // constants.
        setContentView(getResourceId("layout", "premier_decent"));
        // Touches outside the window do not close it, so leaving the page needs a return URL or
        // the close button.
        setFinishOnTouchOutside(false);
        s_activity = this;
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("Official_Pay");
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) decorView
                .getLayoutParams();
        // Anchors the window to the bottom of the screen; done after attachment, when the decor
        // view carries window layout params to update.
        wlp.gravity = Gravity.BOTTOM;
        getWindowManager().updateViewLayout(decorView, wlp);
    }

    private void initViews() {

        webView = s_activity.findViewById(getResourceId("id", "id_official_pay_page"));
        progressView = findViewById(getResourceId("id", "id_official_progress_view"));
        mRelativelayoutOfficial = findViewById(getResourceId("id", "id_relativelayout_official"));
        mImageViewBack = findViewById(getResourceId("id", "id_official_title_back"));
        mImageViewClose = findViewById(getResourceId("id", "id_official_title_close"));
        mImageViewBack.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);

        // Blocks http subresources on https pages; the setting exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        System.out.println("loadUrl:" + progressView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A value of 0 is fully transparent, letting the panel background show through the page.
        webView.setBackgroundColor(0);
        adjustLayoutSize(mRelativelayoutOfficial);

        webView.setWebViewClient(mWebViewClient);

        webView.loadUrl(mUrl);
    }

    /**
     * Sizes the panel to 80% of the display width and 90% of its height; on a 1080x1920 display
     * that gives 864x1728 pixels, truncated by the int cast. The cast to FrameLayout params
     * requires the panel's parent to be a FrameLayout.
     */
    private void adjustLayoutSize(RelativeLayout layout) {
        Display display = getWindowManager().getDefaultDisplay();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = (int) (display.getHeight() * 0.9);
        layout.setLayoutParams(lp);
    }


    /**
     * 对网页中超链接按钮的监听
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Exact match only: any extra parameter or change of case falls through to the http
            // branch and loads inside the WebView. Success returns result code 10005 with
            // result=success to the caller.
            if (url.equals("https://local.vendor-one.example/back_to_game.html?status=success")) {
                Intent intent = new Intent();
                intent.putExtra("result", "success");
                setResult(10005, intent);
                finish();
                return true;
            } else if (url.equals("https://local.vendor-one.example/back_to_game.html?status=failed")) {
                // Failure counterpart: result code 10006 with result=failed.
                Intent intent = new Intent();
                intent.putExtra("result", "failed");
                setResult(10006, intent);
                finish();
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Returning false lets the WebView load ordinary web pages itself.
                return false;
            } else if (url.startsWith("intent://")) {
                System.out.println("shouldOverrideUrlLoading url---" + url);
                // Returning true here and in the next branch stops the WebView from trying to load
                // the scheme itself.
                handleIntentUrl(url);
                return true;
            } else {
                // Any other scheme is opened with a plain ACTION_VIEW intent.
                handleIntentUrl(url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            System.out.println("onPageStarted-onStart");
            System.out.println(progressView);
            // Shown for each navigation, including redirects; onPageFinished hides it again.
            progressView.setVisibility(View.VISIBLE);
        }

        /*
         * 页面加载完毕后,隐藏进度并更新返回按钮
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            System.out.println("onPageFinished--url:" + url);
            progressView.setVisibility(View.GONE);
            // The back arrow appears only when the WebView has history to return to.
            if (webView.canGoBack()) {
                mImageViewBack.setVisibility(View.VISIBLE);
            } else {
                mImageViewBack.setVisibility(View.GONE);
            }
            // A failure page reached by URL keeps the back arrow hidden even when history exists.
            if (url.contains("fail?returnMsg") == true) {
                mImageViewBack.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Turns a non-web URL into an intent and starts it; parse failures and missing handlers are
     * caught and only logged, leaving the current page in place.
     */
    private void handleIntentUrl(String url) {
        System.out.println("handleIntent:" + url);
        try {
            Intent intent;
            if (url.startsWith("intent://")) {
                // The BROWSABLE category and the cleared component and selector make the system
                // resolve the intent like a link opened from a browser, and the cleared grant
                // flags keep the page from passing URI read or write permissions to the target.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 用户点击了返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming back means the hardware key neither closes the activity nor navigates the
        // page; in-page back goes through the arrow instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getResourceId(String type, String name) {
        // Returns 0 when no resource of that type and name exists in the app package.
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the two title buttons found in initViews.
        if (v == mImageViewBack) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == mImageViewClose) {
            // Closing here sets no result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }
}
