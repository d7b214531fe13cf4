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
public class CorrodeShipment {
	private static String TAG = "CorrodeShipment";
	private static CorrodeShipment sManager = null;

	private static AuthorizeAuthorize mQueryNoListener;
	
	public static Context mApplicationContext;

	private static Context mContext;
	
	private static Context mLoginContext;

	private static ArrayList<InstructOverhead> mUserSdks = new ArrayList<InstructOverhead>();
	private static ArrayList<SlipDecent> mAnalyticsSdks = new ArrayList<SlipDecent>();
	private static ArrayList<SentimentProceedings> mIapSdks = new ArrayList<SentimentProceedings>();

	private static HashMap<String, Object> mUserSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mIapSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mAnalyticsSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mShareSdkMaps = new HashMap<String, Object>();
	private static HashMap<String, Object> mAdSdkMaps = new HashMap<String, Object>();

	private static Hashtable<String, String> mCpInfo;
	private static Hashtable<String, String> mShareCpInfo;

	private static Service mService;
	
	private static SentimentProceedings mPaySdk;
	private static InstructOverhead mLoginingSdk;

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
	public static void progressiveEnlighten(Context context) {
		mContext = context;
		ShipmentPremier.literacyLubricate(context);
	}

	/**
	 * Context handed to login plugins built by idiomSentiment.
	 */
	public static void acuteConsensus(Context context) {
		mLoginContext = context;
	}
	
