package com.selrivo.decent;

import android.content.Context;
import android.content.SharedPreferences;

public class RecipeSplash {
    /**
     * Adds one to the stored count, e.g. a stored 2 becomes 3 and a missing value becomes 1. The
     * read and the write are separate steps.
     */
    public static void sprinkleProgressive(Context context) {
        SharedPreferences gcidPre = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gcidPre.edit();
        editor.putInt("google_id", limpDecent(context) + 1);
        editor.commit();
    }

    public static int limpDecent(Context context) {
        SharedPreferences gcidPre = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        int gcid = gcidPre.getInt("google_id", 0);
        return gcid;
    }

    public static void consensusEnlighten(Context context) {
        SharedPreferences gcidPre = context.getSharedPreferences("google_client_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gcidPre.edit();
        // Resets the count so the next increment stores 1.
        editor.putInt("google_id", 0);
        editor.commit();
    }
}
