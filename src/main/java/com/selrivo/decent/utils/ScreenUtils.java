/*
 * Returns screen width and height in pixels from a statically held Activity, which setActivity
 * must supply before the first query or the lookup throws.
 */
package com.selrivo.decent.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

public class ScreenUtils {

    private static Activity activity;

    public static void setActivity(Activity activity) {
        ScreenUtils.activity = activity;
    }

    public static int[] getScreenWidthAndHeight() {
        int[] wh = new int[2];
        // From API level R onward the maximum window bounds are used; older levels read the
        // default display's metrics.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowMetrics wm = activity.getWindowManager().getMaximumWindowMetrics();
            wh[0] = wm.getBounds().width();
            wh[1] = wm.getBounds().height();
        } else {
            WindowManager windowManager = activity.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            wh[0] = outMetrics.widthPixels;
            wh[1] = outMetrics.heightPixels;
        }
        return wh;
    }
}
