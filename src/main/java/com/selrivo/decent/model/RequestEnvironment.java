package com.selrivo.decent.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrivo.decent.SdkConstants;
import com.selrivo.decent.PluginManager;

/**
 * Values the requests carry beside the app info: the secret that the auth key is built from, the
 * channel code, and the network type ("wifi" on Wi-Fi).
 */
public class RequestEnvironment {
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";

	public static String getSecretKey() {
		return SECRET_KEY;
	}

	public static String getChannelCode() {
		return SdkConstants.CHANNEL_VALUE;
	}

	public static String getNetworkType() {
		Context context = PluginManager.getApplicationContext();
		if (context == null) {
			return "none";
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
