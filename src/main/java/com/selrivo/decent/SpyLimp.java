package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps an integer counter in the private "google_client_id" preferences file under the key
 * "google_id".
 */
public class SpyLimp {
	/**
	 * Increase the stored counter by one
	 * 
	 * @param context
	 */
	public static void pedestrianProceedings(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("google_id", interactionLure(context) + 1);
		editor.commit();
	}

	/**
	 * @param context
	 * @return
	 */
	public static int interactionLure(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		int i = preference.getInt("google_id", 0);/*
												 * The second parameter is the
												 * default value
												 */
		return i;
	}
	
	/**
	 * Resets the counter to 0.
	 */
	public static void spyLimp(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("google_id", 0);
		editor.commit();
	}

}
