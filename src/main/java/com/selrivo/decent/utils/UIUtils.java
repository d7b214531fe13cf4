/*
 * Keeps app-wide UI state in static fields and offers helpers around it: toasts, one shared
 * loading dialog, two cached dialogs for the pay-update and init screens, dp/px conversion, lookup
 * of resource ids by name through reflection, a click debounce and plain holders for a view and a
 * login state. Each dialog works as a show/dismiss pair: show builds the dialog once and sets a
 * flag, dismiss hides it and clears the cached objects so the next show rebuilds it for the
 * current context. All typed id getters route through getResourceId, which returns 0 when a name
 * is not found.
 */
package com.selrivo.decent.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrivo.decent.login.LoadingDialog;
import com.selrivo.decent.net.ErrorMessages;

import java.util.regex.Pattern;

/**
 * UI相关帮助类
 */
public class UIUtils {
	/**
	 * Time in milliseconds of the last isFastDoubleClick call, shared by every caller.
	 */
	public static long lastClickTime;
	public static LoadingDialog loadingDialog;
	/**
	 * Most recent toast created by showToast; showWelcomeToast changes it after creation.
	 */
	public static Toast toast = null;
	/**
	 * Context of the open loading dialog, set by showLoadingDialog and cleared on dismiss.
	 */
	private static Context mContext;
	private static Dialog mInitLoadingDialog;
	/**
	 * Set when the init dialog is created and cleared by dismissInitDialog, independent of whether
	 * show succeeded.
	 */
	private static boolean mIsInitDialogLoading;

	private static Dialog mPayLoadingDialog;
	/**
	 * Set when the pay-update dialog is created; SdkUtils download callbacks read it to decide
	 * whether to dismiss.
	 */
	private static boolean mIsPayDialogLoading;

	// init Dialog
	private static Dialog mInitAlert;
	// UpdateDialog
	private static Dialog mPayUpdateAlert;
	private static int mLoginState;
	// loadingDialog control
	private static boolean mIsLoadingShowing;

	private static View mReadProtocolView;

	public static void showToast(Context context, String message) {
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showLoadingDialog(Context context) {
		mContext = context;
		// Only a call made while no dialog exists creates one; later calls keep the existing
		// dialog and its context.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(context, null, "loading...");
			loadingDialog.setCancelable(true);
			loadingDialog
					.setIndeterminateDrawable(context.getResources().getDrawable(
							getDrawableId(context, "comparable_literacy")));
			mIsLoadingShowing = true;
		}
	}

	public static void dismissLoadingDialog(Context context) {
		if (loadingDialog != null) {
			// Dialog, context and flag are reset together so the next showLoadingDialog builds a
			// fresh dialog.
			loadingDialog.dismiss();
			loadingDialog = null;
			mContext = null;
			mIsLoadingShowing = false;
		}
	}

	/**
	 * @return the isloadingShowing
	 */
	public static boolean isLoadingShowing() {
		return mIsLoadingShowing;
	}

	/**
	 * @return the loadingDialog
	 */
	public static ProgressDialog getLoadingDialog() {
		// The LoadingDialog is returned through its ProgressDialog supertype.
		return loadingDialog;
	}

	/**
	 * @return the context
	 */
	public static Context getLoadingContext() {
		return mContext;
	}

	/**
	 * 通过浮游式提示框显示文字
	 * 
	 * @param context
	 * @param errorCode
	 *            显示资源id
	 */
	public static void showErrorCodeToast(Context context, int errorCode) {
		showToast(context, ErrorMessages.getErrorMessage(context, errorCode));
	}

	public static void showMessageToast(Context context, String message) {
		showToast(context, message);
	}

