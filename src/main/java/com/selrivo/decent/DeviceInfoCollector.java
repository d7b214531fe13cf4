package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import com.selrivo.decent.model.Installation;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Collects device attributes into a string map. init must run before getDeviceInfo,
 * because every lookup goes through mActivity.
 */
public class DeviceInfoCollector {
	private static Activity mActivity;

	public static void init(Activity activity) {
		// The activity is held statically, so it stays referenced until this method is called
		// again.
		mActivity = activity;
	}

	/**
	 * 收集设备信息
	 */
	public static Hashtable<String, String> getDeviceInfo() {
		Hashtable<String, String> device = new Hashtable<String, String>();
		device.put("deviceId", getDeviceId());
		device.put("country", getCountry());
		device.put("language", getLanguage());
		device.put("model", getModel());
		device.put("os", getOsVersion());
		// The "imei" entry holds the same value as "deviceId".
		device.put("imei", getImei());
		device.put("ip", getIpAddress());
		device.put("mac", getMacAddress());
		device.put("idfa", getIdfa());
		return device;
	}

	/**
	 * Uses the secure android_id when present and falls back to Installation.id otherwise.
	 */
	private static String getDeviceId() {
		String device_id = Settings.Secure.getString(mActivity.getContentResolver(), "android_id");
		return device_id == null ? Installation.id(mActivity) : device_id;
	}

	private static String getCountry() {
		Locale locale = Locale.getDefault();
		String countryName = locale.getCountry();
		// The country may be an empty string when the default locale has no region.
		return countryName == null ? "" : countryName;
	}

	private static String getLanguage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		return language == null ? "" : language;
	}

	private static String getModel() {
		String phoneModel = android.os.Build.MODEL;
		return phoneModel == null ? "" : phoneModel;
	}

	private static String getOsVersion() {
		String osVersion = android.os.Build.VERSION.RELEASE;
		return osVersion == null ? "" : osVersion;
	}

	private static String getImei() {
		return getDeviceId();
	}

	private static String getIpAddress() {
		WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = Formatter.formatIpAddress(ipAddress);
		return ip == null ? "" : ip;
	}

	private static String getMacAddress() {
		WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		return macAddress == null ? "" : macAddress;
	}

	private static String getIdfa() {
		String idfa = AdvertisingId.getAdvertisingId();
		return idfa == null ? "" : idfa;
	}
}
