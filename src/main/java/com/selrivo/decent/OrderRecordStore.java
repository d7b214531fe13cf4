package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * init must run first, because every other method uses mContext and throws
 * NullPointerException without it.
 */
public class OrderRecordStore {
    private static Context mContext;
    private static final String FILE_ORDER_RECORD = "file_order_record";

    public static void init(Context applicationContext) {
        mContext = applicationContext;
    }

    public static void saveOrder(String key, String value) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderRecord.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public static String getOrder(String key) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        String defaultValue = "";
        // A key that was never stored, or was removed, returns "".
        return orderRecord.getString(key, defaultValue);
    }

    public static void removeOrder(String key) {
        SharedPreferences orderRecord = mContext.getSharedPreferences(FILE_ORDER_RECORD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderRecord.edit();
        editor.remove(key);
        editor.commit();
    }
}
