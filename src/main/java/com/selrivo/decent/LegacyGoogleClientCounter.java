package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

public class LegacyGoogleClientCounter {
    /**
     * Adds one to the stored count, e.g. a stored 2 becomes 3 and a missing value becomes 1. The
     * read and the write are separate steps.
     */
    public static void incrementCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("google_id", getCount(context) + 1);
        editor.commit();
    }

    public static int getCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        return preferences.getInt("google_id", 0);
    }

    public static void resetCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Resets the count so the next increment stores 1.
        editor.putInt("google_id", 0);
        editor.commit();
    }
}
