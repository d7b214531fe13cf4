/*
 * Runs the login screen: password login, a quick login that creates an account on the server, and
 * Facebook or Google login through PluginManager. onCreate reads login_way from the intent and
 * registers this fragment for plugin results. onViewCreated wires the buttons and preloads the
 * most recent account. onClick sends a press to login(), quickLogin() or the provider flow.
 * Provider results come back through onResult, then thirdPartyLogin and oauthLogin. Password and
 * OAuth successes end in onLoginSuccess, which stores the account in LegacyLoginSession, shows a
 * welcome toast and finishes the activity. Quick login instead hands its account to
 * QAccountInfoHolder and switches to the bind state. The static flags are shared by every instance
 * in the process.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LoginPluginListener;
import com.selrivo.decent.LegacyLoginPluginListener;
import com.selrivo.decent.model.LegacyAccountKeeper;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.QAccountInfoHolder;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on its own views, and for the plugin login results that PluginManager
 * delivers once onCreate registers it.
 */
public class LegacyLoginFragment extends LegacyBaseLoginFragment implements View.OnClickListener,LegacyLoginPluginListener,LoginPluginListener {
	public static String TAG = "LegacyLoginFragment";
	private static final int STATUS_OK = 0;
	private Button mButtonLogin, mButtonLoginClose;
	private Button mButtonQuckLogin;
	private LegacyNoticeDialog mDialog;
	private View mButtonBindAccount;
	/**
	 * True makes login() read the password field; false makes it use the password
	 * LegacyLoginSession stored for the account.
	 */
	private boolean mNeedPassword = true;
	private String mQuickUser;
	/**
	 * Filled by a successful quick login; while it is non-empty, onLoginSuccess replaces the temp
	 * account instead of saving a new one.
	 */
	private String mBindAccount;
	private String mBindPassword;
	private String mToken;
	private String mUid;
	private ViewStub mViewStubThirdpatyLogin;
	private String loginWay;
	String userInfo = "";
	/**
	 * Third-party nickname filled in saveOrchangeNickName; onLoginSuccess tries it first for the
	 * welcome name.
	 */
	private String name = "";
	private int[] mUserIconIds;
	private List<String> loginSdkNames = new ArrayList<String>();
	/**
	 * Static, so one value spans all instances; it is false from a successful onResult until
	 * saveOrchangeNickName saves a nickname for a changed account.
	 */
	private static boolean isChangeAccount = true;
	private static boolean isOauthFromThirdPartyLogin = false;
	/**
	 * Provider uid, captured at most once per successful onResult; it keys the saved refresh token
	 * and is passed to saveAccountWithType.
	 */
	private String thirdPartyUId = "";
	private  static boolean isOauthNew = false;
	private  static boolean isRefreshNew = false;
	/**
	 * Provider last pressed ("facebook" or "google"); onResult uses it to read the uid and the
	 * session id.
	 */
	private String mSdkName = "";
	/**
	 * Set by a password-changed result so that the next login press goes straight to login().
	 */
	private boolean isChangePassword = false;
	private View mView;
	/**
	 * Limits the automatic restart on code 1000 to one per instance.
	 */
	private boolean isOauthLoginedAgain = false;

