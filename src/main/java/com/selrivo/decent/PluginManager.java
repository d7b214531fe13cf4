package com.selrivo.decent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * Static registry of login, payment and analytics plugins. All state is class-level, so every
 * caller shares one current login plugin and one payment plugin.
 */
public class PluginManager {
	private static String TAG = "PluginManager";
	private static PluginManager sManager = null;

	private static QueryPayNoListener mQueryNoListener;
	
	public static Context mApplicationContext;

	private static Context mContext;
	
	private static Context mLoginContext;

	private static ArrayList<LoginPlugin> mUserSdks = new ArrayList<LoginPlugin>();
	private static ArrayList<AnalyticsPlugin> mAnalyticsSdks = new ArrayList<AnalyticsPlugin>();
	private static ArrayList<PayPlugin> mIapSdks = new ArrayList<PayPlugin>();

	private static HashMap<String, Object> mUserSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mIapSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mAnalyticsSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mShareSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mAdSdkMaps = new HashMap<String, Object>();

	private static Hashtable<String, String> mCpInfo;
	private static Hashtable<String, String> mShareCpInfo;

	private static Service mService;
	
	private static PayPlugin mPaySdk;
	private static LoginPlugin mLoginingSdk;

	private static String mSdkName = "";
	private static String mPaySdkName = "googleplay";

	private static String mRecentAccount = "";
	private static String mRecentAccountType = "";
	
	private static String mSignReqData = "";
	
	private static String mRegisterType = "accountRegister";
	
	private static JSONObject mRoleInfo = new JSONObject();
	
	private static String mQueryConsumeType = "";
	
	public interface PluginManagerListener {
		public void onLoadUserPluginFinished();
	}
	
	/**
	 * Stores the context used to build payment and analytics plugins. If this has not run,
	 * initPlugin gets a null context and returns null.
	 */
	public static void setPluginContext(Context context) {
		mContext = context;
		ActivityEventDispatcher.setContext(context);
	}

	/**
	 * Context handed to login plugins built by loadLoginPlugin.
	 */
	public static void setLoginContext(Context context) {
		mLoginContext = context;
	}
	
