package com.selrivo.decent.model;

import android.content.Context;
import android.os.Bundle;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LegacyLoginPluginListener;

import java.util.List;

/**
 * Login account state and account storage access.
 */
public class LegacyLoginSession {
    private static final String TAG = "LegacyLoginSession";
    private static LegacyLoginPluginListener loginResultListener;
    private static String mEditAccount = "";
    private static String mUserAccount = "";
    private static boolean mIsOauthNew;
    private static boolean mIsLogin;
    private static boolean mIsCreateAccount;


    public static void init(Context context) {
        LegacyAccountKeeper.init(context);
    }


    public static void init(LegacyLoginPluginListener loginResultListener) {
        LegacyLoginSession.loginResultListener = loginResultListener;
    }


    public static boolean hasAccounts() {
        return LegacyAccountKeeper.getAccountCount() > 0;
    }

    public static LegacySavedAccount getRecentAccount() {
        return LegacyAccountKeeper.getRecentAccount();
    }


    public static void saveAccount(String account, String password) {
        LegacyAccountKeeper.saveAccount(account, password, false);
    }

    public static void saveAccount(String account, String password, String registerType) {
        LegacyAccountKeeper.saveAccount(account, password, false, registerType, "");
    }

    public static void saveAccount(String account, String password, boolean isTempAccount) {
        LegacyAccountKeeper.saveAccount(account, password, isTempAccount);
    }

    public static void saveTempAccount(String account, String password) {
        LegacyAccountKeeper.saveTempAccount(account, password);
    }

    public static List<String> getAllAccountNames() {
        return LegacyAccountKeeper.getAllAccountNames();
    }

    public static List<LegacySavedAccount> getAllAccounts() {
        return LegacyAccountKeeper.getAllAccounts();
    }

    public static String removeAccount(int index) {
        return LegacyAccountKeeper.removeAccount(index);
    }

    public static String removeAccount(String account) {
        return LegacyAccountKeeper.removeAccount(account);
    }


    /**
     * clear information of user.
     */
    public static void clearUser() {
        InsectSquada.setUserId(null);
        InsectSquada.setToken(null);
    }

    public static void setUserId(String account) {
        InsectSquada.setUserId(account);
    }

    public static void setToken(String token) {
        InsectSquada.setToken(token);
    }

    public static String getPassword(String account) {
        return LegacyAccountKeeper.getPassword(account);
    }

    public static void notifyLoginSuccess(Context context, String account, String token) {
        setUserId(account);
        setToken(token);
        //to display UI
        String latestDisplayName = PluginManager.getLoginUserName();
        String latestPictureUrl = "";
        if(mIsOauthNew){
            latestPictureUrl = PluginManager.getLoginPictureUrl();
        }
        if (getLoginType() != null && getLoginType().length() > 0 && !"".equals(getLoginType())) {
            if (latestDisplayName == null || latestDisplayName.length() <= 0) {
                latestDisplayName = getNickName(account);
            } else {
                if (!mIsOauthNew) {
                    if (mEditAccount != null && mEditAccount.length() > 0&& !latestDisplayName.equals(mUserAccount)){
                        latestDisplayName = mEditAccount;
                    }
                }
            }
        }
        mIsOauthNew = false;
        Bundle response = new Bundle();

        latestDisplayName = (latestDisplayName != null) ? latestDisplayName : "";
        latestPictureUrl = (latestPictureUrl != null) ? latestPictureUrl : "";

        if ("".equals(latestDisplayName)) {
            latestDisplayName = mUserAccount;
        }
        if (latestPictureUrl.length() > 0) {
            saveHeadPortraitUrl(account, latestPictureUrl);
        }
        if (getLoginType() != null && getLoginType().length() > 0 && !"".equals(getLoginType())) {
            latestPictureUrl = getHeadPortraitUrl(account);
        }
        response.putString("displayName", latestDisplayName);
        response.putString("pictureUrl", latestPictureUrl);
        response.putBoolean("isCreateAccount", mIsCreateAccount);

        InsectSquada.getLoginListener().onLoginSucceed(response);
    }

    public static void notifyQuickLoginSuccess(Context context, String account, String token) {
        setUserId(account);
        setToken(token);
        Bundle response = new Bundle();
        InsectSquada.setThirdPartyPressed(false);
        response.putBoolean("isCreateAccount", mIsCreateAccount);
        InsectSquada.getLoginListener().onLoginSucceed(response);
    }

    public static void replaceTempAccount(String account, String password) {
        LegacyAccountKeeper.replaceTempAccount(account, password);
    }

    public static int getAccountCount() {
        return LegacyAccountKeeper.getAccountCount();
    }

    public static boolean isTempAccountEnabled() {
        return LegacyAccountKeeper.isTempAccountEnabled();
    }

    public static void disableTempAccount() {
        LegacyAccountKeeper.disableTempAccount();
    }

    public static void setLoginType(String loginType) {
        InsectSquada.setLoginType(loginType);
    }

    public static String getLoginType() {
        return InsectSquada.getLoginType();
    }

    public static void setUserAccount(String userAccount) {
        LegacyLoginSession.mUserAccount = userAccount;
    }

    public static void setCreateAccount(boolean isCreateAccount){
        LegacyLoginSession.mIsCreateAccount = isCreateAccount;
    }

    public static void saveAccountWithType(String account, String password,
                                  String registerType, String thirdPartyUid) {
        LegacyAccountKeeper.saveAccountWithType(account, password, registerType, thirdPartyUid);
    }


    public static String getRegisterType(String account) {
        return LegacyAccountKeeper.getRegisterType(account);
    }


    public static LegacyLoginPluginListener getLoginListener(){
        return loginResultListener;
    }

    public static String getNickName(String userId) {
        return LegacyAccountKeeper.getNickName(userId);
    }

    public static void saveHeadPortraitUrl(String userId, String pictureUrl) {
        LegacyAccountKeeper.saveHeadPortraitUrl(userId,pictureUrl);
    }

    public static String getHeadPortraitUrl(String userId) {
        return LegacyAccountKeeper.getHeadPortraitUrl(userId);
    }

    public static void saveRefreshToken(String account, String refreshToken) {
        LegacyAccountKeeper.saveRefreshToken(account,refreshToken);
    }

    public static String getRefreshToken(String account) {
        return LegacyAccountKeeper.getRefreshToken(account);
    }


    public static void saveThirdPartyUid(String thirdPartyUid){
        LegacyAccountKeeper.saveThirdPartyUid(thirdPartyUid);
    }

    public static String getFirstThirdPartyUid() {
        return LegacyAccountKeeper.getFirstThirdPartyUid();
    }
    public static void setLoggedIn(boolean isLogin) {
        mIsLogin = isLogin;
    }
    public static boolean isLoggedIn() {
        return mIsLogin;
    }
    public static void setEditAccount(String userAccount)  {
        mEditAccount = userAccount;

    }
    public static void setOauthNew(boolean isOahthNew) {
        mIsOauthNew = isOahthNew;
    }
}