	/**
	 * The layout depends on loginWay, which onCreate sets earlier in the lifecycle; any value
	 * other than "0" or "8", including null, gives no view, and the framework then skips
	 * onViewCreated.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if ("0".equals(loginWay)) {
			return inflater.inflate(getResLayoutId("faculty_casual"),container, false);
		} else if("8".equals(loginWay)) {
			return inflater.inflate(getResLayoutId("progressive_instruct"),container, false);
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras loginWay stays null.
		Bundle b = getActivity().getIntent().getExtras();
		if(b!=null){
			loginWay = b.getString("login_way");
		}

		// Registration must happen here so that provider results started from this screen reach
		// onResult.
		UIUtils.setLoginState(LoginStateCallback.STATE_LOGIN);
		LegacyLoginSession.init(this);
		PluginManager.setLoginPluginListener(this);
		if(InsectSquada.getLanguage() != null){
			AppUtils.setAppLocale(mContext, InsectSquada.getLanguage());
		}
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found by resource name through getResId at run time.
		mButtonLogin = (Button) view.findViewById(getResId("id_button_login"));
		mButtonLoginClose = (Button) view
				.findViewById(getResId("id_button_login_close"));
		mButtonQuckLogin = (Button) view.findViewById(getResId("id_button_quickLogin"));
		mViewStubThirdpatyLogin = (ViewStub) view.findViewById(getResId("id_viewstub_thirdpatylogin"));
		///////////////////// 第三方登录绑定/////////////////////////
		loginSdkNames.clear();
		// Each provider name must have an ImageView with id "id_button_<name>" in the stub layout;
		// the loop below and onClick both build that id from the name.
		loginSdkNames.add("facebook");
		loginSdkNames.add("google");

		// 动态加载第三方布局
		mViewStubThirdpatyLogin
				.setLayoutResource(getResLayoutId("idiom_instruct"));
		// The stub is inflated before the loop so that the provider buttons exist; a name without
		// a matching view makes findViewById return null and setVisibility throw.
		mViewStubThirdpatyLogin.inflate();
		
		for(String key:loginSdkNames){
			ImageView button_image = (ImageView)view.findViewById(getResId("id_button_"+key));
			button_image.setVisibility(View.VISIBLE);
			button_image.setOnClickListener(this);
			String string = getResString("string_"+key+"_login");
		}
		/////////// ////////////////////////////////////////////////
		if (mButtonLogin != null) {
			mButtonLogin.setOnClickListener(this);
		}
		if (mButtonForgetPassword != null) {
			mButtonForgetPassword.setOnClickListener(this);
		}

		if (mButtonLoginClose != null) {
			mButtonLoginClose.setOnClickListener(this);
		}
		if (mButtonQuckLogin != null) {
			if (LegacyLoginSession.isTempAccountEnabled()) {
				mButtonQuckLogin.setOnClickListener(this);
			} else {
				mButtonQuckLogin.setOnClickListener(this);
				// With loginWay "6" the quick login button is hidden, but only when
				// getAccountCount() is zero or less.
				if (LegacyAccountKeeper.getAccountCount() <= 0) {
					if("6".equals(loginWay)){
						mButtonQuckLogin.setVisibility(View.GONE);
					}else{
						mButtonQuckLogin.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		///读取上次登录的账号
		mSeclectUserData = LegacyLoginSession.getRecentAccount();
		if (mSeclectUserData != null) {
			setNeedPassword(false);
			mButtonForgetPassword.setVisibility(View.GONE);
			setUserText(mSeclectUserData);
			selectTempAccount(mSeclectUserData.isTempAccount());
		} else {
			mButtonForgetPassword.setVisibility(View.VISIBLE);
			setNeedPassword(true);
		}
		// The base class reports typing in the user field (which changes the password need) and
		// picking an account from its list (which can select a temp account).
		setOnChangeEditTextStateListener(new OnChangeEditTextStateListener() {

			@Override
			public void onEditable(boolean hasUser) {
				setNeedPassword(hasUser);
			}

			@Override
			public void onSelectTempAccount(boolean isTempAccount) {
				selectTempAccount(isTempAccount);
			}

		});

	}

	@Override
	protected void gotoInputUserView() {
		super.gotoInputUserView();
		if(mButtonQuckLogin != null){
			if("6".equals(loginWay)){
				mButtonQuckLogin.setVisibility(View.GONE);
			}else{
				mButtonQuckLogin.setVisibility(View.VISIBLE);
				mButtonQuckLogin.setOnClickListener(this);
			}
		}
	}
	/**
	 * Only a non-temp selection resets the quick login label; selecting a temp account leaves the
	 * current text.
	 */
	private void selectTempAccount(boolean isTempAccount) {
		mSelectedTempAccount = isTempAccount;
		if (!isTempAccount) {
			if (mButtonQuckLogin != null) {
				mButtonQuckLogin.setText(getResString("string_spy_recipe"));
			}
		}
	}

