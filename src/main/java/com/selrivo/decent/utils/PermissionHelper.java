package com.selrivo.decent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

	public class PermissionHelper {

		/**
		 * 在权限未被允许时申请该权限
		 *
		 * @param activity    ，申请权限使用的activity
		 * @param permission  ，想要申请的权限
		 * @param requestCode 申请权限的请求码
		 * @return 权限不许可（false），权限已经被允许（true）
		 */
		public static boolean requestPermission(Activity activity, String permission,
		                                     int requestCode) {
			boolean granted = hasPermission(activity, permission);
			if (granted) {
				//如果权限已经允许，返回true
				return true;
			} else {
				//权限不被允许时，申请权限
				String[] permissions = new String[]{permission};
				ActivityCompat.requestPermissions(activity,
						permissions, requestCode);
				//权限不被允许，返回false
				return false;
			}
		}

		/**
		 * 申请单个或多个权限
		 *
		 * @param activity    ，申请权限的Activity
		 * @param permissions ，要申请的权限
		 * @param requestCode ，返回码
		 */
		public static void requestPermissions(Activity activity,
		                                  String[] permissions, int requestCode) {
			ActivityCompat.requestPermissions(activity, permissions,
					requestCode);
		}


		/**
		 * 当某次申请权限被拒绝时，判断是否应该提示用户说明原因
		 *
		 * @param activity   ，申请权限的activity
		 * @param permission ，想要申请的权限
		 * @return true 表示应向用户说明原因
		 */
		public static boolean shouldShowRationale(Activity activity,
		                                      String permission) {
			return activity.shouldShowRequestPermissionRationale(permission);
		}

		/**
		 * 用于判断某个权限是否被允许，适用于单个权限的请求
		 *
		 * @param context    上下文
		 * @param permission 权限
		 * @return 该权限是否已被允许 (false 表示未允许，true 表示已允许)
		 */
		public static boolean hasPermission(Context context, String permission) {
			return !isMarshmallowOrLater() || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}


		/**
		 * 版本号不低于23才需要进行动态权限管理
		 *
		 * @return
		 */
		public static boolean isMarshmallowOrLater() {
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		}
	}
