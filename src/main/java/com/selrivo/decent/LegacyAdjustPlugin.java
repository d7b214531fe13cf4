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
 * 自定义Adjust接入类
 *
 */
public class LegacyAdjustPlugin extends AnalyticsPlugin {

    /**
     * The Context passed to the first constructor must be an Activity, or the cast throws
     * ClassCastException.
     */
    private Activity mActivity = null;
    protected static String TAG = "LegacyAdjustPlugin";
    private static boolean isDebug;

    protected static void LogI(String msg) {
        Log.i(TAG, msg);
    }

    private String mAdjustKeys = "";
    private JSONObject mAdjustKeysJson = new JSONObject();
    private boolean mIsInitParams = false;

    public LegacyAdjustPlugin(Context context) {
        mContext = context;
        mActivity = (Activity) mContext;
    }

    public LegacyAdjustPlugin() {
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

    /**
     * Loads the event key map once. The flag is set even when parsing fails, so a bad value is not
     * retried and the map stays empty.
     */
    private void initAdjustKeys() {
        if (mIsInitParams) return;
        // Adjust_Key must be present. A null value throws here, before the flag is set.
        mAdjustKeys = PluginManager.getConfigInfo().get("Adjust_Key");
        // Pairs in the config are joined with '&'. They become commas so the text parses as JSON,
        // e.g. {"login":"a"&"purchase":"b"} becomes {"login":"a","purchase":"b"}.
        if (mAdjustKeys.indexOf("&") != -1) {
            mAdjustKeys = mAdjustKeys.replace("&", ",");
        } else {
            Log.e(TAG, "Error! no setting Adjust_Eventkeys!");
        }

        try {
            mAdjustKeysJson = new JSONObject(mAdjustKeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIsInitParams = true;
    }


    /**
     * Only the value "login" of the first "action" key sends an event.
     */
    public void submitRoleData(final JSONObject curInfo) {
        ActivityEventDispatcher.runOnUiThread(new Runnable() {
            public void run() {
                initAdjustKeys();
                try {
                    String userId = "";
                    if (curInfo.has("userId")) {
                        userId = curInfo.getString("userId");
                    }
                    Iterator<String> it = curInfo.keys();
                    String adjustEventKey = "";
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals("action")) {
                            String action = curInfo.getString("action");
                            if (action.equals("login")) {
                                adjustEventKey = mAdjustKeysJson.getString(action);
                                AdjustEvent adjustEvent = new AdjustEvent(adjustEventKey);
                                Adjust.trackEvent(adjustEvent);
                            }
                            // Stops at the first "action" key, whatever its value.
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
        initAdjustKeys();
        System.out.println("AnalyAdjust eventId:" + eventId);
        try {
            // Ids missing from the map are sent as given. "purchase" and "login" keep their
            // literal names even when mapped, and other mapped ids are replaced by their token.
            if (mAdjustKeysJson.has(eventId)) {
                if (!eventId.equals("purchase") && !eventId.equals("login")) {
                    eventId = mAdjustKeysJson.getString(eventId);
                }
            }


            Log.d(TAG, LegacyAdjustPlugin.class.getSimpleName() + ":" + eventId);
            AdjustEvent adjustEvent = new AdjustEvent(eventId);
            Adjust.trackEvent(adjustEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(String eventId, Hashtable<String, Object> values) {
        System.out.println("AnalyAdjust eventId2:" + eventId);
        try {
            if (values == null || values.size() <= 0) {
                logEvent(eventId);
            } else {
                if (eventId.equals("purchase")) {
                    //購買事件
                    double doublePrice = (Double) values.get("price_double");
                    String currencyStr = (String) values.get("currency");
                    String paymentTransactionId = (String) values.get("name");
                    initAdjustKeys();
                    if (mAdjustKeysJson.has(eventId)) {
                        eventId = mAdjustKeysJson.getString(eventId);
                    }

                    Log.d(TAG, LegacyAdjustPlugin.class.getSimpleName() + "1:" + eventId);
                    AdjustEvent adjustEvent = new AdjustEvent(eventId);
                    // Revenue is the amount plus the currency string taken from cpInfo.
                    adjustEvent.setRevenue(doublePrice, currencyStr);

                    Adjust.trackEvent(adjustEvent);
                } else {
                    logEvent(eventId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