	// Loads a plugin class by name from the third-party sdk package and builds it with the given context.
	protected static Object initPlugin(Context context, String pluginName) {
		Class<?> cls = null;

		try {
			// The class name is the package constant, a dot, then pluginName. A missing class
			// returns null rather than throwing.
			cls = Class.forName(SdkConstants.THIRDPARTY_SDK_FOLDER_STRING + "." + pluginName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// Only a constructor taking a single Context is used. A null context logs the name and
			// returns null, and any reflection failure also returns null.
			if (context != null) {
				Constructor<?> constructor = cls.getDeclaredConstructor(new Class[] { Context.class });
				return constructor.newInstance(new Object[] { context });
			}
			Log.e(TAG, pluginName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	 
	public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityEventDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns a new array, so changing it does not change mUserSdks.
	 */
	public static LoginPlugin[] getUserSdks() {
		LoginPlugin[] loginSdks = new LoginPlugin[mUserSdks.size()];
		for(int i = 0; i < loginSdks.length; i++) {
			loginSdks[i] = mUserSdks.get(i);
		}
		return loginSdks;
	}
	
	public static ArrayList<PayPlugin> getIapSdks() {
		return mIapSdks;
	}

	/**
	 * Only "facebook" and "google" build a plugin; any other mSdkName leaves the map untouched.
	 * Call setSdkName and setCpInfo first, because mSdkName picks the class and mCpInfo is
	 * passed to configDeveloperInfo as it is now. A new plugin replaces any earlier entry under
	 * the same name.
	 */
	public static void loadLoginPlugin (LoginPluginListener listener) {
		LoginPlugin loginSdk = null;
		if(mSdkName.equals("facebook")) {
			loginSdk = (LoginPlugin) initPlugin(mLoginContext, "RecipeDestiny");
		} else if(mSdkName.equals("google")) {
			loginSdk = (LoginPlugin) initPlugin(mLoginContext, "ComparableCasual");
		} else {
			loginSdk = null;
		}
		
		if(null != loginSdk) {
			mUserSdks.remove(mUserSdkMaps.get(mSdkName));
			mUserSdks.add(loginSdk);
			mUserSdkMaps.put(mSdkName, loginSdk);
			loginSdk.setResultListener(listener);
			loginSdk.configDeveloperInfo(mCpInfo);
		}
    }
	
	/**
	 * Only rebinds the listener of a plugin already built by loadLoginPlugin. It builds nothing.
	 */
	public static void setLoginPluginListener (LoginPluginListener listener) {
			if(mSdkName != "") {
		LoginPlugin loginSdk = (LoginPlugin) mUserSdkMaps.get(mSdkName);
		if (null != loginSdk) {
			loginSdk.setResultListener(listener);
		}
	}
}
	
	/**
	 * The payment plugin is built once and registered under mPaySdkName ("googleplay"). Later
	 * calls only pass it the new cpInfo.
	 */
	public static void loadPayPlugin(Hashtable<String, String> cpInfo) {
		if(null == mPaySdk) {
			mPaySdk = (PayPlugin) initPlugin(mContext, "CorrodeLiteracy");
			mIapSdks.add(mPaySdk);
			mIapSdkMaps.put(mPaySdkName, mPaySdk);
		}
		mPaySdk.configDeveloperInfo(cpInfo);
	}
	
	/**
	 * Requires loadPayPlugin to have run, since mPaySdk is set only there.
	 */
	public static void initPayPlugin(PurchaseQueryListener billingInit) {
		mPaySdk.initSDKAfterconfigDeveloperInfo(billingInit);
	}

	/**
	 * Each call appends the plugins it could build; a name with no class is skipped. Calling it
	 * twice means logEvent sends every event to each of them twice.
	 */
	public static void loadAnalyticsPlugins() {
		AnalyticsPlugin analyticsSdk = null;
		analyticsSdk = (AnalyticsPlugin) initPlugin(mContext, "InteractionInternal");
		if(null != analyticsSdk)
			mAnalyticsSdks.add(analyticsSdk);

		analyticsSdk = (AnalyticsPlugin) initPlugin(mContext, "LiteracyPremier");
		if(null != analyticsSdk)
			mAnalyticsSdks.add(analyticsSdk);
		analyticsSdk = (AnalyticsPlugin) initPlugin(mContext, "BiographyInstruct");
		if(null != analyticsSdk)
			mAnalyticsSdks.add(analyticsSdk);
		for(int i = 0; i < mAnalyticsSdks.size(); i++) {
			mAnalyticsSdks.get(i).configDeveloperInfo();
		}
	}
	
	/**
	 * Ids line up index for index with getUserSdks(). An id of zero or less is logged but kept, so
	 * the positions stay aligned.
	 */
	public static int[] getUserIconIds() {
		int[] iconIds = new int[mUserSdks.size()];
		for(int i = 0; i < mUserSdks.size(); i++) {
			int iconId = mUserSdks.get(i).getIconId();
			if(iconId <= 0) {
				Log.e(TAG, "Error! not find sdk icon!");
			}
			iconIds[i] = iconId;
		}
		return iconIds;
	}
	
	/**
	 * Same alignment rule as getUserIconIds, against getIapSdks().
	 */
	public static int[] getIapIconIds() {
		int[] iconIds = new int[mIapSdks.size()];
		for(int i = 0; i < mIapSdks.size(); i++) {
			int iconId = mIapSdks.get(i).getIconId();
			if(iconId <= 0) {
				Log.e(TAG, "Error! not find sdk icon!");
			}

			iconIds[i] = iconId;
		}
		return iconIds;
	}

	/**
	 * Returns 0 when no payment plugin is registered under sdkName.
	 */
	public static int getPayIconId(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return 0;
		}
		
		return payPlugin.getIconId();
	}
	
	/**
	 * The lookup result becomes the current login plugin even when it is null, which clears the
	 * previous one.
	 */
	public static void loginWith(String sdkName) {
		mLoginingSdk = (LoginPlugin) mUserSdkMaps.get(sdkName);
		if(null != mLoginingSdk) {
			mLoginingSdk.login();
		}
	}
	
	/**
	 * Looks up sdkName only when no plugin is current; otherwise the name is ignored.
	 */
	public static String getLoginUid(String sdkName) {
		if(null == mLoginingSdk) {
			mLoginingSdk =(LoginPlugin)mUserSdkMaps.get(sdkName);
		}
		return mLoginingSdk.getUId();
	}
	
	public static String getLoginPictureUrl() {
		if(null != mLoginingSdk) {
			return mLoginingSdk.getPictureUrl();
		}
		return "";
	}
	/**
	 * Requires a current login plugin, set by loginWith, getLoginUid, toRefreshToken,
	 * isTokenInvalid or getLoginSdkVersion.
	 */
	public static String getLoginSessionId() {
		return mLoginingSdk.getSessionID();
	}

	public static String getLoginRefreshToken() {
		if(mLoginingSdk == null){
			return "";
		}
		// A null refresh token is returned as "".
		if(mLoginingSdk.getRefreshToken() == null){
			return "";
		}
		return mLoginingSdk.getRefreshToken();
	}
	public static String getLoginUserName() {
		if(null != mLoginingSdk) {
			return mLoginingSdk.getUserName();
		}
		return "";
	}

	/**
	 * Same precondition as getLoginSessionId: a current login plugin must exist.
	 */
	public static void saveLoginSession(String session) {
		mLoginingSdk.saveSession(session);
	}
	public static Object getLoginAccessToken() {
		return mLoginingSdk.getAccessToken();
	}
	public static Object getFacebookObject() {
		return mLoginingSdk.getFacebookObj();
	}
	public static void payForProduct(String sdkName, Hashtable<String, String> product) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.payForProduct(product);
	}



	/**
	 * Events go to every analytics plugin in the order loadAnalyticsPlugins added them. With none added,
	 * nothing happens.
	 */
	public static void logEvent(String eventName, Hashtable<String, Object> values) {
		for(int i = 0; i < mAnalyticsSdks.size(); i++) {
			mAnalyticsSdks.get(i).logEvent(eventName, values);
		}
	}
	
	public static String getPayProductId(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			return "";
		}
		return payPlugin.getProductId();
	}
	
	public static String getPayReceipt(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			return "";
		}
		return payPlugin.getRecipt();
	}
	
