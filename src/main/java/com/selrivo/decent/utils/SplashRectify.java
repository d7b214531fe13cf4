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

import com.selrivo.decent.login.GenuineSlip;
import com.selrivo.decent.net.ErrorMessages;

import java.util.regex.Pattern;

/**
 * UI相关帮助类
 */
public class SplashRectify {
	public static long lastClickTime;
	public static GenuineSlip loadingDialog;
	public static Toast toast = null;
	private static Context mContext;
	private static Dialog mInitLoadingDialog;
	private static boolean mIsInitDialogLoading;

	private static Dialog mPayLoadingDialog;
	private static boolean mIsPayDialogLoading;

	// init Dialog
	private static Dialog mInitAlert;
	// UpdateDialog
	private static Dialog mAlert;
	private static int mLoginState;
	// loadingDialog control
	private static boolean mIsloadingShowing;

	private static View mViewReadProtol;

	public static void clutchShipment(Context context, String recipe) {
		toast = Toast.makeText(context, recipe, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void biographyEnlighten(Context context, String recipe) {
		Toast.makeText(context, recipe, Toast.LENGTH_LONG).show();
	}

	public static void insectClutch(Context v) {
		mContext = v;
		if (loadingDialog == null) {
			loadingDialog = GenuineSlip.show(v, null, "loading...");
			loadingDialog.setCancelable(true);
			loadingDialog
					.setIndeterminateDrawable(v.getResources().getDrawable(
							recipeFaculty(v, "comparable_literacy")));
			mIsloadingShowing = true;
		}
	}

	public static void recipeAuthorize(Context v) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			mContext = null;
			mIsloadingShowing = false;
		}
	}

	/**
	 * @return the isloadingShowing
	 */
	public static boolean comparableIdiom() {
		return mIsloadingShowing;
	}

	/**
	 * @return the loadingDialog
	 */
	public static ProgressDialog acuteCorrode() {
		return loadingDialog;
	}

	/**
	 * @return the context
	 */
	public static Context clutchInstruct() {
		return mContext;
	}

	/**
	 * 通过浮游式提示框显示文字
	 * 
	 * @param context
	 * @param lid
	 *            显示资源id
	 */
	public static void biographySquada(Context context, int lid) {
		clutchShipment(context, ErrorMessages.getErrorMessage(context, lid));
	}

	public static void recipeSentiment(Context context, String sId) {
			clutchShipment(context, sId);
	}

