/*
 * Bundles static helpers used across the SDK: input checks for account, password and phone that
 * show a toast for the first rule that fails, locale switching, an APK download-and-install flow,
 * and conversions between Hashtable and JSONObject. The validators and the download callbacks look
 * up strings by name through UIUtils, so each named string must exist or the lookup yields id 0.
 * downloadApk drives the install path: its listener opens the UIUtils pay-update dialog on start,
 * dismisses it on finish or failure, and hands a finished file to installApk.
 */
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
import com.selrivo.decent.utils.thread.DownloadThread;
import com.selrivo.decent.utils.thread.DownloadTask;
import com.selrivo.decent.utils.thread.DownloadStatusListener;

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

public class SdkUtils {
	/**
	 * Holds the thread from the latest downloadApk call; each call overwrites it.
	 */
	private static DownloadThread mDownloadThread;

	/**
	 * 对字符串进行两次加密，并加上随机的首尾字符
	 * @return
	 */
	public static String generateAuthKey(String key) {
			String base = "0123456789ABCDEF";
			
			// Math.random() is below 1, so each index falls in 0..15 and always selects a
			// character that exists in base.
			int i = (int)(Math.random() * 16);
			int j = (int)(Math.random() * 16);
			char top = base.charAt(i);
			char tail = base.charAt(j);
			
			// Each round hashes, drops the digest's first character, prepends the random top,
			// keeps 31 characters and appends the random tail; with a 32-character hex digest each
			// round yields 32 characters, and the same top and tail frame both rounds.
			String firstKey = (top + Md5Utils.md5Hex(key).substring(1)).substring(0, 31) + tail;
			key = (top + Md5Utils.md5Hex(firstKey).substring(1)).substring(0, 31) + tail;
			
		// The "A" prefix adds one character, giving 33 characters for a 32-character digest.
		return "A" + key;
	}
	
	/**
	 * 验证字符串
	 * @param context
	 * @param account
	 * @return
	 */
	public static boolean isValidAccount(Context context, String account) {
		if (TextUtils.isEmpty(account)) {
			UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_corrode_insect")));
			return false;
		} else {
			// The length test allows up to 50, but matchesAccountPattern accepts only 6 to 16 word
			// characters, so accounts of 17 to 50 characters also end here with this toast.
			if (account.length() < 6 || account.length() > 50 || !matchesAccountPattern(account)) {
				UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_splash_insect")));
				return false;
			} else {
				// "123456" passes the pattern because digits are word characters, so the all-digit
				// case needs this separate check and its own message.
				if (isAllDigits(account)) {
					UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_gigantic_recipe")));
					return false;
				}
				
				return true;
			}
		}
	}
	
