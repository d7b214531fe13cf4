package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LegacyLoginPluginListener;
import com.selrivo.decent.message.ServerResultCodes;
import com.selrivo.decent.model.LegacySavedAccount;
import com.selrivo.decent.model.LegacyAccountKeeper;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.QAccountInfoHolder;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment that binds the current quick-login account to a third-party login or to an account and
 * password. It also receives the third-party login result through LegacyLoginPluginListener.onResult.
 */
public class LegacyBindGuestFragment extends LegacyBaseLoginFragment implements View.OnClickListener, LegacyLoginPluginListener{
	public static String TAG = "LegacyBindGuestFragment";
	private List<String> loginSdkNames = new ArrayList<String>();
	/**
	 * Records which SDK button started the flow, so onResult reads the uid and token of that same
	 * SDK. It is only set once a click gets past the isFastDoubleClick check.
	 */
	private String mCurrentSdkName = "";
    private String mBindAccount;
    private Button mButtonClose;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.setLoginState(LoginStateCallback.STATE_BIND);
		LegacyLoginSession.init(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getResLayoutId("corrode_limp"), container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
    	// Each name must match a view id "id_button_<name>" in the layout. A missing id gives a
    	// null view, and setVisibility then throws.
    	loginSdkNames.clear();
    	loginSdkNames.add("facebook");
    	loginSdkNames.add("google");
		
		//设置账号、密码输入框的提示文字并显示密码栏
    	if(mEditText_user !=null && mEditText_password != null){
    		mEditText_user.setHint(getResStringId("string_casual_decent"));
    		mEditText_password.setHint(getResStringId("string_progressive_corrode"));
        	setNeedPassword(true);
    	}
		
		//显示绑定账号提示信息
		TextView tipTextView = (TextView)view.findViewById(getResId("id_bind_tip"));
		tipTextView.setText(getResString("string_destiny_destiny"));
		
		//显示绑定账号按钮
		Iterator<String> iterator = loginSdkNames.iterator();
		while (iterator.hasNext()) {
			String item = iterator.next();

			ImageView button = (ImageView) view.findViewById(getResId("id_button_" + item));
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		}
		
		mButtonClose = (Button) view.findViewById(getResId("id_button_bind_close"));
		mButtonClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Read on every click, the close button included, so mUser and mBindAccount reflect the
		// stored quick account before any branch runs.
		Map<String, String> info = QAccountInfoHolder.getQAccountInfo();

		mBindAccount = info.get("account");
 		String password = info.get("password");
		String userId = info.get("userId");
		String token = info.get("token");

		// mUser is the string resource prefix followed by userId. This is the name isNewAccount
		// compares against the saved account names.
		mUser  = mContext.getString(UIUtils.getResourceId(mContext, "string", "string_squada_proceedings"))+userId;
		// The "1st-time Quick login" and "Register" events are sent only when no saved account
		// name equals mUser.
		boolean isFirst = isNewAccount(mUser);
		if (isFirst) {
			InsectSquada.destinyPremier("1st-time Quick login");
			InsectSquada.destinyPremier("Register");
		}
		 
		// The close button finishes the activity through enterWithQuickAccount. The loop below still
		// runs, but no SDK button id matches the close button.
		if (id == getResId("id_button_bind_close")) {
			enterWithQuickAccount();
		}
		
		for (String sdkName : loginSdkNames) {
			int btnResId = getResId("id_button_" + sdkName);
			
			if (view.getId() == btnResId) {
				boolean isNoMD = LegacyLoginSession.hasAccounts();  
				if(isNoMD){
					InsectSquada.setThirdPartyPressed(true);
				} 
				
				boolean isReduce = UIUtils.isFastDoubleClick();
				// When isFastDoubleClick returns true the click ends here, and mCurrentSdkName keeps its
				// previous value.
				if (isReduce) {
					return;
				}

				// Must be set before thirdPartyLogin, because the result arrives later in
				// onResult, which reads this field.
				mCurrentSdkName = sdkName;
				
				PluginManager.setSdkName(sdkName);
				
				//调用三方登录
				com.selrivo.decent.net.ApiClient.newInstance().thirdPartyLogin(sdkName);
				//显示进度框
				UIUtils.showLoadingDialog(mContext);
			}
		}
	}

