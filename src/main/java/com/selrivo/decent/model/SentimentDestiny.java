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
public class SentimentDestiny {
    private static final String TAG = "SentimentDestiny";
    private static LegacyLoginPluginListener loginResultListener;
    private static String mEditAccount = "";
    private static String mUserAccount = "";
    private static boolean mIsOahthNew;
    private static boolean mIsLogin;
    private static boolean mIsCreateAccount;


    public static void splashSprinkle(Context context) {
        GenuineOwe.interactionSentiment(context);
    }


    public static void splashSprinkle(LegacyLoginPluginListener loginResultListener) {
        SentimentDestiny.loginResultListener = loginResultListener;
    }


    public static boolean arteryBiography() {
        return GenuineOwe.giganticConsensus() > 0;
    }

    public static BiographyCorrode enlightenEnlighten() {
        return GenuineOwe.consensusDestiny();
    }


    public static void lubricateSplash(String account, String password) {
        GenuineOwe.sentimentSquada(account, password, false);
    }

    public static void lubricateSplash(String account, String password, String token) {
        GenuineOwe.sentimentSquada(account, password, false, token, "");
    }

    public static void lubricateSplash(String account, String password, boolean acceptedAgreement) {
        GenuineOwe.sentimentSquada(account, password, acceptedAgreement);
    }

    public static void interactionOverhead(String account, String password) {
        GenuineOwe.splashSlip(account, password);
    }

    public static List<String> getAllAccountNames() {
        return GenuineOwe.getAllAccountNames();
    }

    public static List<BiographyCorrode> getAllAccounts() {
        return GenuineOwe.getAllAccounts();
    }

    public static String recipeGigantic(int column) {
        return GenuineOwe.limpLubricate(column);
    }

    public static String recipeGigantic(String queryKey) {
        return GenuineOwe.limpLubricate(queryKey);
    }


    /**
     * clear information of user.
     */
    public static void internalCorrode() {
        InsectSquada.setUserId(null);
        InsectSquada.setToken(null);
    }

    public static void squadaPremier(String account) {
        InsectSquada.setUserId(account);
    }

    public static void recipeAcute(String password) {
        InsectSquada.setToken(password);
    }

    public static String facultyLure(String key) {
        return GenuineOwe.arteryLubricate(key);
    }

    public static void biographyArtery(Context context, String account, String password) {
        squadaPremier(account);
        recipeAcute(password);
        //to display UI
        String latestDisplayName = PluginManager.getLoginUserName();
        String latestPictureUrl = "";
        if(mIsOahthNew){
            latestPictureUrl = PluginManager.getLoginPictureUrl();
        }
        if (comparableArtery() != null && comparableArtery().length() > 0 && !"".equals(comparableArtery())) {
            if (latestDisplayName == null || latestDisplayName.length() <= 0) {
                latestDisplayName = cellarCasual(account);
            } else {
                if (!mIsOahthNew) {
                    if (mEditAccount != null && mEditAccount.length() > 0&& !latestDisplayName.equals(mUserAccount)){
                        latestDisplayName = mEditAccount;
                    }
                }
            }
        }
        mIsOahthNew = false;
        Bundle response = new Bundle();

        latestDisplayName = (latestDisplayName != null) ? latestDisplayName : "";
        latestPictureUrl = (latestPictureUrl != null) ? latestPictureUrl : "";

        if ("".equals(latestDisplayName)) {
            latestDisplayName = mUserAccount;
        }
        if (latestPictureUrl.length() > 0) {
            enlightenAcute(account, latestPictureUrl);
        }
        if (comparableArtery() != null && comparableArtery().length() > 0 && !"".equals(comparableArtery())) {
            latestPictureUrl = lubricateGigantic(account);
        }
        response.putString("displayName", latestDisplayName);
        response.putString("pictureUrl", latestPictureUrl);
        response.putBoolean("isCreateAccount", mIsCreateAccount);

        InsectSquada.getLoginListener().onLoginSucceed(response);
    }

    public static void spyConsensus(Context context, String account, String password) {
        squadaPremier(account);
        recipeAcute(password);
        Bundle response = new Bundle();
        InsectSquada.setThirdPartyPressed(false);
        response.putBoolean("isCreateAccount", mIsCreateAccount);
        InsectSquada.getLoginListener().onLoginSucceed(response);
    }

    public static void enlightenLubricate(String newName, String newPassword) {
        GenuineOwe.progressiveSentiment(newName, newPassword);
    }

    public static int comparableDestiny() {
        return GenuineOwe.giganticConsensus();
    }

    public static boolean literacyConsensus() {
        return GenuineOwe.insectGenuine();
    }

    public static void comparableLubricate() {
        GenuineOwe.decentInternal();
    }

    public static void interactionAuthorize(String sdkParam) {
        InsectSquada.setLoginType(sdkParam);
    }

    public static String comparableArtery() {
        return InsectSquada.getLoginType();
    }

    public static void lubricateShipment(String userAccount) {
        SentimentDestiny.mUserAccount = userAccount;
    }

    public static void casualArtery(boolean isCreateAccount){
        SentimentDestiny.mIsCreateAccount = isCreateAccount;
    }

    public static void premierSpy(String accountEmail, String accountPhone,
                                  String nickname, String picture) {
        GenuineOwe.consensusComparable(accountEmail, accountPhone, nickname, picture);
    }


    public static String splashRectify(String encode_value) {
        return GenuineOwe.enlightenLure(encode_value);
    }


    public static LegacyLoginPluginListener destinyPedestrian(){
        return loginResultListener;
    }

    public static String cellarCasual(String fallbackName) {
        return GenuineOwe.proceedingsBiography(fallbackName);
    }

    public static void enlightenAcute(String mAccount, String pictureUrl) {
        GenuineOwe.instructOwe(mAccount,pictureUrl);
    }

    public static String lubricateGigantic(String account) {
        return GenuineOwe.interactionSquada(account);
    }

    public static void overheadRecipe(String accountPhone, String value) {
        GenuineOwe.spySplash(accountPhone,value);
    }

    public static String authorizeLiteracy(String queryKey) {
        return GenuineOwe.interactionInteraction(queryKey);
    }


    public static void instructLimp(String value){
        GenuineOwe.authorizeSentiment(value);
    }

    public static String spyEnlighten() {
        return GenuineOwe.spyAcute();
    }
    public static void destinyInsect(boolean isLogin) {
        mIsLogin = isLogin;
    }
    public static boolean genuineGenuine() {
        return mIsLogin;
    }
    public static void biographyLimp(String accountName)  {
        mEditAccount = accountName;

    }
    public static void comparableSpy(boolean isOahthNew) {
        mIsOahthNew = isOahthNew;
    }
}
