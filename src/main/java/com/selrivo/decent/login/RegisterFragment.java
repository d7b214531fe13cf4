/*
 * Registration screen: it binds the register, back and terms views, checks the typed account and
 * password, and sends them in a remote registration request. On success it stores the account,
 * reports login success, records events and finishes the host activity. Each click handler first
 * makes its view unclickable, and the register button is made clickable again on every failure
 * path. Its state fields and helpers such as mContext, mEditText_user and mChangeListener are not
 * declared in this class.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

/**
 * 注册界面
 * 
 * @Description: 注册界面
 *
 */
public class RegisterFragment extends BaseLoginFragment implements
		android.view.View.OnClickListener {

	/**
	 * Used as the tag when logging each registration response flag.
	 */
	public static String TAG = "RegisterFragment";
	/**
	 * 注册按钮
	 */
	private View mButtonRegister;
	/**
	 * 返回按钮
	 */
	private View mButtonBack;
	
	private View mDialogView;
	private AlertDialog dialog;
	private View mTextReadProtol;
	private WebView mWebview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UIUtils.setLoginState(LoginStateCallback.STATE_REGIST);
		
		// Runs in onCreate, before onCreateView inflates the layout.
		SdkUtils.setAppLocale(mContext, InsectSquada.getLanguage());
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and view IDs are resolved by name at runtime through getResLayoutId and
		// getResId, not through generated R constants.
		return inflater.inflate(getResLayoutId("destiny_genuine"), container,false);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//注册按钮id:id_button_regist,注册界面返回按钮id:id_button_register_close
		//id_text_read_protol
		//id_button_forget_password
		mButtonRegister = view.findViewById(getResId("id_button_regist"));
		mButtonBack = view.findViewById(getResId("id_button_register_close"));
		mTextReadProtol = view.findViewById(getResId("id_text_read_protol"));
		// The forget-password view is looked up only so it can be hidden on this screen.
		mButtonForgetPassword = view.findViewById(getResId("id_button_forget_password"));
		//监听事件绑定
		mButtonRegister.setOnClickListener( this);
		mButtonForgetPassword.setVisibility(View.GONE);
		mButtonBack.setOnClickListener(this);
		mTextReadProtol.setOnClickListener(this);
		
		setNeedPassword(true);
		mImageOpen.setVisibility(View.INVISIBLE);
		// The terms link is shown only when isShowUserProtocol() is true. While it is hidden it cannot
		// be clicked, so the third branch of onClick never runs.
		if(PluginManager.isShowUserProtocol()){
			mTextReadProtol.setVisibility(View.VISIBLE);
		}else{
			mTextReadProtol.setVisibility(View.GONE);	
		}
	}

	public void regist() {
		
		// Both values are kept in fields because onRegisterSuccess later saves this same account
		// and password.
		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();
		// onClick already made the button unclickable, so each early return makes it clickable
		// again. No loading dialog has been shown yet, so there is nothing to dismiss.
		if (!SdkUtils.isValidAccount(mContext, mUser)) {
			UIUtils.setClickable(mButtonRegister, true);
			return;
		}
		if (!SdkUtils.isValidPassword(mContext, mPassword)) {
			UIUtils.setClickable(mButtonRegister, true);
			return;
		}

		// Paired with dismissLoadingDialog in the callback, which runs for every response flag.
		UIUtils.showLoadingDialog(mContext);

		// The result arrives later in onResponse, so regist returns before registration finishes.
		com.selrivo.decent.net.ApiClient.newInstance().regist2(mUser, mPassword,
				new com.selrivo.decent.net.ApiClient.RequestCallback2() {

					@Override
					public void onResponse(int flag, Bundle data) {
						Log.d(TAG ,"receive code:"+flag);
						// Flag 0 is success, and the bundle then supplies both "token" and
						// "userId".
						if (0 == flag) {
							InsectSquada.setToken(data.getString("token"));
							InsectSquada.setLoginType("");
							
							// Two events are recorded for one registration, before the account is
							// saved.
							InsectSquada.destinyPremier("Register");
							InsectSquada.destinyPremier("Account register");
							onRegisterSuccess(data.getString("userId")
									, data.getString("token"));
							
						}else{
							// 1026 gets its own message string. Every other nonzero flag is handed
							// to showErrorCodeToast.
							if(flag == 1026){
								UIUtils.showToast(mContext,
								UIUtils.getStringByName(mContext, "string_insect_slip"));
								
								UIUtils.setClickable(mButtonRegister ,true);
							}else{
								
								UIUtils.showErrorCodeToast(mContext, flag);
								
								UIUtils.setClickable(mButtonRegister ,true);
							}
							
						}

						// Runs after the success branch and both error branches, so the loading
						// dialog is always closed.
						UIUtils.dismissLoadingDialog(mContext);
					}
					
				});

	}

	private void onRegisterSuccess(String userId, String token) {
		System.out.println("onRegisterSuccess===userId:"+userId);
		LoginSession.saveAccount(mUser, mPassword, "");
		LoginSession.setUserAccount(mUser);
		LoginSession.setCreateAccount(true);
		LoginSession.notifyLoginSuccess(mContext,userId, token);

		// The login event is recorded with the ID that getLoginUId derives from the server's
		// userId.
		InsectSquada.destinyPremier("login" ,getLoginUId(userId));

		UIUtils.showWelcomeToast(mContext,mUser);
		((Activity)mContext).finish();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by comparing their IDs with names resolved at runtime. A view whose ID
		// matches none of the three is ignored.
		if (v.getId() == getResId("id_button_register_close")) {
			// Blocks repeat taps while the login fragment replaces this one. The target state is
			// passed first and the current state second.
			UIUtils.setClickable(mButtonBack ,false);
			mChangeListener.onChangeFragment(LoginStateCallback.STATE_LOGIN, LoginStateCallback.STATE_REGIST);

		} else if (v.getId() == getResId("id_button_regist")) {
			UIUtils.setClickable(mButtonRegister ,false);
			regist();
		}else if(v.getId() == getResId("id_text_read_protol")){
			// The link is made unclickable and restyled, then the terms open in the
			// ConsensusSentiment activity.
			UIUtils.setClickable(mTextReadProtol ,false);
			UIUtils.setReadProtocolView(mTextReadProtol);
			openUserProtocol();
		}
	}
	
	private void openUserProtocol(){
		Intent intent = new Intent();
		intent.setClass(mContext, ConsensusSentiment.class);
		mContext.startActivity(intent);
	}
	
	
	private void loadProtocolInDialog(){
			// mDialogView must already hold the inflated dialog layout, because the WebView ID is
			// resolved in the app's own package.
			mWebview = (WebView) mDialogView.findViewById(mContext.getResources().getIdentifier("id_protocol_webview", "id", mContext.getPackageName()));
			mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.setWebViewClient(webViewClient);
			mWebview.setWebChromeClient(wcc);
			
			mWebview.setScrollbarFadingEnabled(false);
			mWebview.loadUrl(PluginManager.getUserProtocolUrl());
	}
	
	/**
	 * Static, so one client is shared by every instance. Returning false lets links load inside
	 * the WebView.
	 */
	private static WebViewClient webViewClient = new WebViewClient(){

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}};
		
		/**
		 * Only defers to the default progress handling.
		 */
		private static WebChromeClient wcc = new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				
			}

		};
	
}
