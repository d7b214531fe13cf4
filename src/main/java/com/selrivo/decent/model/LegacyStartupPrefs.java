/*
 * Keeps startup state in the "start_up" preferences file: a first-launch flag and a tracker name.
 * init must run first, because every method uses the file it opens.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LegacyStartupPrefs {
    private static Context mContext;
    private static SharedPreferences mSp;
    /**
     * Shared by both setters, and each call replaces it with a fresh editor before writing and
     * committing.
     */
    private static SharedPreferences.Editor mEditor;

    //	KEY
    private static final String KEEPER_ATTRIBUTE_TRACKERNAME = "keeper_attribute_trackername";
    private static final String IS_NOT_FIRST = "is_not_first";

    public static void init(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences("start_up", Context.MODE_PRIVATE);
    }


    public static void setNotFirstLaunch(boolean isNotFirst) {
        mEditor = mSp.edit();
        mEditor.putBoolean(IS_NOT_FIRST,isNotFirst );
        mEditor.commit();
    }

    /**
     * Returns false until setNotFirstLaunch(true) has been committed.
     */
    public static boolean isNotFirstLaunch() {
        return mSp.getBoolean(IS_NOT_FIRST, false);
    }

    public static void saveTrackerName(String trackerName) {
        mEditor = mSp.edit();
        mEditor.putString(KEEPER_ATTRIBUTE_TRACKERNAME, trackerName);
        mEditor.commit();
    }

    public static String getTrackerName() {
        // Returns an empty string when no tracker name was saved.
        return mSp.getString(KEEPER_ATTRIBUTE_TRACKERNAME, "");
    }
}