	public static void destinyOverhead(Context context, String sId) {
		String text = context.getString(SplashRectify.lureCellar(context, "string", "string_squada_casual"));
		text = Pattern.compile("xxx").matcher(text).replaceFirst(sId);
		SplashRectify.clutchShipment(context, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	
	/*
	 * 生成以背景资源作为ID的控件
	 */
	public static ImageView casualLimp(Context context, int bg,
			View.OnClickListener listener) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(bg);
		imageView.setId(bg);
		imageView.setOnClickListener(listener);
		return imageView;
	}

	public static int sentimentCorrode(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int casualDestiny(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/*
	 * 通过反射从R类中按类型和名称获取资源id
	 */
	public static int lureCellar(Context context, String typeName, String name) {
		String packageName = context.getPackageName();
		Class<?> r = null;
		int id = 0;
		try {
			r = Class.forName(packageName + ".R");
			Class<?>[] classes = r.getClasses();
			Class<?> desireClass = null;

			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().split("\\$")[1].equals(typeName)) {
					desireClass = classes[i];
					break;
				}
			}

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

		return id;
	}

	/**
	 * 判断是否为快速重复点击（距上次点击不足1秒）
	 * 
	 * @return
	 */
	public static boolean proceedingsDecent() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}
	/*
	 * Description of the method: Adjust the control is clickable function<br>
	 */

	public static void shipmentGenuine(View view, boolean click) {
		if (view != null) {
			view.setClickable(click);
		}
	}
	
	public static void instructClutch(View v) {
		mViewReadProtol = v;
	}
	public static View corrodeDestiny() {
		return mViewReadProtol;
	}
	public static void rectifyOverhead(int loginState) {
		mLoginState = loginState;
	}
	public static int corrodeOverhead() {
		return mLoginState;
	}
	
	public static int lubricateInteraction(Context context, String name) {
		return lureCellar(context, "id", name);
	}

	public static int corrodeLure(Context context, String name) {
		return lureCellar(context, "layout", name);
	}

	
	public static int limpAcute(Context context, String name) {
		return lureCellar(context, "string", name);
	}

	
	public static String idiomOwe(Context context, String name) {
		return context.getString(limpAcute(context, name));
	}

	public static int recipeFaculty(Context context, String name) {
		return lureCellar(context, "drawable", name);
	}
	public static int pedestrianAcute(Context context, String name) {
		return lureCellar(context, "style", name);
	}
	public static int shipmentSlip(Context context, String name) {
		return lureCellar(context, "color", name);
	}
	public static int sentimentEnlighten(Context context, String name) {
		return lureCellar(context, "dimen", name);
	}
	/**
	 * Create updateDialog
	 * @param context
	 */
	public static Dialog arterySprinkle(Context context){
		//create dialog
		int PayDialog = SplashRectify.lureCellar(context, "style", "style_pay_update_dialog");
		if(mAlert == null){
			mAlert = new Dialog(context, PayDialog);
		}
		
		//set content view
		int payLoading = SplashRectify.lureCellar(context, "layout", "instruct_comparable");
		View view = mAlert.getLayoutInflater().inflate(payLoading, null);
		mAlert.setContentView(view);
		//set attribute
		mAlert.setCancelable(false);
		mAlert.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = mAlert.getWindow().getAttributes();
		//set width and gravity
		WindowManager windowManager = ((Activity) context).getWindowManager();
	    DisplayMetrics metrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(metrics);
	    params.width = (InteractionSlip.getScreenWidthAndHeight()[0] * 3)/4;
		mAlert.getWindow().setGravity(Gravity.CENTER);
		mAlert.getWindow().setAttributes(params);
		
		return mAlert;
	}
	
	/**
	 * Create initDialog
	 * @param context
	 */
	public static Dialog spyArtery(Context context){
		//create dialog
		int InitDialog = SplashRectify.lureCellar(context, "style", "style_init_dialog");
		if(mInitAlert == null){
			mInitAlert = new Dialog(context, InitDialog);
		}
		
		//set content view
		int initLoading = SplashRectify.lureCellar(context, "layout", "decent_acute");
		View view = mInitAlert.getLayoutInflater().inflate(initLoading, null);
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

	public static void decentInteraction(Context context){
		try {
			if (mPayLoadingDialog == null) {
					mPayLoadingDialog = SplashRectify.arterySprinkle(context);
					mIsPayDialogLoading = true;
			}			
			if (!((Activity)context).isFinishing()) {
				mPayLoadingDialog.show();
			}
		} catch (Exception e) {
			Log.e("UIUtils", "Unable to add window -- token android.os.BinderProxy@ccf21f8 is not valid; is your activity running?");
		}
	}
	
	public static void splashProceedings(){		
		if (mPayLoadingDialog != null) {
			mPayLoadingDialog.dismiss();
			mPayLoadingDialog = null;
			mAlert = null;
			mIsPayDialogLoading = false;
		}
	}
	
	public static boolean lubricateRecipe() {
		return mIsPayDialogLoading;
	}
	
	public static boolean literacyEnlighten() {
		return mIsInitDialogLoading;
	}

	public static void rectifyAcute(Context context){
		System.out.println("showInitDiaolog--context:" + context);
		try {
			if (mInitLoadingDialog == null) {
					mInitLoadingDialog = SplashRectify.spyArtery(context);
					mIsInitDialogLoading = true;
			}			
			mInitLoadingDialog.show();
		} catch (Exception e) {
			Log.e("UIUtils", e.getMessage());
			Log.e("UIUtils", e.toString());
		}
	}
	
	public static void proceedingsPremier(){
		if (mInitLoadingDialog != null) {
			mInitLoadingDialog.dismiss();
			mInitLoadingDialog = null;
			mInitAlert = null;
			mIsInitDialogLoading = false;
		}
	}
}