	// Loads a plugin class by name from the third-party sdk package and builds it with the given context.
	protected static Object initPlugin(Context context, String pluginName) {
		Class<?> cls = null;

		try {
			// The class name is the package constant, a dot, then pluginName. A missing class
			// returns null rather than throwing.
			cls = Class.forName(CasualProgressive.THIRDPARTY_SDK_FOLDER_STRING + "." + pluginName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// Only a constructor taking a single Context is used. A null context logs the name and
			// returns null, and any reflection failure also returns null.
			if (context != null) {
				Constructor<?> construcotr = cls.getDeclaredConstructor(new Class[] { Context.class });
				return construcotr.newInstance(new Object[] { context });
			}
			Log.e(TAG, pluginName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	 
	public static void acuteCasual(int requestCode, int resultCode, Intent data) {
		ShipmentPremier.comparableComparable().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns a new array, so changing it does not change mUserSdks.
	 */
	public static InstructOverhead[] getUserSdks() {
		InstructOverhead[] LoginSdks = new InstructOverhead[mUserSdks.size()];
		for(int i = 0; i < LoginSdks.length; i++) {
			LoginSdks[i] = mUserSdks.get(i);
		}
		return LoginSdks;
	}
	
	public static ArrayList<SentimentProceedings> getIapSdks() {
		return mIapSdks;
	}

	/**
	 * Only "facebook" and "google" build a plugin; any other mSdkName leaves the map untouched.
	 * Call slipArtery and clutchAcute first, because mSdkName picks the class and mCpInfo is
	 * passed to configDeveloperInfo as it is now. A new plugin replaces any earlier entry under
	 * the same name.
	 */
	public static void idiomSentiment (PedestrianBiography listener) {
		InstructOverhead LoginSdk = null;
		if(mSdkName.equals("facebook")) {
			LoginSdk = (InstructOverhead) initPlugin(mLoginContext, "RecipeDestiny");
		} else if(mSdkName.equals("google")) {
			LoginSdk = (InstructOverhead) initPlugin(mLoginContext, "ComparableCasual");
		} else {
			LoginSdk = null;
		}
		
		if(null != LoginSdk) {
			mUserSdks.remove(mUserSdkMaps.get(mSdkName));
			mUserSdks.add(LoginSdk);
			mUserSdkMaps.put(mSdkName, LoginSdk);
			LoginSdk.setResultListener(listener);
			LoginSdk.configDeveloperInfo(mCpInfo);
		}
    }
	
	/**
	 * Only rebinds the listener of a plugin already built by idiomSentiment. It builds nothing.
	 */
	public static void instructFaculty (PedestrianBiography listener) {
			if(mSdkName != "") {
		InstructOverhead LoginSdk = (InstructOverhead) mUserSdkMaps.get(mSdkName);
		if (null != LoginSdk) {
			LoginSdk.setResultListener(listener);
		}
	}
}
	
	/**
	 * The payment plugin is built once and registered under mPaySdkName ("googleplay"). Later
	 * calls only pass it the new cpInfo.
	 */
	public static void literacySprinkle(Hashtable<String, String> cpInfo) {
		if(null == mPaySdk) {
			mPaySdk = (SentimentProceedings) initPlugin(mContext, "CorrodeLiteracy");
			mIapSdks.add(mPaySdk);
			mIapSdkMaps.put(mPaySdkName, mPaySdk);
		}
		mPaySdk.configDeveloperInfo(cpInfo);
	}
	
	/**
	 * Requires literacySprinkle to have run, since mPaySdk is set only there.
	 */
	public static void rectifySlip(ArteryLubricate billingInit) {
		mPaySdk.initSDKAfterconfigDeveloperInfo(billingInit);
	}

	/**
	 * Each call appends the plugins it could build; a name with no class is skipped. Calling it
	 * twice means shipmentClutch sends every event to each of them twice.
	 */
	public static void sprinkleInsect() {
		SlipDecent analyticsSdk = null;
		analyticsSdk = (SlipDecent) initPlugin(mContext, "InteractionInternal");
		if(null != analyticsSdk)
			mAnalyticsSdks.add(analyticsSdk);

		analyticsSdk = (SlipDecent) initPlugin(mContext, "LiteracyPremier");
		if(null != analyticsSdk)
			mAnalyticsSdks.add(analyticsSdk);
		analyticsSdk = (SlipDecent) initPlugin(mContext, "BiographyInstruct");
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
	public static int biographyInstruct(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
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
	public static void clutchRectify(String sdkName) {
		mLoginingSdk = (InstructOverhead) mUserSdkMaps.get(sdkName);
		if(null != mLoginingSdk) {
			mLoginingSdk.login();
		}
	}
	
	/**
	 * Looks up sdkName only when no plugin is current; otherwise the name is ignored.
	 */
	public static String rectifyLimp(String sdkName) {
		if(null == mLoginingSdk) {
			mLoginingSdk =(InstructOverhead)mUserSdkMaps.get(sdkName);
		}
		return mLoginingSdk.getUId();
	}
	
	public static String squadaSentiment() {
		if(null != mLoginingSdk) {
			return mLoginingSdk.getPictureUrl();
		}
		return "";
	}
	/**
	 * Requires a current login plugin, set by clutchRectify, rectifyLimp, toRefreshToken,
	 * oweSplash or clutchCellar.
	 */
	public static String facultyClutch() {
		return mLoginingSdk.getSessionID();
	}

	public static String sentimentSplash() {
		if(mLoginingSdk == null){
			return "";
		}
		// A null refresh token is returned as "".
		if(mLoginingSdk.getRefreshToken() == null){
			return "";
		}
		return mLoginingSdk.getRefreshToken();
	}
	public static String literacySplash() {
		if(null != mLoginingSdk) {
			return mLoginingSdk.getUserName();
		}
		return "";
	}

	/**
	 * Same precondition as facultyClutch: a current login plugin must exist.
	 */
	public static void authorizeCasual(String sgin) {
		mLoginingSdk.saveSession(sgin);
	}
	public static Object limpPremier() {
		return mLoginingSdk.getAccessToken();
	}
	public static Object lureShipment() {
		return mLoginingSdk.getFacebookObj();
	}
	public static void corrodeInstruct(String sdkName, Hashtable<String, String> product) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.payForProduct(product);
	}



	/**
	 * Events go to every analytics plugin in the order sprinkleInsect added them. With none added,
	 * nothing happens.
	 */
	public static void shipmentClutch(String eventName, Hashtable<String, Object> values) {
		for(int i = 0; i < mAnalyticsSdks.size(); i++) {
			mAnalyticsSdks.get(i).logEvent(eventName, values);
		}
	}
	
	public static String shipmentInstruct(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			return "";
		}
		return payPlugin.getProductId();
	}
	
	public static String acuteRectify(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			return "";
		}
		return payPlugin.getRecipt();
	}
	
	/**
	 * The context itself must implement OweDestiny, or the cast throws ClassCastException. The
	 * overload below takes the listener separately.
	 */
	public static void consensusEnlighten(Context context) {
		for (int i = 0; i < mIapSdks.size(); i++) {
			mIapSdks.get(i).setResultListener((OweDestiny)context);
			mIapSdks.get(i).setContext(context);
		}
	}
	public static void consensusEnlighten(Context context, OweDestiny listener) {
		for (int i = 0; i < mIapSdks.size(); i++) {
			mIapSdks.get(i).setResultListener(listener);
			mIapSdks.get(i).setContext(context);
		}
	}
	
	public static void clutchAcute(Hashtable<String, String> info) {
		mCpInfo = info;
	}
	public static Hashtable<String, String> getConfingInfo(){
		return mCpInfo;
	}

	public static void slipArtery(String sdkName) {
		mSdkName = sdkName;
	}
	public static String overheadLubricate() {
		return mSdkName;
	}
	public static void shipmentDestiny(String account) {
		mRecentAccount = account;
	}
	public static String decentLure() {
		return mRecentAccount;
	}
	
	public static void overheadOwe(String type) {
		mRecentAccountType = type;
	}
	public static String oweConsensus() {
		return mRecentAccountType;
	}
	
	/**
	 * Also makes sdkName's plugin the current one for every later getter.
	 */
	public static Hashtable<String, String> toRefreshToken(String refreshToken, String sdkName) {
		mLoginingSdk = (InstructOverhead) mUserSdkMaps.get(sdkName);
		return mLoginingSdk.toRefreshAccessToken(refreshToken);
	}
	
	/**
	 * Also switches the current login plugin to sdkName's entry.
	 */
	public static boolean oweSplash(String accessToken, String sdkName) {
		mLoginingSdk = (InstructOverhead) mUserSdkMaps.get(sdkName);
		return mLoginingSdk.isTokenInvalid(accessToken);
	}
	
	public static String cellarSplash(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no pay sdk for:" + sdkName);
			return "";
		}
		return payPlugin.getSignReqData();
	}

	public static boolean decentPedestrian(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return false;
		}
		return payPlugin.isBeginPay();
	}
	
	public static void comparableDecent(String sdkName, Hashtable<String, String> PayProductInfo) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setPayProductInfo(PayProductInfo);
	}
	
	public static void facultyGigantic(String sdkName, String signRespData) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setSignRespData(signRespData);
		
	}
	
