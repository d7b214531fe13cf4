/*
 * Hosts a WebView showing the server's password page for one account and turns that page's final
 * redirect into an activity result. onCreate sets the window flags and layout. initViews then
 * reads the account extra, wires the title and buttons, and loads the page with the account and
 * language as query parameters. The WebViewClient shows a loading dialog while pages load and
 * toggles the back button by history. A navigation to the back_to_game address carrying an account
 * finishes with 1002 and the username, or with 1003, depending on whether the URL contains success
 * or failed.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.utils.ServerConfig;
import com.selrivo.decent.utils.L;
import com.selrivo.decent.utils.ScreenUtils;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.UIUtils;

/**
 * 进入游戏前的密码设置后续引导页面
 */
public class LegacyChangePasswordActivity extends Activity implements View.OnClickListener {

    private TextView mTextTitle;
    private String mAccount = "";
    private String mLang = "";
    private LegacyNoticeDialog mDialog;
    private Context mContext;

    /**
     * 密码设置后续引导页面
     */
    private WebView mWebView;
    private String url;
    private View mButtonCloseWebView;
    private View mButtonBackWebView;

    /**
     * Result codes for the caller: 1002 on success and 1003 on failure, not the platform
     * constants.
     */
    static final int RESULT_PASSWORD_CHANGED = 1002;
    private static final int RESULT_PASSWORD_FAILED = 1003;

    private String username = "";
    private String password = "";
    private String postData = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS keeps the status bar visible and the
        // layout below it.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UIUtils.getLayoutId(this, "lubricate_corrode"));

        ScreenUtils.setActivity(this);

        initViews();
    }

    private void initViews() {
        mContext = this;
        AppUtils.setAppLocale(this, InsectSquada.getLanguage());

        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras; without them getExtras returns null and this line
        // throws.
        mAccount = extras.getString("account");

        mWebView = (WebView) findViewById(getResId("id_webview_content"));
        mTextTitle = (TextView) findViewById(getResId("id_text_title"));
        mButtonCloseWebView = findViewById(getResId("id_imageview_closewebview"));
        mButtonBackWebView = findViewById(getResId("id_imageview_backwebview"));
        mTextTitle.setText(UIUtils.getStringId(this, "string_lure_slip"));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A stored zh-cn setting is rewritten to zhcn through InsectSquada before the page is
        // loaded.
        if ("zh-cn".equals(InsectSquada.getLanguage())){
            InsectSquada.setLanguage(this,"zhcn");
        }
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setBackgroundColor(UIUtils.getColorId(this, "color_sentiment_progressive"));
        mWebView.setWebViewClient(webViewClient);

        mButtonCloseWebView.setOnClickListener(this);
        mButtonBackWebView.setOnClickListener(this);

        loadPasswordPage();

    }

    private void loadPasswordPage() {
        String ip = ServerConfig.getHost();
        ServerConfig.getHttpPort();

        url = "https://" + ip + "/pwd.html";
        String lang = InsectSquada.getLanguage();
        if (lang.equals("de"))
            lang = "der";

        url = url + "?account=" + mAccount + "&lang=" + lang;
        L.d(url);

        mWebView.loadUrl(url);

    }




    private int getResId(String str) {
        return UIUtils.getViewId(this, str);
    }



    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            L.d(url);
            // Paired with dismissLoadingDialog in onPageFinished and on the back-key exit.
            UIUtils.showLoadingDialog(mContext);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UIUtils.dismissLoadingDialog(mContext);
            // After each load, the back button is shown only while the WebView has history to go
            // back to.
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();

            // Only the back_to_game address with an account parameter ends the activity; every
            // other URL returns false, so the WebView loads it itself.
            if (url.startsWith("https://local.portal.example/back_to_game.html") && url.contains("account")) {

                // The username is the text between "account=" and the next '&' or the end, e.g.
                // "...?r=success&account=abc" yields "abc".
                int s = url.indexOf("&", url.indexOf("account"));
                // success is tested first, so a URL containing both words counts as success; one
                // with neither falls through and loads normally.
                if (url.contains("success")) {
                    int pos_a = url.indexOf("account");
                    int pos_p = url.indexOf("password");

                    username = url.substring(pos_a + "account".length() + "=".length(), s < 0 ? url.length() : s);
                    intent.putExtra("username", username);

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

    @Override
    public void onClick(View v) {
        if (v == mButtonCloseWebView) {
            // Closing sets no result, so the caller gets the default canceled result, not 1002 or
            // 1003.
            finish();
        }
        else if (v == mButtonBackWebView) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) { //表示按返回键时的操作

            if (mWebView.canGoBack()) { //表示webview可返回
                mWebView.goBack();
            } else { //webview不可返回

                // Leaving from the first page also ends without a result code, like the close
                // button.
                UIUtils.dismissLoadingDialog(mContext);
                finish();
            }
        }

        // Only back is reported as handled; other keys keep their default handling.
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }


}