	@Override
	public void setNeedPassword(boolean hasUser) {
		mNeedPassword = hasUser;
		if (hasUser || !mSelectedTempAccount) {
			if (mButtonQuckLogin != null) {
				mButtonQuckLogin.setText(getResString("string_spy_recipe"));
			}
		}
		super.setNeedPassword(hasUser);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is kept so that onResult can make it clickable again.
		mView = v;
		System.out.println("mSeclectUserData====");
		System.out.println(mSeclectUserData);
		if(mSeclectUserData !=null){
			System.out.println("mSeclectUserData.getType():"+mSeclectUserData.getType());
		}

		if (v.getId() == getResId("id_button_quickLogin")) {
			// The button stays disabled until a response arrives; only the failure path of
			// quickLogin enables it again.
			UIUtils.setClickable(mButtonQuckLogin, false);
			if (!mNeedPassword && mSelectedTempAccount) {
				quickLogin();
			} else {
				quickLogin();
			}
		}else if (v.getId() == getResId("id_button_regist")) {
			mChangeListener.onChangeFragment(LoginStateCallback.STATE_REGIST, LoginStateCallback.STATE_LOGIN);
		} else if (v.getId() == getResId("id_button_forget_password")) {
			UIUtils.setClickable(mButtonForgetPassword, false);
			showForgetPasswordDialog();
		} else if (v.getId() == getResId("id_button_login_close")) {
			InsectSquada.getLoginListener().onLoginCanceled();
			((Activity) mContext).finish();
		} else if (v.getId() == getResId("id_button_login")) {
			UIUtils.setClickable(mButtonLogin, false);
			String loginAccountString = mEditText_user.getText().toString();
			// After a password change the first login press uses the typed credentials whatever is
			// selected, and the flag is cleared afterwards.
			if(isChangePassword&&!isSelectAccount){
				System.out.println("=======login1");
				login();
				isChangePassword=false;
				return;
			}
			// A selected temp account goes to quick login with the typed name. A stored account
			// with a non-empty type goes to third-party login, using its stored password as the
			// access token. Anything else goes to password login.
			if (mSelectedTempAccount) {
				System.out.println("=======login2");
				mQuickUser = mEditText_user.getText().toString();
				quickLogin();
			}else if (mSeclectUserData != null&&mSeclectUserData.getType().length()>0&&!mSeclectUserData.getType().equals("")) {//第三方
				System.out.println("=======login2");
				thirdPartyLogin(mSeclectUserData.getType(),mSeclectUserData.getPassword());
			}else {
				System.out.println("=======login3");
				login();
			}
		}
		// 第三方登录按钮
		for (String name : loginSdkNames) {
			// The provider loop runs after the branches above on every click and matches the click
			// by resource id.
			int resId = getResId("id_button_"+name);
			if (v.getId() == resId) {
				if(LegacyLoginSession.hasAccounts()){
					InsectSquada.setThirdPartyPressed(true);
				}
				if (UIUtils.isFastDoubleClick()) {
					return;
				}
				// The provider flow starts here and reports back through onResult; the loading
				// dialog stays up until onResult or oauthLogin dismisses it.
				mSdkName = name;
				PluginManager.setSdkName(mSdkName);
				com.selrivo.decent.net.ApiClient.newInstance().thirdPartyLogin(name);
				UIUtils.showLoadingDialog(mContext);
			}

		}
	}
	