	/**
	 * The context itself must implement PayResultListener, or the cast throws ClassCastException. The
	 * overload below takes the listener separately.
	 */
	public static void setPayResultListener(Context context) {
		for (int i = 0; i < mIapSdks.size(); i++) {
			mIapSdks.get(i).setResultListener((PayResultListener)context);
			mIapSdks.get(i).setContext(context);
		}
	}
	public static void setPayResultListener(Context context, PayResultListener listener) {
		for (int i = 0; i < mIapSdks.size(); i++) {
			mIapSdks.get(i).setResultListener(listener);
			mIapSdks.get(i).setContext(context);
		}
	}
	
	public static void setCpInfo(Hashtable<String, String> info) {
		mCpInfo = info;
	}
	public static Hashtable<String, String> getConfigInfo(){
		return mCpInfo;
	}

	public static void setSdkName(String sdkName) {
		mSdkName = sdkName;
	}
	public static String getSdkName() {
		return mSdkName;
	}
	public static void setRecentAccount(String account) {
		mRecentAccount = account;
	}
	public static String getRecentAccount() {
		return mRecentAccount;
	}
	
	public static void setRecentAccountType(String type) {
		mRecentAccountType = type;
	}
	public static String getRecentAccountType() {
		return mRecentAccountType;
	}
	
	/**
	 * Also makes sdkName's plugin the current one for every later getter.
	 */
	public static Hashtable<String, String> toRefreshToken(String refreshToken, String sdkName) {
		mLoginingSdk = (LoginPlugin) mUserSdkMaps.get(sdkName);
		return mLoginingSdk.toRefreshAccessToken(refreshToken);
	}
	
