/*
 * Keeps app-start state in the private "start_up" file: a first-launch flag and a tracker name.
 * init must run first, because every method uses the static preferences it sets.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class StartupPrefs {
	

	private static SharedPreferences mSp;
	/**
	 * A new editor is obtained on every write, and each write commits synchronously before
	 * returning.
	 */
	private static SharedPreferences.Editor mEditor;
	private static Context mContext;
	
	public static void init(Context context){
		mContext = context;
		mSp = mContext.getSharedPreferences("start_up", Context.MODE_PRIVATE);
	}
	
	public static void setNotFirstLaunch(boolean isNotFirst){
		mEditor = mSp.edit();
		mEditor.putBoolean("is_not_first", isNotFirst);
		mEditor.commit();
	}
	
	public static boolean isNotFirstLaunch(){
		return mSp.getBoolean("is_not_first", false);
	}
	
	public static void saveTrackerName(String trackerName){
		mEditor = mSp.edit();
		mEditor.putString("keeper_attribute_trackername", trackerName);
		mEditor.commit();
	}
	
	public static String getTrackerName(){
		return mSp.getString("keeper_attribute_trackername", "");
	}
	

}
