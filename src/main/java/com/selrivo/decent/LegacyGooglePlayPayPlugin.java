package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing adapter. The constructor stores each new instance in the static mAdapter, so
 * the static helpers sendPayResult and getProducts always report through the most recently
 * constructed instance.
 */
public class LegacyGooglePlayPayPlugin extends PayPlugin {
    static final int RC_REQUEST = 10001;
    protected static String TAG = "LegacyGooglePlayPayPlugin";

    List<Hashtable<String, String>> TProductList = new ArrayList<Hashtable<String, String>>();
    List<String> productIdList = new ArrayList<String>();
    private boolean isQueryPay = false;
    private static LegacyGooglePlayPayPlugin mAdapter;
    private String productId = "";
    private String mInnerOrder = ""; // 内部订单号
    private String mPaySdkName = "";
    private String mCpOrder = ""; // cp订单号
    private boolean isPurchaseSuccess = false;
    private boolean isQueryConsume = false;
    private String licenseKey;
    private BillingManager mBillingManager;

    private static boolean isDebug = true;
    private static boolean isLoadPurchase = false;
    private static boolean isSetupSuccess = false;
    private static boolean isNoGoogleServer = false;

    public LegacyGooglePlayPayPlugin(Context context) {
        mContext = context;
        // mAdapter must be assigned before LegacyPlayBillingState.init, which receives it.
        mAdapter = this;
        // The context must be an Activity. These casts throw ClassCastException for any other
        // Context.
        mBillingManager = BillingManager.getInstance(((Activity) mContext).getApplication());

        LegacyPlayBillingState.init((Activity) mContext, mAdapter);
        OrderRecordStore.init(mContext);

        mIconName = "_sdk_gpb";
    }

    /**
     * Errors are logged whatever isDebug says. Only LogD is gated, and setDebugMode changes that
     * flag for every instance because it is static.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public void retryCommitReceipt() {
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> developerInfo) {
        // If the key is absent, licenseKey is null. It is read again when
        // initSDKAfterconfigDeveloperInfo runs, so this method has to be called first.
        licenseKey = developerInfo.get("GooglePlay_PublicKey");
        setReceiptStatus(new ReceiptListener() {
            @Override
            public void onSucceed(JSONObject json) {
                try {
                    // A result without "type" is dropped without any log or callback.
                    if (json.has("type")) {
                        final String type = json.getString("type");
                        if (type.equals("normal")) {
                            ActivityEventDispatcher.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For "normal" the purchase comes from
                                    // LegacyPlayBillingState.getPurchase, not from the JSON. A null
                                    // purchase is reported with code 1.
                                    Purchase purchase = LegacyPlayBillingState.getPurchase();
                                    if (purchase != null) {
                                        mBillingManager.handlePurchase(purchase, type);
                                    } else {
                                        Log.e(TAG, "[normal] Purchase is null");
                                        LegacyPlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL, "[normal] Purchase is null");
                                    }
                                }
                            });
                        } else if (type.equals("query") || type.equals("query_init")) {
                            // The JSON must hold a Purchase object under "purchaseData". A missing
                            // key throws JSONException, which is caught below, and nothing is
                            // reported.
                            final Purchase purchaseData = (Purchase) json.get("purchaseData");
                            ActivityEventDispatcher.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (purchaseData != null) {
                                        mBillingManager.handlePurchase(purchaseData, type);
                                    } else {
                                        Log.e(TAG, "[query] Purchase is null");
                                        // A null purchase is logged for both query types, but only
                                        // "query" passes the error on to sendPayResult.
                                        if (type.equals("query_init")) {
                                            return;
                                        }
                                        LegacyPlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL, "[query] Purchase is null");
                                    }
                                }
                            });

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(JSONObject json) {

                Log.e(TAG, "CommitReceipt Failed");
                try {
                    // Both keys are required. If either is missing, JSONException skips the whole
                    // failure handling, including the toast.
                    final Purchase purchase = (Purchase) json.get("purchaseData");
                    final String type = (String) json.get("type");
                    ActivityEventDispatcher.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // "query_init" failures end here with no report and no log.
                            if (type.equals("query_init")) {
                                return;
                            }
                            LegacyPlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL, "[query] Purchase is null");
                            // getIdentifier returns 0 when the resource is missing. getString(0)
                            // then throws, and the English fallback text is kept.
                            int resName = mContext.getResources().getIdentifier("string_comparable_overhead", "string", mContext.getPackageName());
                            String payFailed = "Pay failed!";
                            try {
                                payFailed = mContext.getString(resName);
                            } catch (RuntimeException e) {
                            }
                            // Only a user-started "normal" purchase shows a toast. Query failures
                            // are only reported and logged.
                            if (type.equals("normal")) {
                                Toast.makeText(mContext, payFailed, Toast.LENGTH_SHORT).show();
                            }

                            Log.e(TAG, "[query] Purchase is null");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(JSONObject arg0) {
            }

        });
    }

    @Override
    public void initSDKAfterconfigDeveloperInfo(final PurchaseQueryListener listener) {
        LegacyPlayBillingState.setQueryPurchaseListener(listener);
        ActivityEventDispatcher.runOnUiThread(new Runnable() {


            @Override
            public void run() {
                initSDK(licenseKey);
            }
        });
        // This flag is set without waiting for the outcome of initSDK.
        isLoadPurchase = true;
    }

    public void initSDK(String publicKey) {
        mBillingManager.initialize((Activity) mContext);
    }


    @Override
    public ActivityEventListener getActivityEventListener() {

        return null;
    }

    private static void sendPayResult(int errorCode, String errorMsg) {
        PayResultDispatcher.sendResult(mAdapter, errorCode, errorMsg);
    }

    private static void sendQueryPayResult(int code, String data) {
        LegacyQueryPayNotifier.getInstance().onQueryPayResult(code, data);
    }

    @Override
    public void payForProduct(Hashtable<String, String> info) {
        // The runnable reads these fields rather than captured copies, so it uses the values from
        // the latest payForProduct call.
        productId = info.get("id");
        mInnerOrder = info.get("order");
        mCpOrder = info.get("cp_ext");
        mPaySdkName = info.get("sdkName");
        ActivityEventDispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mBillingManager.purchase(productId, mInnerOrder);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    String string = mContext.getString(mContext.getResources().getIdentifier("string_corrode_literacy",
                            "string",
                            mContext.getPackageName()));
                    Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean canRequestProducts() {
        // This adapter never asks for products to be requested. TProductList is filled elsewhere,
        // if at all.
        return false;
    }

    @Override
    public void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public boolean havePreparedProducts() {
        return TProductList.size() != 0;
    }

    public void getProducts() {
        PayResultDispatcher.sendProducts(mAdapter, PayResultListener.REQUESTRESULT_SUCCESS, TProductList);
    }

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public String getSDKVersion() {
        return "2.2.0";
    }

    @Override
    public String getRecipt() {
        return LegacyPlayBillingState.getReceipt();
    }
}