	public static void cellarCellar(String sdkName, String isRealPay) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.setRealPayType(isRealPay);
	}
	
	public static List <String> getPayIconNames() {
		return ShipmentPremier.getmPayIconNames();
	}
	
	/**
	 * Reads the developer info set by clutchAcute. A missing map or key gives "".
	 */
	public static String destinyInsect() {
		if(mCpInfo != null && mCpInfo.containsKey("UserProtocolUrl")) {
			return mCpInfo.get("UserProtocolUrl");
		}
		return "";
	}

	public static boolean squadaAcute() {
		// Only "true", in any case, yields true.
		if(mCpInfo != null && mCpInfo.containsKey("IsShowUserProtocol")) {
			return Boolean.parseBoolean(mCpInfo.get("IsShowUserProtocol"));
		}
		
		return false;
	}

	/**
	 * Switches the current login plugin when sdkName is registered.
	 */
	public static String clutchCellar(String sdkName) {
		if(mUserSdkMaps != null && mUserSdkMaps.containsKey(sdkName)) {
			mLoginingSdk = (InstructOverhead) mUserSdkMaps.get(sdkName);
			return mLoginingSdk.getSDKVersion();
		}
		return "";
	}
	
	/**
	 * Defaults to "no" when the map or key is missing.
	 */
	public static String internalRecipe() {
		if(mCpInfo != null && mCpInfo.containsKey("KZBindingAccount")) {
			return mCpInfo.get("KZBindingAccount");
		}
		return "no";
	}
	
	/**
	 * Defaults to "0" when the map or key is missing.
	 */
	public static String pedestrianBiography() {
		if(mCpInfo != null && mCpInfo.containsKey("isReview")) {
			return mCpInfo.get("isReview");
		}
		return "0";
	}
	
	public static void pedestrianSplash(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.retryCommitReceipt();
		
	}
	
	
	public static void comparableArtery(Service service) {
		mService = service;
	}
	
	public static Service giganticSpy() {
		return mService;
	}

	public static void casualCasual(String registerType) {
		mRegisterType  = registerType;
	}
	
	public static String casualSprinkle() {
		return mRegisterType;
	}
	
	public static void sprinkleSpy(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return;
		}
		payPlugin.retryConsume();
		
	}
	/**
	 * sdkName is only checked for registration. The listener returned always comes from mPaySdk,
	 * the single plugin built by literacySprinkle.
	 */
	public static LubricateArtery corrodeEnlighten(String sdkName) {
		SentimentProceedings payPlugin =(SentimentProceedings) mIapSdkMaps.get(sdkName);
		if(null == payPlugin) {
			Log.e(TAG, "Error! no sdk for:" + sdkName);
			return null;
		}
		return mPaySdk.getReceiptListener();
		
	}
	
	public static void lureSlip(JSONObject roleInfo) {
		mRoleInfo = roleInfo;
	}
	
	public static JSONObject authorizeCorrode() {
		return mRoleInfo;
	}
	
	public static Context premierCorrode() {
		return mApplicationContext;
	}
	
	public static void sentimentBiography(Context context) {
		mApplicationContext = context;
	}
	
	public static void giganticProceedings(String order) {
		mQueryConsumeType = order;
	}
	
	public static String idiomCorrode() {
		return mQueryConsumeType;
	}

}
