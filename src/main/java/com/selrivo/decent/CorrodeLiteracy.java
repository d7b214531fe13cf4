/*
 * Buys Google Play products and routes the verification outcome back to the caller. The
 * constructor ties the shared BillingManager, PlayBillingState and OrderRecordStore to the
 * Activity context. Calls must follow an order: configDeveloperInfo stores the public key and
 * installs the receipt handlers, then initSDKAfterconfigDeveloperInfo stores the query listener
 * and initializes billing on the UI thread, and only then can payForProduct start purchases.
 * Verified purchases go to BillingManager.handlePurchase tagged with their type ("normal", "query"
 * or "query_init"). Failures are reported as PAYRESULT_FAIL, except for "query_init".
 */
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
 * Google Play billing adapter. Receipt check results come back through the ReceiptListener
 * handlers set in configDeveloperInfo.
 */
public class CorrodeLiteracy extends PayPlugin {
	List<Hashtable<String, String>> TProductList = new ArrayList<Hashtable<String, String>>();
	List<String> productIdList = new ArrayList<String>();

	protected static String TAG = "CorrodeLiteracy";
    private BillingManager mBillingManager;
	/**
	 * Static and overwritten by each constructor call, so the static helpers report results as
	 * coming from the latest instance.
	 */
	private static CorrodeLiteracy mAdapter;
	private String licenseKey;
	private static boolean isSetupSuccess = false;
	private boolean isQueryPay = false;
	private String productId = "";
	private String mInnerOrder = "";
	private String mPaySdkName = "";
	private String mCpOrder = "";
	/**
	 * Static, so setDebugMode switches LogD output for all instances; it defaults to on.
	 */
	private static boolean isDebug = true;
	private boolean isPurchaseSuccess = false;
	private boolean isQueryConsume = false;
	private static boolean isNoGoogleServer = false;
	static final int RC_REQUEST = 10001;

    public CorrodeLiteracy(Context ctx) {
		mContext= ctx;
		mAdapter=this;
		// mContext must be an Activity, or the cast throws ClassCastException.
		mBillingManager = BillingManager.getInstance(((Activity)mContext).getApplication());
		PlayBillingState.init((Activity)mContext, mAdapter);
		OrderRecordStore.init(mContext);
		mIconName = "_sdk_gpb";
	}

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
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		// Kept so that initSDKAfterconfigDeveloperInfo can pass it to initSDK.
		this.licenseKey = cpInfo.get("GooglePlay_PublicKey");