	/**
	 * 验证密码
	 * @param context
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(Context context, String password) {
		
		if (TextUtils.isEmpty(password)) {
			UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_recipe_casual")));
			return false;
		} else {
			// Only the length is checked; TextUtils.isEmpty does not trim, so six spaces pass.
			if (password.length() < 6 || password.length() > 16) {
				UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_insect_spy")));
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * 验证手机号码
	 * @param context
	 * @param phone
	 * @return
	 */
	public static boolean isValidPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_insect_spy")));
			return false;
		} else {
			// String.matches must cover the whole input, so exactly eleven ASCII digits pass; a
			// leading plus sign or spaces fail.
			if (!phone.matches("[0-9]{11}")) {
				UIUtils.showToast(context, context.getString(UIUtils.getResourceId(context, "string", "string_squada_faculty")));
				return false;
			}
			return true;
		}
	}
	
	/**
	 * 语言
	 * @param context
	 */
	public static void setAppLocale(Context context, String language) {		
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		String languageStr = "";
		String regionStr = "";
		// Codes of four or more characters split into a two-letter language and the rest as
		// region, e.g. "zhCN" gives "zh" and "CN"; shorter codes are taken whole as the language.
		// language must not be null.
		if (language.length() >= 4) {
			languageStr = language.substring(0, 2);
			regionStr = language.substring(2, language.length());
		} else {
			languageStr = language;
		}
		
		// A split always leaves at least two region characters, so the else branch runs only for
		// codes under four characters, e.g. "en" gives Locale("en", ""), without case changes.
		if (regionStr.length() > 1) {
			Locale locale = new Locale(languageStr.toLowerCase(Locale.UK), regionStr.toUpperCase(Locale.UK));
			config.locale = locale;
		} else {
			Locale locale = new Locale(language, "");
			config.locale = locale;
		}
		
		res.updateConfiguration(config, dm);
	}

	//check characters and length
	private static boolean matchesAccountPattern(String account) {
		// \w already includes the underscore, so the alternation matches the same set as \w alone;
		// {6,16} caps accounts at 16 characters.
		String regex = "(\\w|_){6,16}";  
		Pattern p = Pattern.compile(regex); 
		Matcher m = p.matcher(account); 
		return m.matches();
	}
	
	  //check whether all characters are digits
	private static boolean isAllDigits(String text) {
		// The star also matches an empty string, but callers reach this only after the length
		// check guarantees at least six characters.
		return text.matches("^[0-9]*$");
	}	
	/**
	 * 根据包名检查此软件在手机上是否 已经安装存在
	 * @param context 上下文
	 * @param packageName 软件包名
	 * @return true ：已经安装 ，false：未安装
	 */
	public static boolean isPackageInstalled(Context context,String packageName) {
		PackageInfo packageInfo = null;
		try {
			// A missing package throws NameNotFoundException, which leaves packageInfo null and
			// yields false.
			packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}
	
	public static void downloadApk(final Context context, String downloadUrl){
		System.out.println("download_url:" + downloadUrl);		
		// The APK lands in the app's internal files directory, taken from
		// InsectSquada.getContext() rather than from the passed context.
		final String fileDirPath = InsectSquada.getContext().getFilesDir()
				.getAbsolutePath();
		try {
			// A malformed URL makes this constructor throw, so no listener is attached, no thread
			// starts and only a stack trace is printed.
			mDownloadThread = new DownloadThread(downloadUrl,  new File(fileDirPath),1);
			mDownloadThread.setTaskStatusListener(new DownloadStatusListener() {
				
				@Override
				public void onStart(DownloadTask task) {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UIUtils.showPayUpdateDialog(context);
							System.out.println("DownloadStatusListener-onStart");
						}
					});

				}
				
				@Override
				public void onProgressing(DownloadTask task, long progress) {
				    System.out.println("DownloadStatusListener-onProgressing:"+progress);
				}
				@Override
				public void onInitialization(DownloadTask task, Exception e) {
				    System.out.println("DownloadStatusListener-onInitialization:");
				}
				@Override
				public void onPause(DownloadTask task, long progress) {
					System.out.println("DownloadStatusListener-onPause");
				}

				@Override
				public void onFailure(DownloadTask task, Exception e) {
					System.out.println("DownloadStatusListener-onFailure:");
					// The flag check skips dismissing when no dialog was created; onFinish guards
					// the same way.
					if (UIUtils.isPayUpdateDialogShowing()) {
						UIUtils.dismissPayUpdateDialog();
					}
					String downloadFailed = UIUtils.getStringByName(context, "string_overhead_faculty");
					Toast.makeText(context, downloadFailed, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFinish(DownloadTask task) {
					if (UIUtils.isPayUpdateDialogShowing()) {
						UIUtils.dismissPayUpdateDialog();
					}
					
					// The path is checked before installing; a missing file gets the same failure
					// toast as onFailure.
					if (new File(task.getFileFullPath()).exists()) {
						installApk(context,task.getFileFullPath());
					} else {
						String downloadFailed = UIUtils.getStringByName(context, "string_overhead_faculty");
						System.out.println("apk not exists");
						Toast.makeText(context, downloadFailed, Toast.LENGTH_SHORT).show();
					}
				}
			});
			mDownloadThread.start();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 下载成功后调用该方法 进行安装
	 * 
	 * @param path
	 */
	public static void installApk(Context context, String path) {
		System.out.println("installAPK---apkPath:" + path);
		File file = new File(path);
		// A missing file makes this method return without sending an intent or reporting anything.
		if (file.exists()) {
			try {
				String command[] = { "chmod", "644", file.getAbsolutePath() };
				Runtime.getRuntime().exec(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Uri uri = null;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
				// 适配android 7 的 FileProvider
				uri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider", file);
				// The read grant lets the installing app open the content uri.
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
	 * @param table
	 * @return
	 */
	public static JSONObject hashtableToJson(Hashtable<String, String> table){
		JSONObject jsonObject = new JSONObject();
		try {
			// A Hashtable holds no null keys or values, so each put gets a real string; on a
			// JSONException the object built so far is returned.
			for(Map.Entry<String, String> entry : table.entrySet()){
				jsonObject.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * JSONObject转换成Hashtable
	 * @param json
	 * @return
	 */
	public static Hashtable<String, String> JSONObject2Hashtable(JSONObject json){
		Hashtable<String, String> hashtable = new Hashtable<String, String>();
		try {
			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				// getString turns non-string values into text, e.g. 5 becomes "5"; an exception
				// stops the loop and returns the entries copied so far.
				String val = json.getString(key);
				hashtable.put(key, val);
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		return hashtable;
	}
	
	/**
	 * 合并两个JSONObject
	 * @param source
	 * @return
	 */
	public static JSONObject mergeJson(JSONObject target, JSONObject source){
		
	    try {
			Iterator<String> iter = source.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				String val = source.getString(key);
				// target is changed in place and returned; a key in both objects takes the source
				// value, stored as a string.
				target.put(key, val);
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		
		return target;
	}
	
	public static float clamp(float value, float min, float max) {
		// min is tested first, so when min exceeds max any value below min returns min; clamp(5,
		// 0, 1) gives 1.
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}
}
