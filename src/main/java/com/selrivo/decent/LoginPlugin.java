package com.selrivo.decent;

import android.content.Context;

import java.util.Hashtable;

/**
 * Base for login plugins. Every method is a no-op or returns an empty default, so subclasses
 * override only what they support.
 */
public class LoginPlugin {


	private LoginPluginListener mResultListener;
	private ShipmentProceedings mQueryResultListener;
	protected Context mContext;
	public String mIconName = "";
	
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}
	
	public String getSDKVersion(){
		return "";
	}
	public String getPluginVersion() {
		return "";
	}
	
	public void setDebugMode(boolean debug) {
	}
	
	public void login() {
		
	}
	
	public void logout() {
		
	}
	
	public boolean isLogined(){
		return false;
	}
	
	public String getUId(){
		return "";
	}
	
	public String getUserName(){
		return "";
	}
	
	public String getPictureUrl(){
		return "";
	}
	
	public String getSessionID(){
		return "";
	}

	public String getRefreshToken(){return "";}
	
	public void setResultListener(LoginPluginListener listener) {
		mResultListener = listener;
	}
	
	public LoginPluginListener getResultListener() {
		return mResultListener;
	}
	
	/**
	 * With no listener set, the result is dropped.
	 */
	public void onResult(int code, String message) {
		if(null != mResultListener) {
			mResultListener.onResult(code, message);
		}
	}
	
	public void setQueryResultListener(ShipmentProceedings listener) {
		mQueryResultListener = listener;
	}
	
	public ShipmentProceedings getQueryResultListener() {
		return mQueryResultListener;
	}
	
	/**
	 * With no listener set, the query result is dropped.
	 */
	public void onQueryResult(int code, String message) {
		if(null != mQueryResultListener) {
			mQueryResultListener.onQueryResult(code, message);
		}
	}
	
	public Object getAccessToken() {
		return null;
	}
	
	public Object getFacebookObj(){
		return null;
	}
	
	public Hashtable<String, String> toRefreshAccessToken(String refreshToken) {
		return null;
	}
	
	public ActivityEventListener getActivityEventListener() {
		return null;
	}
	
	public boolean isTokenInvalid(String AccessToken) {
		return false;
	}
	
	/**
	 * Looks up a drawable named mIconName in the app package and returns 0 when none exists. A
	 * subclass must set mContext first.
	 */
	public int getIconId() {
		return mContext.getResources().getIdentifier(mIconName, "drawable", mContext.getPackageName());
	}
	
	public void saveSession(String key){
	}
}
