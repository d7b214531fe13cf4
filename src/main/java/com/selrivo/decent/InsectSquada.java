package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selrivo.decent.login.LoginActivity;
import com.selrivo.decent.message.DeviceInfo;
import com.selrivo.decent.model.NetFlagPrefs;
import com.selrivo.decent.message.VersionInfo;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.pay.PayManager;
import com.selrivo.decent.utils.ScreenUtils;
import com.selrivo.decent.utils.SdkUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's public face: the game calls init, login, pay and the role report here, and the SDK
 * keeps the game's and the session's state here for its own classes.
 */
public class InsectSquada {

	/**
	 * The game's app id (a number) and app key, given at init.
	 */
	public static class AppInfo {
		private final String mAppId;
		private final String mAppKey;

		public AppInfo(String appId, String appKey) {
			mAppId = appId;
			mAppKey = appKey;
		}

		public String getAppId() {
			return mAppId;
		}

		public String getAppKey() {
			return mAppKey;
		}
	}

	private static Context mContext;
	private static AppInfo mAppInfo;
	private static String mLanguage = "";
	private static DeviceInfo mDeviceInfo;
	private static VersionInfo mVersionInfo;
	private static SplashClutch mLoginListener;
	private static FacultyArtery mPayListener;

	private static boolean mConfigReady = false;
	private static String mEntryIp = "";
	private static String mEntryPort = "";
	private static String mUserId;
	private static String mToken;
	private static String mUserAccount = "";
	private static String mLoginType = "";
	private static boolean mThirdPartyPressed = false;
	private static String mAttributionChannel = "";
	private static String mPaySdkName = "";
	private static Bundle mVersionCheck;

	private static String mGroupId = "";
	private static String mRoleId = "";
	private static String mRoleName = "";
	private static String mGroupName = "";

	/**
	 * Starts the SDK for the game's Activity: keeps the app info, the device and version blocks,
	 * builds the plugins and fetches the channel config (products and channel params) from the
	 * server. The listener hears onInitSucceed or onInitFailed.
	 */
	public static void init(Activity activity, String appId, String appKey, String language,
			final InsectCorrode listener) {
		if (appId == null || !appId.matches("\\d+") || appKey == null || appKey.isEmpty()) {
			listener.onInitFailed(new IdiomArtery(ErrorCodes.WRONG_APP_INFO, "wrong app info"));
			return;
		}
		mContext = activity;
		mAppInfo = new AppInfo(appId, appKey);
		mLanguage = language;

		DeviceInfoCollector.init(activity);
		Hashtable<String, String> device = DeviceInfoCollector.getDeviceInfo();
		mDeviceInfo = new DeviceInfo();
		mDeviceInfo.device_id = device.get("deviceId");
		mDeviceInfo.locale = device.get("country");
		mDeviceInfo.language = device.get("language");
		mDeviceInfo.model = device.get("model");
		mDeviceInfo.os = device.get("os");
		mDeviceInfo.imei = device.get("imei");
		mDeviceInfo.ip = device.get("ip");
		mDeviceInfo.mac = device.get("mac");
		mDeviceInfo.idfa = device.get("idfa");

		mVersionInfo = new VersionInfo();
		mVersionInfo.app_id = Long.parseLong(appId);
		mVersionInfo.app_lang = language;
		mVersionInfo.channel = SdkConstants.CHANNEL_VALUE;
		short[] version = appVersion(activity);
		mVersionInfo.major_version = version[0];
		mVersionInfo.minor_version = version[1];
		mVersionInfo.revision_version = version[2];
		mVersionInfo.ext = "";

		PluginManager.setApplicationContext(activity.getApplicationContext());
		NetFlagPrefs.init(activity.getApplicationContext());
		PluginManager.setPluginContext(activity);
		PluginManager.setLoginContext(activity);
		ScreenUtils.setActivity(activity);
		PluginManager.loadAnalyticsPlugins();

		ApiClient.newInstance().queryChannelConfig(new ApiClient.RequestCallback2() {
			@Override
			public void onResponse(int code, Bundle bundle) {
				if (code == 0) {
					listener.onInitSucceed(bundle);
				} else {
					listener.onInitFailed(new IdiomArtery(code, bundle.getString("message")));
				}
			}
		});
	}