	public static void showWelcomeToast(Context context, String account) {
		String text = context.getString(UIUtils.getResourceId(context, "string", "string_squada_casual"));
		// Only the first "xxx" in the string resource is replaced by the account.
		text = Pattern.compile("xxx").matcher(text).replaceFirst(account);
		UIUtils.showToast(context, text);
		// showToast already showed the toast; setting gravity and showing again centers it.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	
	/*
	 * 生成以背景资源作为ID的控件
	 */
	public static ImageView createBackgroundImageView(Context context, int backgroundResId,
			View.OnClickListener listener) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(backgroundResId);
		// Reusing the resource id as the view id lets one shared listener tell views apart by
		// background.
		imageView.setId(backgroundResId);
		imageView.setOnClickListener(listener);
		return imageView;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 75 px at density 2.0 gives 37.5 +
		// 0.5, so 38 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding, e.g. 10 dp at density 1.5 gives 15 + 0.5 = 15.5, truncated to 15 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/*
	 * 通过反射从R类中按类型和名称获取资源id
	 */
	public static int getResourceId(Context context, String typeName, String name) {
		String packageName = context.getPackageName();
		Class<?> rClass = null;
		int id = 0;
		try {
			// R is loaded by the runtime package name, so the lookup only works when R lives in
			// that package; otherwise the exception is printed and 0 is returned.
			rClass = Class.forName(packageName + ".R");
			Class<?>[] classes = rClass.getClasses();
			Class<?> desireClass = null;

			for (int i = 0; i < classes.length; i++) {
				// Nested R classes are named like R$string, so the part after $ is compared with
				// typeName.
				if (classes[i].getName().split("\\$")[1].equals(typeName)) {
					desireClass = classes[i];
					break;
				}
			}

			// getInt reads a static field, so its object argument plays no role; an unknown name
			// throws NoSuchFieldException and leaves id at 0.
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// Callers passing a 0 result to getString or inflate get a Resources.NotFoundException,
		// since 0 is not a valid resource id.
		return id;
	}

	/**
	 * 判断是否为快速重复点击（距上次点击不足1秒）
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long elapsed = time - lastClickTime;
		// Calls less than 1000 ms apart count as repeats, e.g. at 0, 500 and 1600 ms they return
		// false, true, false; the time updates on every call, so clicks 600 ms apart keep
		// returning true, and an elapsed time of 0 is not a repeat.
		if (0 < elapsed && elapsed < 1000) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}
	/*
	 * Description of the method: Adjust the control is clickable function<br>
	 */

	public static void setClickable(View view, boolean clickable) {
		if (view != null) {
			view.setClickable(clickable);
		}
	}
	
	public static void setReadProtocolView(View view) {
		mReadProtocolView = view;
	}
	public static View getReadProtocolView() {
		return mReadProtocolView;
	}
	public static void setLoginState(int loginState) {
		mLoginState = loginState;
	}
	public static int getLoginState() {
		return mLoginState;
	}
	
	public static int getViewId(Context context, String name) {
		return getResourceId(context, "id", name);
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, "layout", name);
	}

	
	public static int getStringId(Context context, String name) {
		return getResourceId(context, "string", name);
	}

	
	public static String getStringByName(Context context, String name) {
		// An unknown name reaches getString as id 0 and throws.
		return context.getString(getStringId(context, name));
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, "drawable", name);
	}
	public static int getStyleId(Context context, String name) {
		return getResourceId(context, "style", name);
	}
	public static int getColorId(Context context, String name) {
		return getResourceId(context, "color", name);
	}
	public static int getDimenId(Context context, String name) {
		return getResourceId(context, "dimen", name);
	}
	/**
	 * Create updateDialog
	 * @param context
	 */
	public static Dialog createPayUpdateDialog(Context context){
		//create dialog
		int styleId = UIUtils.getResourceId(context, "style", "style_pay_update_dialog");
		// The Dialog is reused until dismissPayUpdateDialog clears it, while content view and
		// window settings are reapplied on every call.
		if(mPayUpdateAlert == null){
			mPayUpdateAlert = new Dialog(context, styleId);
		}
		
		//set content view
		int layoutId = UIUtils.getResourceId(context, "layout", "instruct_comparable");
		View view = mPayUpdateAlert.getLayoutInflater().inflate(layoutId, null);
		mPayUpdateAlert.setContentView(view);
		//set attribute
		mPayUpdateAlert.setCancelable(false);
		mPayUpdateAlert.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = mPayUpdateAlert.getWindow().getAttributes();
		//set width and gravity
		WindowManager windowManager = ((Activity) context).getWindowManager();
	    DisplayMetrics metrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(metrics);
	    // Width is three quarters of the first value from ScreenUtils.getScreenWidthAndHeight(),
	    // e.g. 1080 gives 810.
	    params.width = (ScreenUtils.getScreenWidthAndHeight()[0] * 3)/4;
		mPayUpdateAlert.getWindow().setGravity(Gravity.CENTER);
		mPayUpdateAlert.getWindow().setAttributes(params);
		
		return mPayUpdateAlert;
	}
	
