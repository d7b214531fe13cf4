/*
 * Sends game analytics to the Adjust SDK as an analytics plugin. Event names are turned into
 * Adjust event tokens through a JSON map. initAdjustKeys reads this map from the plugin config the
 * first time it is needed. Purchases that come with values also carry revenue. Role and payment
 * submissions run on the UI thread through ActivityEventDispatcher.
 */
package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投放，指定渠道转化率统计接口
 */

public class InteractionInternal extends AnalyticsPlugin{
	
	protected static String TAG = "InteractionInternal";
	private static boolean isDebug;
	private Activity mActivity = null;
	
	private String mAdjustKeys = "";
	private JSONObject mAdjustKeysJson = new JSONObject();
	/**
	 * Set after the first initAdjustKeys call even if parsing failed, so the config is parsed only
	 * once and a bad value leaves the map empty for good.
	 */
	private boolean mIsInitParams = false;
	
	public InteractionInternal() {
		
	}
	public InteractionInternal(Context context) {
		super();
		this.mContext = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.mActivity = (Activity) context;
	}
	
	protected static void LogI(String str){
		Log.i(TAG, str);
	}
	
	/**
	 * Each '&' in the Adjust_Key value becomes a comma before parsing, so
	 * {"login":"t1"&"purchase":"t2"} becomes a two-entry object; a value with no '&' is still
	 * parsed and only logs an error.
	 */
	private void initAdjustKeys() {
		if(mIsInitParams) {
			return;
		}
		
		mAdjustKeys = PluginManager.getConfigInfo().get("Adjust_Key");
		if(mAdjustKeys.indexOf("&")!=-1) {
			mAdjustKeys = mAdjustKeys.replace("&", ",");
		}else {
			Log.e(TAG,"Error! no setting Adjust_Eventkeys!");
		}
		
		try {
			mAdjustKeysJson = new JSONObject(mAdjustKeys);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mIsInitParams = true;
	}

	public void submitRoleData(final JSONObject jsonObject) {
		Runnable myRun = new Runnable() {
			@Override
			public void run() {
				initAdjustKeys();
				try {
					if (jsonObject.has("userId")) {
						jsonObject.getString("userId");
					}
					for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
						String key = iterator.next();
						// The loop stops at the action key whatever its value, and only login is
						// tracked; if the map lacks a login entry, getString throws and the catch
						// below swallows it.
						if (key.equals("action")) {
							String action = jsonObject.getString("action");
							if(action.equals("login")) {
								Adjust.trackEvent(new AdjustEvent(mAdjustKeysJson.getString(action))); 
							}
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
		// The work is handed to ActivityEventDispatcher to run on the UI thread.
		ActivityEventDispatcher.runOnUiThread(myRun);
	}


	
	public void payResultCommit(final JSONObject jsonObject) {
		Runnable myRun = new Runnable() {
			@Override
			public void run() {
				// Each field is read only when present, so missing keys are skipped.
				try {
					if(jsonObject.has("order")) {
						jsonObject.getString("order");
					}
					if(jsonObject.has("price")) {
						Double.parseDouble(jsonObject.getString("price"));
					}
					if(jsonObject.has("currency")) {
						jsonObject.getString("currency");
					}
					if(jsonObject.has("payType")) {
						jsonObject.getString("payType");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// 执行Runnable
		ActivityEventDispatcher.runOnUiThread(myRun);
	}
	
	@Override
	public void logEvent(String eventId) {
		initAdjustKeys();
		System.out.println("AnalyAdjust eventId:"+eventId);
		
		try {
			String action = eventId;
			
			// Mapped names are replaced by their token, except purchase and login, which are sent
			// under their own names; unmapped names pass through, e.g. level_up goes out as
			// level_up.
			if (mAdjustKeysJson.has(eventId)) {
				if(!action.equals("purchase") && !action.equals("login")) {
					action = mAdjustKeysJson.getString(eventId);
				}
			}
			
			Log.d(TAG, InteractionInternal.class.getSimpleName()
					+ ":" + action);
			
			Adjust.trackEvent(new AdjustEvent(action)); 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void logEvent(String eventId, Hashtable<String, Object> values) {
		System.out.println("AnalyAdjust eventId2:"+eventId);
		
		try {
			String action = eventId;
			//if event desc in json， set event name by json value.
			if(values != null && values.size()>0) {
				// Only a purchase with non-empty values carries revenue; every other call falls
				// back to logEvent(eventId).
				if(action.equals("purchase")) {
					initAdjustKeys();
					AdjustEvent adjustEvent ;
					// values must hold a Double under price_double; unlike the one-argument path,
					// purchase here is replaced by its mapped token.
					double priceDouble = (Double) values.get("price_double");
					String isoCurrencyCode = (String) values.get("currency");
					String paymentTransactionID = (String) values
							.get("name");

					if (mAdjustKeysJson.has(eventId)) {
						action = mAdjustKeysJson.getString(eventId);
					}
					
					Log.d(TAG, InteractionInternal.class.getSimpleName()
							+ "1:" + action);
					
					adjustEvent = new AdjustEvent(action);
					adjustEvent.setRevenue(priceDouble, isoCurrencyCode);
					Adjust.trackEvent(adjustEvent);
				}else {
					logEvent(eventId);
				}
			}else {
				logEvent(eventId);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void configDeveloperInfo() {

	}

	
	@Override
	public String getSDKVersion() {
		return "4.20.0";
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}


}
