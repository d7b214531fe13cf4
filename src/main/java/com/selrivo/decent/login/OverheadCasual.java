/*
 * Loads the password page for one account in a WebView and returns the outcome to the activity
 * that started it. onCreate clears the fullscreen flags, inflates the layout and calls initViews,
 * which reads the account extra, wires the buttons and loads the page. The WebViewClient shows a
 * loading dialog while pages load and intercepts the return page, turning it into a success result
 * carrying the account or a failure result, then finishes. Back navigation, by button or key,
 * walks the WebView history first and closes the activity when none is left.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.utils.ServerSettings;
import com.selrivo.decent.utils.ScreenUtils;
import com.selrivo.decent.utils.L;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.UIUtils;

public class OverheadCasual extends Activity implements View.OnClickListener {

    private WebView mWebView;
    private Context mContext;
    private TextView mTextTitle;
    private NoticeDialog mDialog;
    /**
     * Filled from the account extra and appended to the page URL unchanged.
     */
    private String mAccount = "";
    private View mButtonCloseWebView;
    private View mButtonBackWebView;
    private String mLang = "";
    private String url;
    private String username = "";
    private String password = "";
    private String postData = "";

    /**
     * Result codes for the caller: 1002 on success and 1003 on failure.
     */
    static final int RESULT_PASSWORD_CHANGED = 1002;
    private static final int RESULT_PASSWORD_FAILED = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clears only the fullscreen bit so the status bar shows; other window flags are kept.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Must come before setContentView, since window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UIUtils.getLayoutId(this, "progressive_lure"));
        ScreenUtils.setActivity(this);
        initViews();
    }

    private void initViews() {
        mContext = this;
        SdkUtils.setAppLocale(this, InsectSquada.getLanguage());

        Bundle bundle = this.getIntent().getExtras();
        // NoticeDialog supplies this extra when it starts the activity.
        mAccount = bundle.getString("account");

        mWebView = (WebView) findViewById(getResId("id_webview_content"));
        mTextTitle = (TextView) findViewById(getResId("id_text_title"));
        mButtonCloseWebView = findViewById(getResId("id_imageview_closewebview"));
        mButtonBackWebView = findViewById(getResId("id_imageview_backwebview"));

        mTextTitle.setText(UIUtils.getStringId(this, "string_insect_consensus"));
        mWebView.getSettings().setJavaScriptEnabled(true);

        // The language code zh-cn is rewritten to zhcn through InsectSquada before
        // loadPasswordPage reads the language again.
        if ("zh-cn".equals(InsectSquada.getLanguage())) {
            InsectSquada.setLanguage(this, "zhcn");
        }
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setBackgroundColor(getResources().getColor(UIUtils.getColorId(this, "color_biography_lubricate")));
        mWebView.setWebViewClient(webViewClient);

        mButtonCloseWebView.setOnClickListener(this);
        mButtonBackWebView.setOnClickListener(this);
        loadPasswordPage();
    }

    /**
     * Builds an https address from the configured host, the path /pwd.html and the query
     * parameters account and lang, then loads it. Example: account a1 with language en gives the
     * query account=a1&lang=en, and language de is sent as der.
     */
    private void loadPasswordPage() {
        String website = ServerSettings.getHost();
        ServerSettings.getHttpPort();
        String protocol = "https://";
        String path = "/pwd.html";
        String baseUrl = protocol + website + path;

        String lang = InsectSquada.getLanguage();
        if (lang.equals("de")) {
            lang = "der";
        }

        String userParam = "?account=";
        String languageParam = "&lang=";
        url = baseUrl + userParam + mAccount + languageParam + lang;
        L.d(url);
        mWebView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            L.d(url);
            // Paired with dismissLoadingDialog in onPageFinished and when backing out with the back
            // key.
            UIUtils.showLoadingDialog(mContext);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            UIUtils.dismissLoadingDialog(mContext);
            // The back button appears only when the WebView has history to return to.
            if (mWebView.canGoBack()) {
                mButtonBackWebView.setVisibility(View.VISIBLE);
            } else {
                mButtonBackWebView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Only the fixed return page whose URL contains account is intercepted. The result depends
        // on whether the URL contains success, checked first, or failed. Every other URL,
        // including a return page with neither word, gets false so the WebView loads it itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            if (url.startsWith("https://local.studio.example/back_to_game.html") && url.contains("account")) {
                int pwdIndex = url.indexOf("account");
                // The first & after account ends the value; -1 means account is the last
                // parameter.
                int resultIdex = url.indexOf("&", pwdIndex);
                if (url.contains("success")) {
                    pwdIndex = url.indexOf("account");
                    // The account value runs from just past "account=" to the next "&". Example:
                    // with "account" at index 50 and "&" at 61, this reads characters 58 to 60.
                    // With no "&" after the value, it runs to the end of the URL.
                    int usernameStart = pwdIndex + "account".length() + "=".length();
                    username = url.substring(usernameStart, resultIdex < 0 ? url.length() : resultIdex);
                    intent.putExtra("username", username);
                    // The caller receives the account under the username extra.
                    setResult(RESULT_PASSWORD_CHANGED, intent);
                    finish();
                    return true;
                } else if (url.contains("failed")) {
                    setResult(RESULT_PASSWORD_FAILED);
                    finish();
                    return true;
                }
            }
            return false;
        }
    };

    private int getResId(String name) {
        return UIUtils.getViewId(this, name);
    }

    @Override
    public void onClick(View v) {
        // Close finishes at once, while back only steps through history and does nothing when
        // there is none.
        if (v == mButtonCloseWebView) {
            finish();
        }

        if (v == mButtonBackWebView) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                UIUtils.dismissLoadingDialog(mContext);
                finish();
            }
        }
        // Only back is consumed; other keys keep their default handling.
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }
}
