package com.selrivo.decent;

/**
 * Constants of the SDK build.
 */
public class SdkConstants {
	// Package that PluginManager.initPlugin loads the plugins from.
	public static final String THIRDPARTY_SDK_FOLDER_STRING = "com.selrivo.decent";
	// Channel of this build, sent in the version block and the pay pages.
	public static final String CHANNEL_VALUE = "googleplay";
	public static final String USER_CENTER = "User Center";
	public static final String CHANGE_PASSWORD = "Change Password";
	public static final String NORMAL = "normal";
}
