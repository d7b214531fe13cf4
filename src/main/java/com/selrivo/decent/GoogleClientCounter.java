package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps an integer counter in the private "google_client_id" preferences file under the key
 * "google_id".
 */
public class GoogleClientCounter {
	/**
	 * Increase the stored counter by one
	 * 
	 * @param context
	 */
	public static void incrementCount(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("google_id", getCount(context) + 1);
		editor.commit();
	}

	/**
	 * @param context
	 * @return
	 */
	public static int getCount(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		return preference.getInt("google_id", 0);/*
												 * The second parameter is the
												 * default value
												 */
	}
	
	/**
	 * Resets the counter to 0.
	 */
	public static void resetCount(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"google_client_id", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("google_id", 0);
		editor.commit();
	}

}
