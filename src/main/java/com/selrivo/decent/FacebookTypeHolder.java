package com.selrivo.decent;

/**
 * Holds one process-wide string, which stays "" until setFacebookType sets it.
 */
public class FacebookTypeHolder {
	private static String mFacebookType = "";
	
	public static void setFacebookType(String facebookType) {
		mFacebookType = facebookType;	
	}
	
	public static String getFacebookType() {
		return mFacebookType;
	}
	
}
