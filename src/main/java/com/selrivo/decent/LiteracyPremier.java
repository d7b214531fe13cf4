/*
 * Sends game analytics events to Facebook App Events through an AppEventsLogger built from the
 * host Activity. Named game events are mapped to Facebook's standard event names, any other name
 * goes out as a custom event, and a "purchase" event with a value map becomes a purchase with an
 * amount and currency. The JSON reporting methods run their parsing on the UI thread through
 * ActivityEventDispatcher. The logger exists only when the Context constructor was used, so that
 * constructor must run before any logEvent call.
 */
package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义FaceBook接入类
 *
 */
public class LiteracyPremier extends AnalyticsPlugin {

    private Activity mActivity = null;
    protected static String TAG = "LiteracyPremier";
    private static boolean isDebug;

    protected static void LogI(String msg) {
        Log.i(TAG, msg);
    }

    private String mFacebookKeys = "";
    private JSONObject mFacebookKeysJson = new JSONObject();
    private boolean mIsInitParams = false;
    private AppEventsLogger logger = null;

    /**
     * The context is cast to Activity, so passing a non-Activity Context throws ClassCastException
     * here.
     */
    public LiteracyPremier(Context context) {
        mContext = context;
        mActivity = (Activity) mContext;
        if (logger == null) logger = AppEventsLogger.newLogger(mActivity);
    }

    /**
     * Leaves logger null; logEvent on an instance built this way will fail when it reaches the
     * logger.
     */
    public LiteracyPremier() {
    }

    @Override
    public void configDeveloperInfo() {
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        //open the autofetching.
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    @Override
    public String getSDKVersion() {
        return "4.8.1";
    }

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }


    //汇报游戏角色数据，json格式
    public void submitRoleData(final JSONObject curInfo) {
        // The Runnable captures curInfo, so the caller should not change that object before the UI
        // thread runs it.
        ActivityEventDispatcher.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String userId = "";
                    if (curInfo.has("userId")) {
                        userId = curInfo.getString("userId");
                    }
                    // Only the first "action" key matters: the return leaves run() as soon as it
                    // is seen.
                    Iterator<String> it = curInfo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals("action")) {
                            String action = curInfo.getString("action");
                            if (action.equals("login")) {
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void payResultCommit(final JSONObject curInfo) {

        // Each field defaults to an empty string when its key is absent, so missing keys never
        // raise JSONException.
        ActivityEventDispatcher.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String order = "";
                    if (curInfo.has("order")) {
                        order = curInfo.getString("order");
                    }
                    String price = "";
                    if (curInfo.has("price")) {
                        price = curInfo.getString("price");
                        Double.parseDouble(price);
                    }
                    String currency = "";
                    if (curInfo.has("currency")) {
                        currency = curInfo.getString("currency");
                    }
                    String payType = "";
                    if (curInfo.has("payType")) {
                        payType = curInfo.getString("payType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void logEvent(String eventId) {
        // Four fixed ids map to Facebook standard events; for example "Level10" is logged as
        // EVENT_NAME_ACHIEVED_LEVEL, not under its own name.
        if (eventId.equals("Tutorial")) {
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
        } else if (eventId.equals("Level10")) {
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL);
        } else if (eventId.equals("Register")) {
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        } else if (eventId.equals("Initial_P")) {
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
        } else {
            System.out.println("eventId:" + eventId);
            // Any other id becomes a custom event with a value to sum of 2, e.g. "BossKill" is
            // logged as "BossKill" with value 2.0 and no parameters.
            logger.logEvent(eventId, 2, null);
        }
    }

    private void logPurchaseEvent(Hashtable<String, Object> values) {
        System.out.println("purchaseEvent");
        // Expects "currency" to hold a String and "price_double" to hold a Double; other types
        // throw ClassCastException, and a missing price fails when it is unboxed for the logger
        // call.
        String currencyStr = (String) values.get("currency");
        Double doublePrice = (Double) values.get("price_double");
        //參數
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyStr);
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, doublePrice, bundle);
    }

    @Override
    public void logEvent(String eventId, Hashtable<String, Object> values) {
        System.out.println("LiteracyPremier eventId2:" + eventId);
        // A null or empty map falls back to the single-argument mapping, so logEvent("Tutorial",
        // null) still logs a completed tutorial.
        if (values == null || values.size() <= 0) {
            logEvent(eventId);
        } else {
            // With a non-empty map, only "purchase" is sent; any other id is printed and then
            // dropped.
            if (eventId.equals("purchase")) {
                //購買事件
                logPurchaseEvent(values);
                Log.d(TAG, "eventId2:" + eventId);
            }
        }


    }
}
