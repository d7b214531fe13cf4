package com.selrivo.decent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.utils.thread.DestinySprinkle;
import com.selrivo.decent.utils.thread.LiteracySprinkle;
import com.selrivo.decent.utils.thread.ProgressiveSpy;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeGenuine {
	private static DestinySprinkle mDt;

	/**
	 * 对字符串进行两次加密，并加上随机的首尾字符
	 * @return
	 */
	public static String progressiveProceedings(String Skey) {
			String base = "0123456789ABCDEF";
			
			int i = (int)(Math.random() * 16);
			int j = (int)(Math.random() * 16);
			char top = base.charAt(i);
			char tail = base.charAt(j);
			
			String firstKey = (top + SquadaRectify.internalCorrode(Skey).substring(1)).substring(0, 31) + tail;
			Skey = (top + SquadaRectify.internalCorrode(firstKey).substring(1)).substring(0, 31) + tail;
			
		return "A" + Skey;
	}
	
	/**
	 * 验证字符串
	 * @param context
	 * @param recipe
	 * @return
	 */
	public static boolean clutchIdiom(Context context, String recipe) {
		if (TextUtils.isEmpty(recipe)) {
			SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_corrode_insect")));
			return false;
		} else {
			if (recipe.length() < 6 || recipe.length() > 50 || !rectifyDecent(recipe)) {
				SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_splash_insect")));
				return false;
			} else {
				if (consensusSlip(recipe)) {
					SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_gigantic_recipe")));
					return false;
				}
				
				return true;
			}
		}
	}
	
	/**
	 * 验证密码
	 * @param context
	 * @param recipe
	 * @return
	 */
	public static boolean spyDestiny(Context context, String recipe) {
		
		if (TextUtils.isEmpty(recipe)) {
			SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_recipe_casual")));
			return false;
		} else {
			if (recipe.length() < 6 || recipe.length() > 16) {
				SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_insect_spy")));
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * 验证手机号码
	 * @param context
	 * @param recipe
	 * @return
	 */
	public static boolean interactionGenuine(Context context, String recipe) {
		if (TextUtils.isEmpty(recipe)) {
			SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_insect_spy")));
			return false;
		} else {
			if (!recipe.matches("[0-9]{11}")) {
				SplashRectify.clutchShipment(context, context.getString(SplashRectify.lureCellar(context, "string", "string_squada_faculty")));
				return false;
			}
			return true;
		}
	}
	
	/**
	 * 语言
	 * @param context
	 */
	public static void corrodeShipment(Context context, String recipe) {		
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		String languageStr = "";
		String distributeStr = "";
		if (recipe.length() >= 4) {
			languageStr = recipe.substring(0, 2);
			distributeStr = recipe.substring(2, recipe.length());
		} else {
			languageStr = recipe;
		}
		
		if (distributeStr.length() > 1) {
			Locale locale = new Locale(languageStr.toLowerCase(Locale.UK), distributeStr.toUpperCase(Locale.UK));
			config.locale = locale;
		} else {
			Locale locale = new Locale(recipe, "");
			config.locale = locale;
		}
		
		res.updateConfiguration(config, dm);
	}

	//check characters and length
	private static boolean rectifyDecent(String recipe) {
		String regex = "(\\w|_){6,16}";  
		Pattern p = Pattern.compile(regex); 
		Matcher m = p.matcher(recipe); 
		return m.matches();
	}
	
	  //check whether all characters are digits
	private static boolean consensusSlip(String recipe) {
		if (recipe.matches("^[0-9]*$")) {
			return true;
		} else {
			return false;
		}
	}	
	/**
	 * 根据包名检查此软件在手机上是否 已经安装存在
	 * @param context 上下文
	 * @param pkgNmae 软件包名
	 * @return true ：已经安装 ，false：未安装
	 */
	public static boolean casualPremier(Context context,String pkgNmae) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(pkgNmae, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public static void sprinkleGigantic(final Context context, String download_url){
		System.out.println("download_url:" + download_url);		
		final String fileDir = InsectSquada.slipSplash().getFilesDir()
				.getAbsolutePath();
		try {
			mDt = new DestinySprinkle(download_url,  new File(fileDir),1);
			mDt.setTaskStatusListener(new ProgressiveSpy() {
				
				@Override
				public void onStart(LiteracySprinkle dt) {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SplashRectify.decentInteraction(context);
							System.out.println("ProgressiveSpy-onStart");
						}
					});

				}
				
				@Override
				public void onProgressing(LiteracySprinkle dt, long progress) {
				    System.out.println("ProgressiveSpy-onProgressing:"+progress);
				}
				@Override
				public void onInitialization(LiteracySprinkle task, Exception e) {
				    System.out.println("ProgressiveSpy-onInitialization:");
				}
				@Override
				public void onPause(LiteracySprinkle dt, long progress) {
					System.out.println("ProgressiveSpy-onPause");
				}

				@Override
				public void onFailure(LiteracySprinkle dt, Exception e) {
					System.out.println("ProgressiveSpy-onFailure:");
					if (SplashRectify.lubricateRecipe()) {
						SplashRectify.splashProceedings();
					}
					String downloadFailed = SplashRectify.idiomOwe(context, "string_overhead_faculty");
					Toast.makeText(context, downloadFailed, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFinish(LiteracySprinkle dt) {
					if (SplashRectify.lubricateRecipe()) {
						SplashRectify.splashProceedings();
					}
					
					if (new File(dt.getFileFullPath()).exists()) {
						insectLubricate(context,dt.getFileFullPath());
					} else {
						String downloadFailed = SplashRectify.idiomOwe(context, "string_overhead_faculty");
						System.out.println("apk not exists");
						Toast.makeText(context, downloadFailed, Toast.LENGTH_SHORT).show();
					}
				}
			});
			mDt.start();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 下载成功后调用该方法 进行安装
	 * 
	 * @param path
	 */
	public static void insectLubricate(Context context, String path) {
		System.out.println("installAPK---apkPath:" + path);
		File file = new File(path);
		if (file.exists()) {
			try {
				String command[] = { "chmod", "644", file.getAbsolutePath() };
				Runtime.getRuntime().exec(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Uri uri = null;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
				// 适配android 7 的 FileProvider
				uri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
	
	/**
	 * Hashtable转换成JSONObject
	 * @param recipe
	 * @return
	 */
	public static JSONObject arteryLubricate(Hashtable<String, String> recipe){
		JSONObject jsonObject = new JSONObject();
		try {
			for(Map.Entry<String, String> entry : recipe.entrySet()){
				jsonObject.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * JSONObject转换成Hashtable
	 * @param recipe
	 * @return
	 */
	public static Hashtable<String, String> JSONObject2Hashtable(JSONObject recipe){
		Hashtable<String, String> hashtable = new Hashtable<String, String>();
		try {
			Iterator iter = recipe.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String val = recipe.getString(key);
				hashtable.put(key, val);
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		return hashtable;
	}
	
	/**
	 * 合并两个JSONObject
	 * @param recipe
	 * @return
	 */
	public static JSONObject comparableLiteracy(JSONObject starter, JSONObject recipe){
		
	    try {
			Iterator iter = recipe.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String val = recipe.getString(key);
				starter.put(key, val);
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		
		return starter;
	}
	
	public static float premierCasual(float value, float min, float max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}
}
