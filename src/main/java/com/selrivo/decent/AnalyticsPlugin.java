package com.selrivo.decent;

import android.content.Context;

import java.util.Hashtable;

/**
 * Base class whose methods all do nothing. The string getters return an empty string, never null,
 * so callers can use the result without a null check.
 */
public class AnalyticsPlugin {
	
    /**
     * Fixed type tag for this base class. It is the same for every instance.
     */
    public final int PluginType = 2;
	
	protected Context mContext;

	public void configDeveloperInfo() {
	}

	public void setDebugMode(boolean isDebug) {
	}

	/**
	 * The parameter is named seconds although the method name says millis. The base class ignores
	 * it.
	 */
	public void setSessionContinueMillis(int seconds) {
	}

	public void setCaptureUncaughtException(boolean enale) {
	}

	public void startSession(String channel) {
	}

	public void stopSession() {
	}

	public void logPageStart(String pageName) {
	}

	public void logPageEnd(String pageName) {
	}

	public String getPluginVersion() {
		return "";
	}

	public String getSDKVersion() {
		return "";
	}

	public void logError(String errorId, String message) {
	}

	public void logEvent(String eventId) {
	}

	/**
	 * The base class returns an empty string for every key.
	 */
	public String getConfigParams(String key) {
		return "";
	}

	public void logEvent(String eventId, Hashtable <String, Object > attributes) {
	}

	public void logTimedEventBegin(String eventId) {
	}

	public void logTimedEventEnd(String eventId) {
	}

	public void logTimedKVEventBegin(String eventId, Hashtable <String , String > attributes) {
	}

	public void logTimedKVEventEnd(String eventId) {
	}

}
