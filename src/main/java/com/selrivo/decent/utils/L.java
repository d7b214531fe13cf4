/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.selrivo.decent.utils;

import android.util.Log;

public class L {

    private static final String TAG = "L";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

}