	/**
	 * Create initDialog
	 * @param context
	 */
	public static Dialog createInitDialog(Context context){
		//create dialog
		int styleId = UIUtils.getResourceId(context, "style", "style_init_dialog");
		if(mInitAlert == null){
			mInitAlert = new Dialog(context, styleId);
		}
		
		//set content view
		int layoutId = UIUtils.getResourceId(context, "layout", "decent_acute");
		View view = mInitAlert.getLayoutInflater().inflate(layoutId, null);
		mInitAlert.setContentView(view);
		//set attribute
		mInitAlert.setCancelable(false);
		mInitAlert.setCanceledOnTouchOutside(false);
		//set gravity
		WindowManager windowManager = ((Activity) context).getWindowManager();
	    DisplayMetrics metrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(metrics);
		mInitAlert.getWindow().setGravity(Gravity.CENTER);
		
		return mInitAlert;
	}

	public static void showPayUpdateDialog(Context context){
		try {
			// The flag is set at creation, so it stays true even when the finishing check below
			// skips show.
			if (mPayLoadingDialog == null) {
					mPayLoadingDialog = UIUtils.createPayUpdateDialog(context);
					mIsPayDialogLoading = true;
			}			
			// Showing over a finishing Activity is skipped; other errors from creation or show are
			// caught and logged.
			if (!((Activity)context).isFinishing()) {
				mPayLoadingDialog.show();
			}
		} catch (Exception e) {
			Log.e("UIUtils", "Unable to add window -- token android.os.BinderProxy@ccf21f8 is not valid; is your activity running?");
		}
	}
	
	public static void dismissPayUpdateDialog(){		
		if (mPayLoadingDialog != null) {
			mPayLoadingDialog.dismiss();
			// Clearing both references makes the next showPayUpdateDialog build a new Dialog for
			// the new context instead of one tied to an earlier Activity.
			mPayLoadingDialog = null;
			mPayUpdateAlert = null;
			mIsPayDialogLoading = false;
		}
	}
	
	public static boolean isPayUpdateDialogShowing() {
		return mIsPayDialogLoading;
	}
	
	public static boolean isInitDialogShowing() {
		return mIsInitDialogLoading;
	}

	public static void showInitDialog(Context context){
		System.out.println("showInitDiaolog--context:" + context);
		try {
			if (mInitLoadingDialog == null) {
					mInitLoadingDialog = UIUtils.createInitDialog(context);
					mIsInitDialogLoading = true;
			}			
			// Unlike showPayUpdateDialog there is no finishing check here; any failure from
			// creation or show is caught and logged.
			mInitLoadingDialog.show();
		} catch (Exception e) {
			Log.e("UIUtils", e.getMessage());
			Log.e("UIUtils", e.toString());
		}
	}
	
	public static void dismissInitDialog(){
		if (mInitLoadingDialog != null) {
			mInitLoadingDialog.dismiss();
			// Same reset as dismissPayUpdateDialog, so the next showInitDialog rebuilds the dialog
			// for the context it receives.
			mInitLoadingDialog = null;
			mInitAlert = null;
			mIsInitDialogLoading = false;
		}
	}
}
