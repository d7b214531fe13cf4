package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * init must run first, since the other methods dereference mContext.
 */
public class NetFlagPrefs {
    private static SharedPreferences sp;
    private static Context mContext;
    public static void init(Context context) {
        mContext = context;
        sp = mContext.getSharedPreferences("net_bean", Context.MODE_PRIVATE);
    }

    /**
     * Sets the "net_bean" flag to "1". commit() writes synchronously, so getNetFlag sees
     * the change immediately.
     */
    public static void setNetFlag() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("net_bean", Context.MODE_PRIVATE).edit();
        editor.putString("net_bean", "1");
        editor.commit();
    }

    public static String getNetFlag() {
        // Reads "0" until setNetFlag has stored "1".
        return mContext.getSharedPreferences("net_bean", Context.MODE_PRIVATE).getString("net_bean", "0");
    }
}
