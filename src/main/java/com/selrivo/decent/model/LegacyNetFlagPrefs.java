/*
 * Keeps one string flag in the "net_bean" preferences file: setNetFlag writes "1" and getNetFlag
 * reads it, defaulting to "0". init must run first, because both methods open the file through the
 * stored context.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LegacyNetFlagPrefs {
    private static Context mContext;
    private static SharedPreferences sp;
    public static void init(Context context) {
        mContext = context;
        sp =  context.getSharedPreferences("net_bean", Context.MODE_PRIVATE);
    }

    public static void setNetFlag() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("net_bean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("net_bean", "1");
        editor.commit();
    }

    public static String getNetFlag() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("net_bean", Context.MODE_PRIVATE);
        return sharedPreferences.getString("net_bean", "0");
    }
}
