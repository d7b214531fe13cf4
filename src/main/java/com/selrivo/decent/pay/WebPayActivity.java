/*
 * Shows a payment web page in a full-screen window pinned to the bottom of the screen, and reports
 * the outcome to the calling activity through setResult. onCreate inflates the layout and reads
 * the page address from the "Official_Pay" extra, then initViews finds the views, configures the
 * WebView and loads that address. The WebViewClient watches each navigation. Two exact return URLs
 * finish the activity with a result code, and non-web schemes are handed to other apps through
 * handleIntentUrl. Page start and finish toggle the progress view and the back button.
 */
package com.selrivo.decent.pay;

import android.annotation.SuppressLint;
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

/**
 * 第三方网页支付
 */

public class WebPayActivity extends Activity implements View.OnClickListener {
    private String TAG = WebPayActivity.class.getSimpleName();
    private Activity s_activity;
    private WebView mWebview;
    private View mView;
    /**
     * Filled from the "Official_Pay" extra in onCreate, then passed as is to loadUrl in initViews.
     */
    private String mUrl = "";
    private RelativeLayout mRelativelayoutOfficial;
    private View mImageViewBack;
    private View mImageViewClose;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is looked up by name at runtime, so a layout with exactly this name must
        // exist in the app's resources. getIdentifier returns 0 for an unknown name.
        setContentView(getResourceId("layout", "overhead_instruct"));
        setFinishOnTouchOutside(false);

        s_activity = this;
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("Official_Pay");

        // Must come after setContentView and after mUrl is read, because initViews finds views in
        // the inflated layout and loads mUrl.
        initViews();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The decor view carries window layout params only once it is attached, so the window is
        // moved to the bottom edge here rather than in onCreate.
        View v = this.getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v
                .getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        this.getWindowManager().updateViewLayout(v, layoutParams);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is an exact string match. A return URL with any extra or reordered parameter is
            // not caught and loads in the WebView instead.
            if (url.equals("https://local.shop.example/back_to_game.html?status=success")) {
                // 交易成功
                Intent intent = new Intent();
                intent.putExtra("result", "success");
                // The caller tells success from failure by result code 10005 or 10006 together
                // with the "result" extra, not by RESULT_OK.
                setResult(10005, intent);
                finish();
                return true;
            } else if (url.equals("https://local.shop.example/back_to_game.html?status=failed")) {
                // 交易失败
                Intent intent = new Intent();
                intent.putExtra("result", "failed");
                setResult(10006, intent);
                finish();
                return true;
            } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                if (url.startsWith("intent://")) {
                    System.out.println("shouldOverrideUrlLoading url---" + url);
                    handleIntentUrl(url);
                    return true;
                }
                handleIntentUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            System.out.println("onPageStarted-onStart");
            System.out.println(mView);
            mView.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("unused")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            System.out.println("onPageFinished--url:" + url);

            // Hides the progress view that onPageStarted showed for this navigation.
            mView.setVisibility(View.GONE);

            if (mWebview.canGoBack()) {
                mImageViewBack.setVisibility(View.VISIBLE);
            } else {
                mImageViewBack.setVisibility(View.GONE);
            }

            // This check runs after the canGoBack branch, so for a URL containing this text the
            // back button stays hidden even when history exists.
            if (url.contains("fail?returnMsg")) {
                mImageViewBack.setVisibility(View.GONE);
            }
        }

    };

    private void handleIntentUrl(String url) {
        System.out.println("handleIntent:" + url);
        try {
            Intent intent;
            if (url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector means the intent
                // resolves only to activities that accept browsable intents, never to a component
                // named inside the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void initViews() {
        mWebview = (WebView) s_activity.findViewById(getResourceId("id", "id_official_pay_page"));
        mView = s_activity.findViewById(getResourceId("id", "id_official_progress_view"));
        mRelativelayoutOfficial = (RelativeLayout) findViewById(getResourceId("id", "id_relativelayout_official"));
        mImageViewBack = findViewById(getResourceId("id", "id_official_title_back"));
        mImageViewClose = findViewById(getResourceId("id", "id_official_title_close"));
        mImageViewBack.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages load no HTTP resources
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        System.out.println("loadUrl:" + mView);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setBackgroundColor(0); // 设置背景色
        resizeLayout(mRelativelayoutOfficial);
        // The client is set before loadUrl so that the progress view and the back button also
        // react to the first page.
        mWebview.setWebViewClient(mWebViewClient);
        mWebview.loadUrl(mUrl);
    }

    /**
     * 根据当前窗口大小动态设置界面大小
     *
     * @param v 为整个交互结果的容器.
     */
    private void resizeLayout(RelativeLayout v) {
        // Sizes the container to 80% of the display width and 90% of its height, truncated to
        // whole pixels. For example, 1080×1920 gives 864×1728. The cast requires the container's
        // parent to be a FrameLayout.
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = (int) (d.getHeight() * 0.90);
        v.setLayoutParams(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means it neither closes the activity nor steps back in the
        // WebView. The on-screen buttons do those jobs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getResourceId(String type, String _id) {
        return getResources().getIdentifier(_id, type, getPackageName());
    }

    @Override
    public void onClick(View view) {
        // Back steps one page through WebView history and does nothing when there is no history.
        // Close finishes without setResult, so the caller gets the default cancelled result.
        if (view == mImageViewBack) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            }
        } else if (view == mImageViewClose) {
            finish();
        }
    }
}
