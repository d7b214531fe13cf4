package com.selrivo.decent.model;

import android.content.Context;
import android.os.Bundle;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LoginPluginListener;

import java.util.List;

public class SplashInternal {
	private static String mUserAccount = "";
	private static boolean mIsCreateAccount = false;
	private static String mEditAccount = "";
	private static final String TAG = "SplashInternal";
	private static LoginPluginListener loginResultListener;
	private static boolean mIsLogin;
	private static boolean mIsOahthNew = false;

	public static void enlightenInstruct(Context context){
		SplashGigantic.shipmentEnlighten(context);
	}

	public static void enlightenInstruct(LoginPluginListener loginResultListener){
		SplashInternal.loginResultListener = loginResultListener;
	}

	public static boolean cellarShipment(){
		return SplashGigantic.arteryInternal()>0;
	}

	public static RectifyRecipe literacyArtery(){
		return SplashGigantic.recipeGigantic();
	}

	public static void lureComparable(String account, String password){
		SplashGigantic.casualIdiom(account, password, false);
	}
	public static void lureComparable(String account, String password, String registerType){
		SplashGigantic.casualIdiom(account, password, false, registerType, "");
	}

	public static void lureComparable(String account, String password, boolean tempAccount){
		SplashGigantic.casualIdiom(account, password, tempAccount);
	}

	public static void arteryDecent(String phoneNumber, String code) {
		SplashGigantic.decentAcute(phoneNumber, code);
	}

	public static List<String> getAllAccountNames(){

        return SplashGigantic.getAllAccountNames();
    }

	public static List<RectifyRecipe> getAllAccounts() {
		return SplashGigantic.getAllAccounts();
	}

	public static String giganticCorrode(int id){
        return SplashGigantic.arterySentiment(id);
    }

	public static String giganticCorrode(String account) {
		return SplashGigantic.arterySentiment(account);
	}



	public static void facultyOwe(){
		InsectSquada.setUserId(null);
		InsectSquada.setToken(null);
	}

	public static void rectifySentiment(String account) {
		InsectSquada.setUserId(account);
	}

    public static void insectDecent(String code) {

		InsectSquada.setToken(code);
    }

    public static String arteryInsect(String account){
        return SplashGigantic.sprinkleInternal(account);
    }

	public static void cellarLure(Context context, String phoneNumber, String code){
		rectifySentiment(phoneNumber);
		insectDecent(code);
		String userlabel = PluginManager.getLoginUserName();
		String headUrl = "";
		if(mIsOahthNew){
			headUrl = PluginManager.getLoginPictureUrl();
		}
		if(comparableCasual() !=null && comparableCasual().length() > 0 && !"".equals(comparableCasual())){
			if(userlabel == null || userlabel.length() <= 0 ){
				userlabel = consensusInternal(phoneNumber);
			}else{
				if(!mIsOahthNew && mEditAccount != null && mEditAccount.length()>0 && !userlabel.equals(mUserAccount)){
					userlabel = mEditAccount;
				}
			}

		}
		mIsOahthNew = false;
		Bundle bundle = new Bundle();
		if(userlabel == null)
			userlabel = "";
		if(headUrl == null)
			headUrl = "";
		if("".equals(userlabel))
			userlabel = mUserAccount;

		if(headUrl.length() > 0) {
			corrodeInsect(phoneNumber, headUrl);
		}
		if(null != comparableCasual() && comparableCasual().length() > 0 && !"".equals(comparableCasual())){
			headUrl = insectCellar(phoneNumber);
		}
		bundle.putString("displayName", userlabel);
		bundle.putString("pictureUrl", headUrl);
		bundle.putBoolean("isCreateAccount",mIsCreateAccount);
		InsectSquada.getLoginListener().onLoginSucceed(bundle);
	}

	public static void splashIdiom(Context context, String phoneNumber, String code){
		rectifySentiment(phoneNumber);
		insectDecent(code);
		Bundle bundle = new Bundle();
		InsectSquada.setThirdPartyPressed(false);
		bundle.putBoolean("isCreateAccount",mIsCreateAccount);
		InsectSquada.getLoginListener().onLoginSucceed(bundle);
	}

	public static void squadaPedestrian(String account, String registerWay){
		SplashGigantic.oweArtery(account, registerWay);
	}

	public static int oweGigantic() {
		return SplashGigantic.arteryInternal();
	}

	public static boolean comparablePedestrian(){
		return SplashGigantic.internalDecent();
	}

	public static void recipeSprinkle(){
		SplashGigantic.splashDecent();
	}



	public static void limpBiography(String ac){
		InsectSquada.setLoginType(ac);
	}

	public static String comparableCasual(){
		return InsectSquada.getLoginType();
	}

	public static void idiomEnlighten(String name){
		mUserAccount = name;
	}

	public static void biographySentiment(boolean isCreateAccount){
		mIsCreateAccount = isCreateAccount;
	}

	public static void recipeDestiny(String mail , String code ,String regType , String id){
		SplashGigantic.recipeInsect(mail , code , regType , id);
	}

	public static String progressiveInteraction(String mail){
		return SplashGigantic.decentSquada(mail);
	}

	public static LoginPluginListener casualRecipe(){
		return loginResultListener;
	}

	public static String consensusInternal(String userid){
		return SplashGigantic.enlightenCellar(userid);
	}

	public static void corrodeInsect(String userid , String headUrl){
		SplashGigantic.genuineSprinkle(userid, headUrl);
	}

	public static String insectCellar(String userid){
		return SplashGigantic.biographyLimp(userid);
	}


	public static void destinyShipment(String name, String refreshToken){
		SplashGigantic.destinyDecent(name, refreshToken);
	}

	public static String shipmentInsect(String userid){
		return SplashGigantic.proceedingsBiography(userid);
	}


	public static void shipmentBiography(String thirdPartyUid){
		SplashGigantic.clutchComparable(thirdPartyUid);
	}

	public static String spyProceedings(){
		return SplashGigantic.facultyOverhead();
	}
	public static void facultyEnlighten(boolean isLogin){
		mIsLogin = isLogin;
	}

	public static boolean genuineInteraction(){
		return mIsLogin;
	}
    public static void giganticProgressive(String userAccount){
        mEditAccount = userAccount;
    }

    public static void sprinkleCasual(boolean isOauthNew){
        mIsOahthNew = isOauthNew;
    }

}
