/*
 * Keeps one boolean pay status in the private "pay_status" preferences file under a key of the
 * same name. getPayStatus returns false until setPayStatus has committed a value.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PayStatusPrefs {

	public static void setPayStatus(Context context, boolean payStatus){
		SharedPreferences sp = context.getSharedPreferences("pay_status", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putBoolean("pay_status", payStatus);
		mEditor.commit();
	}
	
	public static boolean getPayStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences("pay_status", Context.MODE_PRIVATE);
		return sp.getBoolean("pay_status", false);
	}
}