	/**
	 * 绑定账号
	 */
	public void bindAccount() {
		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();

		// The account is checked first, then the password. Each check returns before the progress
		// dialog is shown, so no dialog is left open on bad input.
		boolean isReduce = AppUtils.isValidAccount(mContext, mUser);
		if (!isReduce) {
			return;
		}

		isReduce = AppUtils.isValidPassword(mContext, mPassword);
		if (!isReduce) {
			return;
		}
		UIUtils.showLoadingDialog(mContext);
        
		com.selrivo.decent.net.ApiClient.newInstance().bindAccount2(mUser, mPassword, new com.selrivo.decent.net.ApiClient.RequestCallback2() {

			@Override
			public void onResponse(int code, Bundle bundleData) {

				Log.d(TAG, "receive code:"+code);
				
				// Any non-zero code goes to showErrorCodeToast. Bundle data is read only for code 0.
				if (code != 0) {
					UIUtils.showErrorCodeToast(mContext, code);
				} else {
					/**
					 * 判断是否绑定该账号
					 */
					String bindAccount = bundleData.getString("Account");
					// A non-empty "Account" means a binding already exists. Both null and empty
					// take the bind path.
					if(bindAccount != null && !"".equals(bindAccount)){
						//当前已经绑定账号
						showAlreadyBindAccount(bindAccount);
					}else{
						//没有绑定账号则进行绑定操作
						InsectSquada.setLoginType("");
						saveBoundAccount(bundleData.getString("userId"), bundleData.getString("token"));
					}
					
				}
				//关闭进度框
				UIUtils.dismissLoadingDialog(mContext);
			}
		});
	}
	/**
	 * 绑定账号成功后操作
	 * @param userId  用户的Id
	 * @param token   用户的token
	 */
	private void saveBoundAccount(String userId, String token){
		// Stores the entered credentials along with the userId and token returned by the server,
		// then reports success.
		LegacyLoginSession.replaceTempAccount(mUser, mPassword);
		LegacyLoginSession.setUserId(userId);
		LegacyLoginSession.setToken(token);

		//绑定成功
		UIUtils.showMessageToast(mContext, getResString("string_sprinkle_literacy"));
		mChangeListener.onChangeFragment(LoginStateCallback.STATE_LOGIN, LoginStateCallback.STATE_BIND);
	}


	public void showAlreadyBindAccount(String bindAccount){

		LegacyNoticeDialog dialog = new LegacyNoticeDialog(mContext, 1);
		
		dialog.setTitle(getResString("string_instruct_owe"));
		dialog.setContentText(String.format(getResString("string_gigantic_genuine"), bindAccount));

		dialog.show();
	}

	private void enterWithQuickAccount(){
		enterWithQuickAccount("");
	}
	
	/**
	 * Logs in as the stored quick account and finishes the host. mContext must be an Activity, or
	 * the cast at the end throws ClassCastException.
	 */
	private void enterWithQuickAccount(String authorse) {
		Map<String, String> info = QAccountInfoHolder.getQAccountInfo();
		String account = info.get("account");
		String password = info.get("password");
		String userId = info.get("userId");
		String token = info.get("token");
		
		mUser  = mContext.getString(UIUtils.getResourceId(mContext, "string", "string_squada_proceedings"))+userId;
		// When getBindingAccount returns "yes", the prefixed mUser is saved alongside the account.
		// Otherwise the raw account is used for both values.
		if(PluginManager.getBindingAccount().equals("yes")){
			LegacyLoginSession.saveTempAccount(mUser, account);
		}else{
			LegacyLoginSession.saveTempAccount(account, account);
		}
		LegacyLoginSession.setLoginType(authorse);
		LegacyLoginSession.setUserAccount(account);//最后一次用户名
		LegacyLoginSession.setCreateAccount(false);
		LegacyLoginSession.notifyLoginSuccess(mContext, userId, token);
		
		InsectSquada.destinyPremier("Quick login", getLoginUId(userId));
		if(PluginManager.getBindingAccount().equals("yes")){
			UIUtils.showWelcomeToast(mContext, mUser);
		}else{
			UIUtils.showWelcomeToast(mContext, account);
		}
		((Activity) mContext).finish();
	}
	