	/**
	 * Also switches the current login plugin to sdkName's entry.
	 */
	public static boolean isTokenInvalid(String accessToken, String sdkName) {
		mLoginingSdk = (LoginPlugin) mUserSdkMaps.get(sdkName);
		return mLoginingSdk.isTokenInvalid(accessToken);
	}
	
	public static String getSignReqData(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no pay sdk for:" + sdkName);
			return "";
		}
		return payPlugin.getSignReqData();
	}

	public static boolean isBeginPay(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return false;
		}
		return payPlugin.isBeginPay();
	}
	
	public static void setPayProductInfo(String sdkName, Hashtable<String, String> payProductInfo) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setPayProductInfo(payProductInfo);
	}
	
	public static void setSignRespData(String sdkName, String signRespData) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setSignRespData(signRespData);
		
	}
	
	public static void setRealPayType(String sdkName, String realPayType) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setRealPayType(realPayType);
	}
	
	public static List <String> getPayIconNames() {
		return ActivityEventDispatcher.getPayIconNames();
	}
	
	/**
	 * Reads the developer info set by setCpInfo. A missing map or key gives "".
	 */
	public static String getUserProtocolUrl() {
		if(mCpInfo != null && mCpInfo.containsKey("UserProtocolUrl")) {
			return mCpInfo.get("UserProtocolUrl");
		}
		return "";
	}

	public static boolean isShowUserProtocol() {
		// Only "true", in any case, yields true.
		if(mCpInfo != null && mCpInfo.containsKey("IsShowUserProtocol")) {
			return Boolean.parseBoolean(mCpInfo.get("IsShowUserProtocol"));
		}
		
		return false;
	}

	/**
	 * Switches the current login plugin when sdkName is registered.
	 */
	public static String getLoginSdkVersion(String sdkName) {
		if(mUserSdkMaps != null && mUserSdkMaps.containsKey(sdkName)) {
			mLoginingSdk = (LoginPlugin) mUserSdkMaps.get(sdkName);
			return mLoginingSdk.getSDKVersion();
		}
		return "";
	}
	
	/**
	 * Defaults to "no" when the map or key is missing.
	 */
	public static String getBindingAccount() {
		if(mCpInfo != null && mCpInfo.containsKey("KZBindingAccount")) {
			return mCpInfo.get("KZBindingAccount");
		}
		return "no";
	}
	
	/**
	 * Defaults to "0" when the map or key is missing.
	 */
	public static String getIsReview() {
		if(mCpInfo != null && mCpInfo.containsKey("isReview")) {
			return mCpInfo.get("isReview");
		}
		return "0";
	}
	
	public static void retryCommitReceipt(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.retryCommitReceipt();
		
	}
	
	
	public static void setService(Service service) {
		mService = service;
	}
	
	public static Service getService() {
		return mService;
	}

	public static void setRegisterType(String registerType) {
		mRegisterType  = registerType;
	}
	
	public static String getRegisterType() {
		return mRegisterType;
	}
	
	public static void retryConsume(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.retryConsume();
		
	}
	/**
	 * sdkName is only checked for registration. The listener returned always comes from mPaySdk,
	 * the single plugin built by loadPayPlugin.
	 */
	public static ReceiptListener getReceiptListener(String sdkName) {
		PayPlugin payPlugin =(PayPlugin) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return null;
		}
		return mPaySdk.getReceiptListener();
		
	}
	
	public static void setRoleInfo(JSONObject roleInfo) {
		mRoleInfo = roleInfo;
	}
	
	public static JSONObject getRoleInfo() {
		return mRoleInfo;
	}
	
	public static Context getApplicationContext() {
		return mApplicationContext;
	}
	
	public static void setApplicationContext(Context context) {
		mApplicationContext = context;
	}
	
	public static void setQueryConsumeType(String order) {
		mQueryConsumeType = order;
	}
	
	public static String getQueryConsumeType() {
		return mQueryConsumeType;
	}

}
