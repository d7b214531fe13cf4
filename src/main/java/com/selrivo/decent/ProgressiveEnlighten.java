package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * literacyShipment must run first, because every other method uses mContext and throws
 * NullPointerException without it.
 */
public class ProgressiveEnlighten {
    private static Context mContext;
    private static final String FILE_ORDER_RECORD = "file_order_record";

    public static void literacyShipment(Context applicationContext) {
        mContext = applicationContext;
    }

    public static void genuineFaculty(String key, String value) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderRecord.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public static String sprinkleFaculty(String key) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        String defaultValue = "";
        // A key that was never stored, or was removed, returns "".
        return orderRecord.getString(key, defaultValue);
    }

    public static void progressiveSpy(String key) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderRecord.edit();
        editor.remove(key);
        editor.commit();
    }
}