	/**
	 * 判断是否首次用快速登录
	 */
	private boolean isNewAccount(String mUser) {
		// Returns true only when no saved account name equals mUser. An empty list therefore
		// yields true.
		List<String> accountNames = LegacyAccountKeeper.getAllAccountNames();
		boolean isContain = false;
		for (String item : accountNames) {
			if (item.equals(mUser)) {
				isContain = true;
				return false;
			}
		}
		return (isContain ? false : true);
	}

	@Override
	public void onResult(int code, String message) {
		// A failed or cancelled sign-in only closes the progress dialog.
		if (code != ACTION_RET_LOGIN_SUCCEED) {
			UIUtils.dismissLoadingDialog(mContext);
			return;
		}
		// Relies on mCurrentSdkName having been set in onClick before the third-party login
		// started.
		String thirdPartyUId = PluginManager.getLoginUid(mCurrentSdkName);
        requestOauthInfo(mCurrentSdkName, PluginManager.getLoginSessionId(), thirdPartyUId);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to PluginManager as well as to the superclass.
		PluginManager.dispatchActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 查询第三方账号的绑定信息
	 * @param type：第三方渠道类型，token：三方登录的token
	 */
	private void requestOauthInfo(final String type, final String token, final String userId){
		// The response picks one of four paths: server error, unregistered device (log only),
		// third-party account already bound, or bind now.
		com.selrivo.decent.net.ApiClient.newInstance().oauthInfo(type, token, new com.selrivo.decent.net.ApiClient.RequestCallback2(){

			@Override
			public void onResponse(int code, Bundle bundle) {
				if(code != 0) {
					UIUtils.showErrorCodeToast(mContext, code);
					
					IdiomArtery loginEnlightenErr =  new IdiomArtery(code, "login failed! code:");
					InsectSquada.getLoginListener().onLoginFailed(loginEnlightenErr);
				} else {
					boolean isRegisterDevice = bundle.getBoolean("is_register_device");
					boolean isRegisterOauth = bundle.getBoolean("is_register_oauth");
					// For an unregistered device nothing happens beyond the log. The progress
					// dialog is still closed below.
					if(!isRegisterDevice){
						Log.e(TAG, "is_register_device1006");
					}else if(isRegisterOauth){
						//绑定过第三方：账号已存在无需再绑定！
						showAlreadyBindAccount2();
					}else{
						requestOauthBind(userId, type, token);
					}
				}
				// Runs on every branch, so the dialog opened in onClick closes whether or not the
				// query succeeded.
				UIUtils.dismissLoadingDialog(mContext);
			}
			
		});
	}
	

	
	/**
	 * Shows mBindAccount, which is the account read during the latest onClick.
	 */
	public void showAlreadyBindAccount2(){
		final LegacyNoticeDialog dialog = new LegacyNoticeDialog(mContext, 1);
		
		dialog.setTitle(getResString("string_genuine_limp"));
		
		boolean isUseMB = PluginManager.getBindingAccount().equals("yes");
		if(isUseMB){
			dialog.setContentText(String.format(getResString("string_gigantic_genuine"), mBindAccount));
		}else{
			dialog.setContentText(String.format(getResString("string_gigantic_genuine"), mBindAccount));
		}
		
		dialog.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
		dialog.show();
	}
	
	private void requestOauthBind(final String mUser, final String type, final String token){
		com.selrivo.decent.net.ApiClient.newInstance().oauthBind(mUser, type, token, new com.selrivo.decent.net.ApiClient.RequestCallback2() {
			@Override
			public void onResponse(int code, Bundle bundle) {
				// XA_DUPLICATE_BIND shows the already-bound dialog and any other failure is shown and
				// reported. Only code 0 takes the save path below.
				if (code == ServerResultCodes.XA_DUPLICATE_BIND) {
					showAlreadyBindAccount2();
				} else if (code != 0) {
					UIUtils.showErrorCodeToast(mContext, code);
					InsectSquada.getLoginListener().onLoginFailed(new IdiomArtery(code, "login failed! code:"));
				} else {
					String gameNickName = "";
					LegacySavedAccount nickNameTmp = LegacyLoginSession.getRecentAccount();
					if(nickNameTmp != null){
						gameNickName = nickNameTmp.getAccount();
					}
					String userId  = bundle.getString("userId");
					saveOrchangeNickName(type, gameNickName, userId);
					// The token from this bind response becomes the login token. The third-party
					// token is passed as the authorisation value.
					String mToken  = bundle.getString("token");
					String userAccount = bundle.getString("userAccount");
					//保存登入相关信息
					onBindSuccess(userId, token, type, mToken);
					
					Toast.makeText(mContext, mContext.getString(UIUtils.getStringId(mContext, "string_sprinkle_literacy")), Toast.LENGTH_SHORT).show();
				}
				//关闭进度框
				UIUtils.dismissLoadingDialog(mContext);
			}
		});
	}
	
	private void saveOrchangeNickName(final String type, String strGameNickName, final String uid){
		String thirdPartyNickName = PluginManager.getLoginUserName();
        //判断是否已保存昵称，如果已保存，则判断保存的昵称和此次获取的昵称是否相同，如果不同，则进行修改昵称操作
        if(LegacyLoginSession.getNickName(uid) != null){
        	String mAccountNickName =  LegacyLoginSession.getNickName(uid);
        	if(thirdPartyNickName != null && thirdPartyNickName.length() > 0){
	            if (!mAccountNickName.equals(thirdPartyNickName)){
	                LegacyAccountKeeper.saveNickName(uid, thirdPartyNickName);
	                PluginManager.saveLoginSession(uid);
	            }
        	}
        }
        // Separately from the check above, a game nickname that differs from uid also triggers
        // saving a non-empty third-party nickname.
        if(!strGameNickName.equals(uid) && thirdPartyNickName != null && thirdPartyNickName.length() > 0){
        	LegacyAccountKeeper.saveNickName(uid, thirdPartyNickName);
        	PluginManager.saveLoginSession(uid);
        }
    }
	
	/**
	 * In this method mUser is the parameter, the user id from the bind response. this.mUser is the
	 * field, and it ends up as the name passed to showWelcomeToast.
	 */
	private void onBindSuccess(String mUser, String authorise,  String type, String mToken){
		Hashtable<String, Object> userIdMap = getLoginUId(mUser);
		
		boolean isFirst = false;
		if(!"".equals(type)){
			
			// substring(0,1) needs a non-empty type, which the enclosing check guarantees.
			String fTypeName = type.substring(0,1).toUpperCase();
			String lTypeName = type.substring(1, type.length());
			
			isFirst = isNewAccount(mUser);
			if (isFirst) {
				InsectSquada.destinyPremier("Register");
			}
		}else{
			InsectSquada.destinyPremier("login",userIdMap);
		}
		
		// For "facebook" and "google" the third-party uid is saved through saveAccountWithType. Any other
		// type saves the field mUser with mPassword.
		if(type.equals("facebook") || type.equals("google")){
			String thirdPartyUId = PluginManager.getLoginUid(type);
			System.out.println("thirdPartyUId:"+thirdPartyUId);
			LegacyLoginSession.saveAccountWithType(mUser, authorise, type, thirdPartyUId);
			PluginManager.setRecentAccountType(type);
		}else{
			System.out.println("quick saveAccount==="+mUser);
			LegacyLoginSession.saveAccount(this.mUser, mPassword, type);
		}
		
		LegacyLoginSession.setLoginType(type);
		LegacyLoginSession.setUserAccount(this.mUser);//最后一次用户名
		if(mEditText_user != null){
			LegacyLoginSession.setEditAccount(mEditText_user.getText().toString());
		}
		LegacyLoginSession.setCreateAccount(false);
		LegacyLoginSession.notifyLoginSuccess(mContext, mUser, mToken);
		
		String nickNameTmp = PluginManager.getLoginUserName();
        // For third-party logins the shown name is chosen in this order: the SDK nickname, then
        // the nickname saved for the uid, otherwise the uid itself.
        if(type.equals("google") || type.equals("facebook")){ //第三方登录切换真实用户名
        	this.mUser = mUser; //Uid
        	if(nickNameTmp==null||nickNameTmp.length()<=0){
        		nickNameTmp = LegacyLoginSession.getNickName(this.mUser);
        	}
            
            if(nickNameTmp != null && nickNameTmp.length() > 0){
            	this.mUser = nickNameTmp;
            }
        }
		
		InsectSquada.setThirdPartyPressed(false);
        
		// The host is finished right after, so mContext must be an Activity.
		UIUtils.showWelcomeToast(mContext, this.mUser);
		((Activity) mContext).finish();
	}
	
}
