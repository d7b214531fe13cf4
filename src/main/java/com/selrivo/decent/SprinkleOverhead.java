package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import com.selrivo.decent.model.FacultyClutch;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Collects device attributes into a string map. literacyProgressive must run before getDeviceInfo,
 * because every lookup goes through mActivity.
 */
public class SprinkleOverhead {
	private static Activity mActivity;

	public static void literacyProgressive(Activity ctx) {
		// The activity is held statically, so it stays referenced until this method is called
		// again.
		mActivity = ctx;
	}

	/**
	 * 收集设备信息
	 */
	public static Hashtable<String, String> getDeviceInfo() {
		Hashtable<String, String> device = new Hashtable<String, String>();
		device.put("deviceId", sentimentSquada());
		device.put("country", biographyProgressive());
		device.put("language", insectRectify());
		device.put("model", slipRecipe());
		device.put("os", slipLure());
		// The "imei" entry holds the same value as "deviceId".
		device.put("imei", proceedingsArtery());
		device.put("ip", corrodeRecipe());
		device.put("mac", instructProgressive());
		device.put("idfa", arteryOwe());
		return device;
	}

	/**
	 * Uses the secure android_id when present and falls back to FacultyClutch.id otherwise.
	 */
	private static String sentimentSquada() {
		String device_id = Settings.Secure.getString(mActivity.getContentResolver(), "android_id");
		return device_id == null ? FacultyClutch.id(mActivity) : device_id;
	}

	private static String biographyProgressive() {
		Locale locale = Locale.getDefault();
		String countryName = locale.getCountry();
		// The country may be an empty string when the default locale has no region.
		return countryName == null ? "" : countryName;
	}

	private static String insectRectify() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		return language == null ? "" : language;
	}

	private static String slipRecipe() {
		String phoneModel = android.os.Build.MODEL;
		return phoneModel == null ? "" : phoneModel;
	}

	private static String slipLure() {
		String osVersion = android.os.Build.VERSION.RELEASE;
		return osVersion == null ? "" : osVersion;
	}

	private static String proceedingsArtery() {
		String imei = sentimentSquada();
		return imei;
	}

	private static String corrodeRecipe() {
		WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = Formatter.formatIpAddress(ipAddress);
		return ip == null ? "" : ip;
	}

	private static String instructProgressive() {
		WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		return macAddress == null ? "" : macAddress;
	}

	private static String arteryOwe() {
		String idfa = ShipmentFaculty.overheadAcute();
		return idfa == null ? "" : idfa;
	}
}
