/*
 * Wraps runtime permission checks. Below API 23 every permission counts as held. requestPermission
 * returns true only when the permission is already held. Otherwise it starts the system request
 * and returns false, and the user's answer arrives later in the activity's
 * onRequestPermissionsResult with the same requestCode.
 */
package com.selrivo.decent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 6.0以上权限查看是否有该权限，并做相关权限申请
 *
 */

public class PermissionUtils {

    public static boolean requestPermission(Activity activity, String mPermission, int requestCode) {
        if (!hasPermission(activity, mPermission)) {
            ActivityCompat.requestPermissions(activity, new String[]{mPermission}, requestCode);
            return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] mPermission, int requestCode) {
        ActivityCompat.requestPermissions(activity, mPermission, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean hasPermission(Context context, String perm) {
        // The version check comes first, so checkSelfPermission (API 23) is never called on older
        // devices.
        return !isMarshmallowOrLater() || context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