		  this.setReceiptStatus(new ReceiptListener() {
		        @Override
		        public void onSucceed(JSONObject purchaseData) {
		            //校验成功 回调
		            try {
		                // A payload without "type", or with any other type value, is dropped
		                // without a result.
		                if (purchaseData.has("type")) {
		                    final String type = purchaseData.getString("type");
		                    if (type.equals("normal")) {
		                        ActivityEventDispatcher.runOnUiThread(new Runnable() {
		                            public void run() {
		                                // For "normal" the purchase comes from PlayBillingState; for
		                                // the query types it travels in the JSON under
		                                // "purchaseData".
		                                Purchase purchaseResult = PlayBillingState.getPurchase();
		                                if (purchaseResult != null) {
		                                    mBillingManager.handlePurchase(purchaseResult, type);
		                                } else {
		                                    Log.e(TAG, "[normal] Purchase is null");
		                                    PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"[normal] Purchase is null");
		                                }
		                            }
		                        });
		                    } else if (type.equals("query") || type.equals("query_init")) {//查询消耗
		                        // The entry holds the Purchase object itself, not JSON text. A
		                        // missing key makes get throw JSONException, which is caught
		                        // below, so no handler runs.
		                        final Purchase purchaseResult = (Purchase) purchaseData.get("purchaseData");
		                        ActivityEventDispatcher.runOnUiThread(new Runnable(){
		                            public void run() {
		                                if (purchaseResult != null) {
		                                    mBillingManager.handlePurchase(purchaseResult, type);
		                                } else {
		                                    Log.e(TAG, "[query] Purchase is null");
		                                    // A startup query with no purchase only logs, so no
		                                    // failure reaches the caller.
		                                    if (type.equals("query_init")) {
		                                        return;
		                                    }
		                                    PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"[query] Purchase is null");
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
		        public void onFailed(JSONObject purchaseData) {
		            //校验失败 回调
		        	Log.e(TAG, "CommitReceipt Failed");
		             try {
		            	 // If either key is missing, JSONException skips the whole failure report,
		            	 // including the toast.
		            	 final Purchase purchase = (Purchase) purchaseData.get("purchaseData");
		            	 final String type = (String) purchaseData.get("type");
		            	 ActivityEventDispatcher.runOnUiThread(new Runnable(){
		            		 @Override
		            		 public void run() {
		            		 	    // Failures during the startup query report nothing and show no
		            		 	    // toast.
		            		 	    if (type.equals("query_init")) {
		            		 	        return;
		            		 	    }
		            		 	    PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"[query] Purchase is null");

		            		 	    // getIdentifier returns 0 when the resource is absent, and
		            		 	    // getString(0) then throws a RuntimeException. It is caught,
		            		 	    // so "Pay failed!" stays the message.
		            		 	    int id = mContext.getResources().getIdentifier("string_insect_limp", "string", mContext.getPackageName());
		            		 	    String error = "Pay failed!";
		            		 	    try{
		            		 	        error = mContext.getString(id);
		            		 	    }catch (RuntimeException e){}


		            		 	    // Only a user-started purchase shows a toast; query failures
		            		 	    // are reported silently.
		            		 	    if (type.equals("normal")) {
		            		 	        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
		            		 	    }
		          		            Log.e(TAG, "[query] Purchase is null");
		            		 }
		            	 });
		             } catch (JSONException e) {
		            	 e.printStackTrace();
		             }	
				}
		        @Override
		        public void onCanceled(JSONObject purchaseData) {
		            //交易取消 回调
		        }
		    });
	}

	@Override
	public void initSDKAfterconfigDeveloperInfo(PurchaseQueryListener getProductsListener) {
		// Stored synchronously, before the posted initialization runs, so the listener is already
		// set when billing starts.
		PlayBillingState.setQueryPurchaseListener(getProductsListener);
		ActivityEventDispatcher.runOnUiThread(new Runnable(){
       	@Override
    	public void run() {
    		initSDK(licenseKey);
    	}});
		// Set as soon as initialization is queued, not once it has finished.
		this.isLoadPurchase = true;
	}

	public void initSDK(String publicKey) {
		mBillingManager.initialize((Activity)mContext);
	}

	@Override
	public void payForProduct(Hashtable<String, String> productInfo) {
		// The runnable reads these fields when it runs, so a second call before then overwrites
		// the first purchase's product and order.
		productId = productInfo.get("id");
		mInnerOrder = productInfo.get("order");
		mCpOrder = productInfo.get("cp_ext");
		mPaySdkName = productInfo.get("sdkName");
		ActivityEventDispatcher.runOnUiThread(new Runnable(){
       	@Override
    	public void run() {
           	try {
           		mBillingManager.purchase(productId, mInnerOrder);
        	} catch (IllegalStateException e) {
        		e.printStackTrace();
        		int id = mContext.getResources().getIdentifier("string_instruct_progressive", "string", mContext.getPackageName());
        		String instructMsg = mContext.getString(id);
        		Toast.makeText(mContext, instructMsg, Toast.LENGTH_LONG).show();
        	}
    	}});
      }



	private static boolean isLoadPurchase = false;
	    /**
	     * Passes mAdapter as the source, so results are attributed to the most recently
	     * constructed instance.
	     */
	    private static void sendPayResult(int err, String msg) {
	    	PayResultDispatcher.sendResult(mAdapter, err, msg);
	   }

	private static void sendQueryPayResult(int err, String msg) {
		QueryPayNotifier.getInstance().onQueryPayResult(err, msg);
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
	public void setDebugMode(boolean debug){
		isDebug = debug;
	}

	@Override
	public void retryCommitReceipt() {
		
	}
	public boolean havePreparedProducts() {
		return TProductList.size() != 0;
	}

	public void getProducts() {
	    	// Reports success with whatever the list holds, even when it is empty.
	    	PayResultDispatcher.sendProducts(mAdapter, PayResultListener.REQUESTRESULT_SUCCESS, TProductList);
	}

	@Override
	public String getRecipt() {
        return PlayBillingState.getReceipt();
	}

	@Override
	public boolean canRequestProducts() {
		// Always false, so this plugin never offers a product request.
		return false;
	}

	@Override
	public ActivityEventListener getActivityEventListener() {
		// Returns no listener, so this plugin takes no part in activity events.
		return null;
	}
}
