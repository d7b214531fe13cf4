package com.selrivo.decent.model;

import android.content.Context;
import android.os.Bundle;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LoginPluginListener;

import java.util.List;

public class LoginSession {
	private static String mUserAccount = "";
	private static boolean mIsCreateAccount = false;
	private static String mEditAccount = "";
	private static final String TAG = "LoginSession";
	private static LoginPluginListener loginResultListener;
	private static boolean mIsLogin;
	private static boolean mIsOauthNew = false;

	public static void init(Context context){
		AccountKeeper.init(context);
	}

	public static void init(LoginPluginListener loginResultListener){
		LoginSession.loginResultListener = loginResultListener;
	}

	public static boolean hasAccounts(){
		return AccountKeeper.getAccountCount()>0;
	}

	public static SavedAccount getRecentAccount(){
		return AccountKeeper.getRecentAccount();
	}

	public static void saveAccount(String account, String password){
		AccountKeeper.saveAccount(account, password, false);
	}
	public static void saveAccount(String account, String password, String registerType){
		AccountKeeper.saveAccount(account, password, false, registerType, "");
	}

	public static void saveAccount(String account, String password, boolean tempAccount){
		AccountKeeper.saveAccount(account, password, tempAccount);
	}

	public static void saveTempAccount(String account, String password) {
		AccountKeeper.saveTempAccount(account, password);
	}

	public static List<String> getAllAccountNames(){

        return AccountKeeper.getAllAccountNames();
    }

	public static List<SavedAccount> getAllAccounts() {
		return AccountKeeper.getAllAccounts();
	}

	public static String removeAccount(int index){
        return AccountKeeper.removeAccount(index);
    }

	public static String removeAccount(String account) {
		return AccountKeeper.removeAccount(account);
	}



	public static void clearUser(){
		InsectSquada.setUserId(null);
		InsectSquada.setToken(null);
	}

	public static void setUserId(String account) {
		InsectSquada.setUserId(account);
	}

    public static void setToken(String token) {

		InsectSquada.setToken(token);
    }

    public static String getPassword(String account){
        return AccountKeeper.getPassword(account);
    }

	public static void notifyLoginSuccess(Context context, String userId, String token){
		setUserId(userId);
		setToken(token);
		String displayName = PluginManager.getLoginUserName();
		String pictureUrl = "";
		if(mIsOauthNew){
			pictureUrl = PluginManager.getLoginPictureUrl();
		}
		if(getLoginType() !=null && getLoginType().length() > 0 && !"".equals(getLoginType())){
			if(displayName == null || displayName.length() <= 0 ){
				displayName = getNickName(userId);
			}else{
				if(!mIsOauthNew && mEditAccount != null && mEditAccount.length()>0 && !displayName.equals(mUserAccount)){
					displayName = mEditAccount;
				}
			}

		}
		mIsOauthNew = false;
		Bundle bundle = new Bundle();
		if(displayName == null)
			displayName = "";
		if(pictureUrl == null)
			pictureUrl = "";
		if("".equals(displayName))
			displayName = mUserAccount;

		if(pictureUrl.length() > 0) {
			saveHeadPortraitUrl(userId, pictureUrl);
		}
		if(null != getLoginType() && getLoginType().length() > 0 && !"".equals(getLoginType())){
			pictureUrl = getHeadPortraitUrl(userId);
		}
		bundle.putString("displayName", displayName);
		bundle.putString("pictureUrl", pictureUrl);
		bundle.putBoolean("isCreateAccount",mIsCreateAccount);
		InsectSquada.getLoginListener().onLoginSucceed(bundle);
	}

	public static void notifyQuickLoginSuccess(Context context, String userId, String token){
		setUserId(userId);
		setToken(token);
		Bundle bundle = new Bundle();
		InsectSquada.setThirdPartyPressed(false);
		bundle.putBoolean("isCreateAccount",mIsCreateAccount);
		InsectSquada.getLoginListener().onLoginSucceed(bundle);
	}

	public static void replaceTempAccount(String account, String password){
		AccountKeeper.replaceTempAccount(account, password);
	}

	public static int getAccountCount() {
		return AccountKeeper.getAccountCount();
	}

	public static boolean isTempAccountEnabled(){
		return AccountKeeper.isTempAccountEnabled();
	}

	public static void disableTempAccount(){
		AccountKeeper.disableTempAccount();
	}



	public static void setLoginType(String loginType){
		InsectSquada.setLoginType(loginType);
	}

	public static String getLoginType(){
		return InsectSquada.getLoginType();
	}

	public static void setUserAccount(String userAccount){
		mUserAccount = userAccount;
	}

	public static void setCreateAccount(boolean isCreateAccount){
		mIsCreateAccount = isCreateAccount;
	}

	public static void saveAccountWithType(String account , String password ,String registerType , String thirdPartyUid){
		AccountKeeper.saveAccountWithType(account , password , registerType , thirdPartyUid);
	}

	public static String getRegisterType(String account){
		return AccountKeeper.getRegisterType(account);
	}

	public static LoginPluginListener getLoginListener(){
		return loginResultListener;
	}

	public static String getNickName(String userid){
		return AccountKeeper.getNickName(userid);
	}

	public static void saveHeadPortraitUrl(String userid , String headUrl){
		AccountKeeper.saveHeadPortraitUrl(userid, headUrl);
	}

	public static String getHeadPortraitUrl(String userid){
		return AccountKeeper.getHeadPortraitUrl(userid);
	}


	public static void saveRefreshToken(String name, String refreshToken){
		AccountKeeper.saveRefreshToken(name, refreshToken);
	}

	public static String getRefreshToken(String userid){
		return AccountKeeper.getRefreshToken(userid);
	}


	public static void saveThirdPartyUid(String thirdPartyUid){
		AccountKeeper.saveThirdPartyUid(thirdPartyUid);
	}

	public static String getFirstThirdPartyUid(){
		return AccountKeeper.getFirstThirdPartyUid();
	}
	public static void setLoggedIn(boolean isLogin){
		mIsLogin = isLogin;
	}

	public static boolean isLoggedIn(){
		return mIsLogin;
	}
    public static void setEditAccount(String userAccount){
        mEditAccount = userAccount;
    }

    public static void setOauthNew(boolean isOauthNew){
        mIsOauthNew = isOauthNew;
    }

}