	// The game's versionName "major.minor.revision"; a part counts its leading digits, and a part
	// without any, or a missing one, counts as 0.
	private static short[] appVersion(Context context) {
		short[] version = new short[3];
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			String[] parts = name == null ? new String[0] : name.split("\\.");
			for (int i = 0; i < 3 && i < parts.length; i++) {
				version[i] = Short.parseShort("0" + parts[i].replaceAll("\\D.*", ""));
			}
		} catch (PackageManager.NameNotFoundException | NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Pays for a product with Google Play: payInfo holds the product "id" and the game's "cp_ext".
	 * The listener hears onPaySucceed, or onPayFailed when the pay fails or is canceled.
	 */
	public static void pay(Activity activity, Hashtable<String, String> payInfo, FacultyArtery listener) {
		mPayListener = listener;
		PluginManager.setQueryConsumeType("purchase");
		PayManager.getInstance().init(activity);
		PayManager.getInstance().pay(payInfo);
	}

	/**
	 * Opens the login screens over the game's Activity. The listener hears onLoginSucceed,
	 * onLoginFailed or onLoginCanceled.
	 */
	public static void login(SplashClutch listener) {
		mLoginListener = listener;
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("login_way", "0");
		mContext.startActivity(intent);
	}

	/**
	 * The game reports the role it entered: its ids and names are kept for pay orders, handed to
	 * the plugins and sent to the server as a role login.
	 */
	public static void reportRole(String groupId, String roleId, String roleName, String groupName) {
		mGroupId = groupId;
		mRoleId = roleId;
		mRoleName = roleName;
		mGroupName = groupName;
		JSONObject role = new JSONObject();
		try {
			role.put("action", "enterGame");
			role.put("groupId", groupId);
			role.put("roleId", roleId);
			role.put("roleName", roleName);
			role.put("groupName", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PluginManager.setRoleInfo(role);
		ApiClient.newInstance().sendRoleDataLogin(new ApiClient.RequestCallback2() {
			@Override
			public void onResponse(int code, Bundle bundle) {
			}
		});
	}

	/**
	 * Sends an analytics event to every analytics plugin.
	 */
	public static void destinyPremier(String eventName) {
		destinyPremier(eventName, new Hashtable<String, Object>());
	}

	public static void destinyPremier(String eventName, Hashtable<String, Object> values) {
		PluginManager.logEvent(eventName, values);
	}

	public static String getUserId() {
		return mUserId;
	}

	public static String getToken() {
		return mToken;
	}

	public static String getAttributionChannel() {
		return mAttributionChannel;
	}

	public static Context getContext() {
		return mContext;
	}

	public static AppInfo getAppInfo() {
		return mAppInfo;
	}

	public static DeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}

	public static VersionInfo getVersionInfo() {
		return mVersionInfo;
	}

	public static String getLanguage() {
		return mLanguage;
	}

	/**
	 * Sets the SDK's language and the context's locale to it.
	 */
	public static void setLanguage(Context context, String language) {
		mLanguage = language;
		SdkUtils.setAppLocale(context, language);
	}

	public static SplashClutch getLoginListener() {
		return mLoginListener;
	}

	public static FacultyArtery getPayListener() {
		return mPayListener;
	}

	public static void setConfigReady(boolean ready) {
		mConfigReady = ready;
	}

	public static boolean isConfigReady() {
		return mConfigReady;
	}

	public static void setEntryIp(String ip) {
		mEntryIp = ip;
	}

	public static void setEntryPort(String port) {
		mEntryPort = port;
	}

	public static void setUserAccount(String userAccount) {
		mUserAccount = userAccount;
	}

	public static void setUserId(String userId) {
		mUserId = userId;
	}

	public static void setToken(String token) {
		mToken = token;
	}

	public static String getLoginUserId() {
		return mUserId;
	}

	public static String loginSdkVersion(String sdkVersion) {
		return sdkVersion == null ? "" : sdkVersion;
	}

	public static void setLoginType(String loginType) {
		mLoginType = loginType;
	}

	public static String getLoginType() {
		return mLoginType;
	}

	public static void setThirdPartyPressed(boolean pressed) {
		mThirdPartyPressed = pressed;
	}

	public static void setAttributionChannel(String channel) {
		mAttributionChannel = channel;
	}

	public static void setPaySdkName(String paySdkName) {
		mPaySdkName = paySdkName;
	}

	public static void setVersionCheck(Bundle versionCheck) {
		mVersionCheck = versionCheck;
	}

	public static String getGroupId() {
		return mGroupId;
	}

	public static String getRoleId() {
		return mRoleId;
	}

	public static String getRoleName() {
		return mRoleName;
	}

	public static String getGroupName() {
		return mGroupName;
	}
}
