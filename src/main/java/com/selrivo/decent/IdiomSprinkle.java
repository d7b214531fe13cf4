package com.selrivo.decent;

/**
 * Holds one process-wide string, which stays "" until consensusPedestrian sets it.
 */
public class IdiomSprinkle {
	private static String mFacebookType = "";
	
	public static void consensusPedestrian(String facebookType) {
		mFacebookType = facebookType;	
	}
	
	public static String enlightenComparable() {
		return mFacebookType;
	}
	
}