	/**
	 * 将assets中的文件复制到缓存目录
	 * @param fileName
	 */
	private boolean copyAssetToCache(String fileName){
		try{
			File files = mContext.getCacheDir();
			if(!files.exists()){
				files.mkdirs();
			}
			File destFile = new File(files,fileName);
			if(!destFile.exists()){
				if(! destFile.createNewFile()){
					return false;
				}
			}else{
				if(destFile.length()>10){
					return true;
				}
			}
			InputStream fream = mContext.getAssets().open(fileName);
			FileOutputStream fos = new FileOutputStream(destFile);
			// Copies in 1 KB chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int i = 0; 
			while((i =fream.read(buffer))!=-1){
				fos.write(buffer, 0, i);
			}
			fos.flush();
			fream.close();
			fos.close();
			
			return true;
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(int resultCode, final String willChangeNickName) {
		// Runs for every result code, so the view clicked last is usable again.
		UIUtils.setClickable(mView, true);
		// resultCode 0 arms two one-shot steps: isChangeAccount=false makes saveOrchangeNickName
		// fetch the nickname, and isOauthNew makes thirdPartyLogin capture the third-party uid.
		if(resultCode == LoginPluginListener.ACTION_RET_LOGIN_SUCCEED){
			isChangeAccount = false;
			isOauthNew = true;
			LegacyLoginSession.setOauthNew(true);
			// Guards against null before mSdkName is used as the SDK key; the SDK session id is
			// then sent as the access token.
			if(mSdkName == null){
				mSdkName = "";
			}
			userInfo = PluginManager.getLoginUid(mSdkName);
			thirdPartyLogin(mSdkName, PluginManager.getLoginSessionId());
			return;
		}
		switch (resultCode) {
		// Code 5 returns without calling dismissLoadingDialog; every other failure calls it.
		case 5:
			break;
		default:
			UIUtils.dismissLoadingDialog(mContext);
			break;
		}
	}

	private void thirdPartyLogin(String sdkName, String accessToken) {
		// The base class's getLastAccountInfo runs first. When this is reached from a stored
		// account instead of onResult, isOauthNew is false and thirdPartyUId keeps its earlier
		// value.
		getLastAccountInfo();
		//获取thirdPartyUId
		if(isOauthNew){
			isOauthNew = false;
			isRefreshNew = true;
			thirdPartyUId = PluginManager.getLoginUid(sdkName);
		}
		System.out.println("----oauthLogin2======before");
		oauthLogin(sdkName, accessToken);
	}
	
	//保存获取的第三方昵称，对照account和第三方账号的落地
	private void saveOrchangeNickName(String loginType,String oldAccount,String newAccount){
		
		//第三方昵称获取和保存
		if(!isChangeAccount){
			System.out.println("isChangeAccount:"+isChangeAccount);
			name = PluginManager.getLoginUserName();
		}
		
					//存取第三方昵称
			if(LegacyLoginSession.getNickName(newAccount) != null){
				String accountInnerName = LegacyLoginSession.getNickName(newAccount);
				// An empty plugin name never overwrites a stored nickname.
				if (name != null && name.length() > 0) {
						if(!accountInnerName.equals(name)){
							LegacyAccountKeeper.saveNickName(newAccount, name);
							PluginManager.saveLoginSession(newAccount);
						}
				}
			} 
			///如果更换账号第一次第三方登录，那么保存同名的第三方账号关系
			if(!oldAccount.equals(newAccount)){
				if(!isChangeAccount){
					LegacyAccountKeeper.saveNickName(newAccount, name);
					PluginManager.saveLoginSession(newAccount);
					isChangeAccount = true;
				}
			}
		
		
	}

	// 登录
	public void login() {
		// When the typed text is a key in userInfos, its mapped mail value is sent as the account.
		mUser = mEditText_user.getText().toString();
		String mail = userInfos.get(mUser);
		if (mail != null && mail.length() > 0) {
			mUser = mail;
		}
		if (mNeedPassword) {
			mPassword = mEditText_password.getText().toString();
		} else {
			mPassword = LegacyLoginSession.getPassword(mUser);
		}
		// On a validation failure the button is enabled again and no request or dialog is started.
		if (!AppUtils.isValidAccount(mContext, mUser)) {
			UIUtils.setClickable(mButtonLogin, true);
			return;
		}
		if (!AppUtils.isValidPassword(mContext, mPassword)) {
			UIUtils.setClickable(mButtonLogin, true);
			return;
		}
		UIUtils.showLoadingDialog(mContext);
		com.selrivo.decent.net.ApiClient.newInstance().login2(mUser, mPassword,
				new com.selrivo.decent.net.ApiClient.RequestCallback2() {
					
					@Override
					public void onResponse(int resultCode, Bundle data) {
						Log.d(LegacyLoginFragment.TAG, "receive code:" + resultCode);
						// Code 0 clears the login type before onLoginSuccess; the loading dialog
						// is dismissed on every response.
						if (resultCode == 0) {
							InsectSquada.setLoginType("");
							String userId = data.getString("userId");
							onLoginSuccess(userId,data.getString("token"));
						} else {
							UIUtils.showErrorCodeToast(mContext, resultCode);
							UIUtils
									.setClickable(mButtonLogin, true);
						}
						UIUtils.dismissLoadingDialog(mContext);
					}
				});
	}
	
	// 一键登录
	public void quickLogin() {
		// On success this does not call onLoginSuccess. It stores the generated account, userId
		// and token and switches to the bind screen, and getBindingAccount "yes" picks userAccount
		// over Account.
		UIUtils.showLoadingDialog(mContext);
		com.selrivo.decent.net.ApiClient.newInstance().quickLogin2(new com.selrivo.decent.net.ApiClient.RequestCallback2() {
			@Override
			public void onResponse(int resultCode, Bundle data) {
				if (resultCode == 0) {
					// 成功 获取用户名 userName
					if(PluginManager.getBindingAccount().equals("yes")){
						mBindAccount = data.getString("userAccount");
					}else{
						mBindAccount = data.getString("Account");
					}
					String userAccount = data.getString("userAccount");
					String Account = data.getString("Account");
					String userId = data.getString("userId");
					String token = data.getString("token");
					Map<String, String> map = new HashMap<String, String>();
					map.put("account", mBindAccount);
					map.put("userId", userId);
					map.put("token", token);
					//保存快速注册所产生的账号
					QAccountInfoHolder.setQAccountInfo(map);
					mChangeListener.onChangeFragment(LoginStateCallback.STATE_BIND, LoginStateCallback.STATE_LOGIN);
				} else {
					UIUtils.showErrorCodeToast(mContext, resultCode);
					// 重新设置一键登录按钮，再次响应点击动作
					UIUtils.setClickable(mButtonLogin, true);
					UIUtils.setClickable(mButtonQuckLogin, true);
				}
				UIUtils.dismissLoadingDialog(mContext);
			}
		});
	}

	/**
	 * Password-login path: loginType and accessToken are both "".
	 */
	private void onLoginSuccess(String userId, String token) {
		onLoginSuccess(userId,"","",token);
	}

	// 实现登录后的操作
	private void onLoginSuccess(String userId, String accessToken, final String loginType, String sdkToken) {
		// For a provider login, "Register" is reported only when the userId is not yet among the
		// stored names, which is checked before this method saves it. A password login reports
		// "login" with the uid keys.
		Hashtable<String, Object> uKeys = getLoginUId(userId);
		String keyString = "";
		if(!"".equals(loginType)){
			String firstLetter = loginType.substring(0, 1).toUpperCase();
			String remLetter = loginType.substring(1,loginType.length());
			keyString = firstLetter+remLetter;
			if (isNewAccount(userId)) {
				InsectSquada.destinyPremier("Register");
			}
		}else {
			InsectSquada.destinyPremier("login", uKeys);
		}

		// Save order: a bound quick-login account replaces the temp account; a Google or Facebook
		// login stores its refresh token when both the uid and token are non-empty, then the typed
		// account; any other login saves user, password and type.
		if(mBindAccount != null && mBindAccount.length() > 0){
			LegacyLoginSession.replaceTempAccount(mUser, mPassword);
		}else{
			if (loginType.equals("google")||loginType.equals("facebook")) {
				if(thirdPartyUId != null&&thirdPartyUId.length() >0){
					String openId = PluginManager.getLoginRefreshToken();
					if(openId != null&&openId.length()>0){
						LegacyLoginSession.saveRefreshToken(thirdPartyUId, openId);
					}
				}
				LegacyLoginSession.saveAccountWithType(userId, accessToken, loginType,thirdPartyUId);
				PluginManager.setRecentAccount(LegacyAccountKeeper.getRecentAccount().getAccount());
				PluginManager.setRecentAccountType(LegacyAccountKeeper.getRecentAccount().getType());

			}
			else {
				System.out.println("saveAccount======="+userId);
					LegacyLoginSession.saveAccount(this.mUser, mPassword, loginType);
			}
		}
		
		// The session gets the login type, the typed account and the edit text before
		// notifyLoginSuccess.
		LegacyLoginSession.setLoginType(loginType);
		LegacyLoginSession.setUserAccount(this.mUser);

		if (mEditText_user != null) {
			LegacyLoginSession.setEditAccount(mEditText_user.getText().toString());
		}
		LegacyLoginSession.setCreateAccount(false);
		LegacyLoginSession.notifyLoginSuccess(mContext, userId, sdkToken);
		String accountInnerName = LegacyLoginSession.getNickName(userId);
		
		System.out.println(accountInnerName);
		
		// Display name fallback order: name, then getLoginUserName(), then the stored inner name,
		// else the userId.
		if (loginType.equals("google")||loginType.equals("facebook")) {
			// mUser is overwritten only after setUserAccount above, so this value feeds only the
			// welcome toast.
			this.mUser = userId;
			String nickNameString = name;
			if (nickNameString != null && nickNameString.length() > 0) {
				this.mUser = nickNameString;
			} else {
				nickNameString = PluginManager.getLoginUserName();
				if (nickNameString != null && nickNameString.length() > 0) {
					this.mUser = nickNameString;
				} else {
					if (accountInnerName != null && accountInnerName.length() >0) {
						this.mUser = accountInnerName;
					}
				}
			}
		}

		InsectSquada.setThirdPartyPressed(false);

		// Finishing the host activity ends this screen after every successful login.
		UIUtils.showWelcomeToast(mContext, mUser);
		((Activity) mContext).finish();
	}
	
	private void showForgetPasswordDialog() {
		// The account is prefilled only when the session has a stored password for it. Literal
		// "\c" sequences in the configured help text become newlines.
		mDialog = new LegacyNoticeDialog(mContext, 0);
		String account = mEditText_user.getText().toString();
		if(LegacyLoginSession.getPassword(account) != null){
			mDialog.setAccount(account);
		}
		mDialog.setTitle(getResString("string_idiom_cellar"));
		String content = PluginManager.getConfigInfo().get("forgetPasswordHelp");
		if (content != null) {
			content = content.replace("\\c", "\n");
			mDialog.setContentText(content);
		}
		mDialog.show();
		// The button is enabled again as soon as the dialog is shown.
		UIUtils.setClickable(mButtonForgetPassword, true);
	}

	/**
	 * Confirming switches to password login for mBindAccount and turns temp accounts off in the
	 * session.
	 */
	public void showAlreadyBindAccount() {
		LegacyNoticeDialog dialog = new LegacyNoticeDialog(mContext,
				1);
		dialog.setTitle(getResString("string_genuine_limp"));
		dialog.setContentText(String.format(getResString("string_spy_sprinkle"), mBindAccount));
		dialog.setOnConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNeedPassword(true);
				mEditText_user.setText(mBindAccount);
				if (mSelectedTempAccount) {
					mSelectedTempAccount = false;
				}
				LegacyLoginSession.disableTempAccount();
			}
		});
		dialog.show();
	}

	public void showAlreadyBindAccount2() {
		final LegacyNoticeDialog dialog = new LegacyNoticeDialog(mContext,
				1);
		dialog.setTitle(getResString("string_genuine_limp"));
		// The resource string is formatted with mBindAccount; confirming only closes the dialog.
		String content = getResString("string_gigantic_genuine");
		if(PluginManager.getBindingAccount().equals("yes")){
		}
		content = String.format(content, mBindAccount);
		dialog.setContentText(content);
		dialog.setOnConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the password-changed code, data must carry extras with "username". The flags set
		// below make the next login press call login() directly.
		if (resultCode == LegacyChangePasswordActivity.RESULT_PASSWORD_CHANGED) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			String userName = data.getExtras().getString("username");
			gotoInputUserView();
			mEditText_user.setText(userName);
			if(userName != null && userName.length()>0){
				isChangePassword = true;
				isSelectAccount = false;
			}
		}
		
		// Every result is passed to PluginManager before super, whatever the code.
		PluginManager.dispatchActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		
	}


	/**
	 * The request is posted to the host activity's UI thread.
	 */
	private void oauthLogin(final String loginType, final String accessToken) {
		
		
		
		System.out.println("----oauthLogin2======1");
	 ((Activity)mContext).runOnUiThread(new Runnable() {

		public void run() {
			com.selrivo.decent.net.ApiClient.newInstance().oauthLogin(loginType, accessToken,
					new com.selrivo.decent.net.ApiClient.RequestCallback2() {

						@Override
						public void onResponse(int resultCode, Bundle data) {
							if (resultCode == 0) {
								String accountInnerName = "";
								// The old account is the recent one's name, or "" when there is
								// none.
								if(LegacyLoginSession.getRecentAccount() != null){
									accountInnerName = LegacyLoginSession.getRecentAccount().getAccount();
								}
								String userId = data.getString("userId");
								// The nickname is saved before onLoginSuccess, which reads it as a
								// fallback welcome name.
								saveOrchangeNickName(loginType, accountInnerName,userId);
								onLoginSuccess(userId, accessToken, loginType, data.getString("token"));
							} else {
								// Failure enables the login button again; codes other than a first
								// 1000 show a toast and report onLoginFailed.
								if (mButtonLogin != null) {
									UIUtils.setClickable(mButtonLogin, true);
								}
								IdiomArtery bResult = new IdiomArtery(resultCode, "login failed! code:");
								// Code 1000 restarts the third-party login once.
								// isOauthLoginedAgain is never cleared, so a second 1000 on this
								// instance fails as any other code does.
								if(bResult.getCode() == 1000 && !isOauthLoginedAgain){
									isOauthLoginedAgain = true;
									mSdkName = loginType;
									PluginManager.setSdkName(mSdkName);
									com.selrivo.decent.net.ApiClient.newInstance().thirdPartyLogin(loginType);
								}else{
									UIUtils.showErrorCodeToast(mContext, resultCode);
									InsectSquada.getLoginListener().onLoginFailed(bResult);
								}
							}
							// Dismissed on every response, the 1000 restart included.
							UIUtils.dismissLoadingDialog(mContext);
						}
					});
		}
	});
		}
	
	 /**
	  * Scans every stored name and returns true when none equals accountName exactly; an empty
	  * list gives true.
	  */
	 private boolean isNewAccount(String accountName) {
		 List<String> accounts = LegacyAccountKeeper.getAllAccountNames();
		 boolean isNew = true;
		 for(String account:accounts){
			 if(account.equals(accountName)){
				  isNew = false;
			 }
		 }
		 return isNew;
	 }
	    
}
