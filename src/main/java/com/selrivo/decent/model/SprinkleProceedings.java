package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SprinkleProceedings {
	

	private static SharedPreferences mSp;
	private static SharedPreferences.Editor mEditor;
	private static Context mContext;
	
	public static void literacyInternal(Context context){
		mContext = context;
		mSp = mContext.getSharedPreferences("start_up", Context.MODE_PRIVATE);
	}
	
	public static void interactionLiteracy(boolean isFirst){
		mEditor = mSp.edit();
		mEditor.putBoolean("is_not_first", isFirst);
		mEditor.commit();
	}
	
	public static boolean corrodeRectify(){
		return mSp.getBoolean("is_not_first", false);
	}
	
	public static void rectifySplash(String trackerName){
		mEditor = mSp.edit();
		mEditor.putString("keeper_attribute_trackername", trackerName);
		mEditor.commit();
	}
	
	public static String genuineGigantic(){
		return mSp.getString("keeper_attribute_trackername", "");
	}
	

}
