package com.selrivo.decent;

import android.content.Context;
import android.content.res.Resources;

import java.util.Hashtable;

/**
 * Base class whose methods are no-op or empty defaults for subclasses to override.
 */
public class LegacyLoginPlugin{

	protected Context mContext;
	public String mIconName = "";

	/**
	 * Leaves mContext null, so getIconId throws until a subclass sets it.
	 */
	public LegacyLoginPlugin(){
	}
	
	/**
     * 设置初始化监听器
     *
     * @param listener
     */
	public void setResultListener(LegacyLoginPluginListener listener) {
        mResultListener = listener;
    }

	public LegacyLoginPluginListener getResultListener() {
        return mResultListener;
    }

	/**
	 * Does nothing when no result listener is set.
	 */
	public void onResult(int resultCode,String msg) {
        if(mResultListener != null){
        	mResultListener.onResult(resultCode,msg);
        }
    }

	/**
     * 设置查询监听器
     *
     * @param listener 监听器
     */
	public void setQueryResultListener(LegacyQueryPayListener listener) {
        mQueryResultListener = listener;
    }

	public LegacyQueryPayListener getQueryResultListener() {
        return mQueryResultListener;
    }

	/**
	 * Does nothing when no query listener is set.
	 */
	public void onQueryResult(int resultCode,String msg) {
        if(mQueryResultListener != null){
        	mQueryResultListener.onQueryResult(resultCode,msg);
        }
    }


	/**
	 * Looks up mIconName as a drawable in the app's own package. It returns 0 when no such
	 * drawable exists, including when the name is empty.
	 */
	public int getIconId() {
        Resources resources = mContext.getResources();

        return resources.getIdentifier(mIconName, "drawable",
        		mContext.getPackageName());
	}

	public String getPluginVersion() {
		return "";
	}

	public String getSDKVersion(){
		return "";
	}



	private LegacyLoginPluginListener mResultListener;
	private LegacyQueryPayListener mQueryResultListener;


	//功能扩展
	public ActivityEventListener getActivityEventListener() {
		// Null by default, so callers must handle the absence of a listener.
		return null;
	}

	//开发在此填写对应的信息
	public void configDeveloperInfo(Hashtable<String, String> uInfo) {
	}

	public void logout() {
	}
	
	//功能扩展
	public String getRefreshToken() {return "";}
	public Object getAccessToken() {return null;}
	public void login() {}
	public void saveSession(String sessionStr) {}
	public Hashtable<String, String> toRefreshAccessToken(String refreshToken) {return null;}
	public boolean isTokenInvalid(String extInfo) {return false;}
	public boolean isLogined() {return false;}
	public String getSessionID() {return "";}
	public String getUId() {return "";}
	public String getUserName() {return "";}
	public Object getFacebookObj() {return null;}
	public String getPictureUrl() {return "";}
	public void setDebugMode(boolean isDebug) {}
}
