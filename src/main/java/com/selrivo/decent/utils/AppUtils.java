/*
 * Static helpers for the login, registration and update screens. The input validators show a toast
 * naming the failed rule and return false, checking in a fixed order so only the first failure is
 * reported. There are also helpers for locale switching, an installed-package check, APK download
 * and install, Hashtable and JSON conversion, and a float clamp. downloadApk and installApk work
 * as a pair: the download thread's finish callback passes the saved file path to installApk. The
 * only shared state is the static downloadTask.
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
import com.selrivo.decent.utils.thread.DownloadStatusListener;
import com.selrivo.decent.utils.thread.DownloadThread;
import com.selrivo.decent.utils.thread.DownloadTask;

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

/**
 * 工具类.
 *
 */
public class AppUtils {

	/**
	 * Each downloadApk call replaces this reference with a new thread. The previous thread is not
	 * stopped.
	 */
	private static DownloadThread downloadTask;

	/**
	 * 由member 两次摘要并混入随机字符生成的标识,以"A"开头
	 *
	 * @param member
	 *            原有
	 * @return 生成的标识
	 */
	public static String generateRandomId(String member) {
		// Two random hex characters are picked once and used in both rounds, so the same member
		// gives a different ID on each call.
		char c1 = "0123456789ABCDEF".charAt((int) (Math.random() * 16));
		char c2 = "0123456789ABCDEF".charAt((int) (Math.random() * 16));
		String currentTimeStr = Md5Utils
				.md5Hex(member);
		// The variable holds a digest, not a time. The first character is dropped, c1 is prefixed,
		// the text is cut to 31 characters and c2 is appended. This needs a digest of at least 31
		// characters; a 32-character digest stays 32 characters long.
		currentTimeStr = currentTimeStr.substring(1);
		currentTimeStr = (c1 + currentTimeStr).substring(0, 31) + c2;
		String ret = Md5Utils
				.md5Hex(currentTimeStr);
		ret = ret.substring(1);
		ret = (c1 + ret).substring(0, 31) + c2;
		// The second round repeats the same rearrangement on the digest of the first round's
		// result. The final ID is "A" plus that string.
		return "A" + ret;
	}

	/**
	 * 校验帐号合法性 （总长度为6-50且须为6-16位字母、数字、下划线，不能全为数字）
	 * 
	 * @param context
	 * @param account
	 *            帐号
	 * @return
	 */
	public static boolean isValidAccount(Context context, String account) {
		if (TextUtils.isEmpty(account)) {
			UIUtils.showToast(
					context,
					context.getString(UIUtils
							.getResourceId(context, "string",
									"string_acute_gigantic")));
			return false;
		} else if (account.length() < 6 || account.length() > 50
				|| !matchesUsernamePattern(account)) {
			UIUtils.showToast(
					context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_lubricate_literacy")));
			return false;
		} else if (isAllDigits(account)) {
			UIUtils.showToast(context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_consensus_sprinkle")));
			return false;
		}
		return true;
	}

	/**
	 * 校验密码合法性
	 * 
	 * @param context
	 * @param password
	 *            密码
	 * @return
	 */
	public static boolean isValidPassword(Context context, String password) {
		if (TextUtils.isEmpty(password)) {
			UIUtils.showToast(context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_internal_sprinkle")));
			return false;
		} else if (password.length() < 6 || password.length() > 16) {
			UIUtils.showToast(context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_corrode_gigantic")));
			return false;
		}
		return true;
	}

	/**
	 * 校验手机号合法性
	 * 
	 * @param context
	 * @param phone
	 *            手机号
	 * @return
	 */
	public static boolean isValidPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			UIUtils.showToast(context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_corrode_gigantic")));
			return false;
		} else if (!phone.matches("[0-9]{11}")) {
			UIUtils.showToast(context,
					context.getString(UIUtils.getResourceId(context,
							"string", "string_sprinkle_lubricate")));
			return false;
		}
		return true;
	}

	/**
	 * 按语言文件名设置应用的语言环境
	 * 
	 * @param _applicationContext
	 */
	public static void setAppLocale(Context _applicationContext,
			String languageFileName) {
		Resources resources = _applicationContext.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		String language = "";
		String country = "";
		// Names of four or more characters split into a two-letter language and a country. "zhCN"
		// gives language zh and country CN. Shorter names such as "en" are used whole as the
		// language.
		if (languageFileName.length() >= 4) {
			language = languageFileName.substring(0, 2);
			country = languageFileName.substring(2, languageFileName.length());
		} else {
			language = languageFileName;
		}

		if (country.length() > 1) {
			// Case is converted with Locale.UK so that the device's own locale cannot change how
			// letters are cased.
			configuration.locale = new Locale((language.toLowerCase(Locale.UK)),
					country.toUpperCase(Locale.UK));
		} else {
			// Reached when the country part is shorter than two characters. It uses the name
			// exactly as given, without lowercasing.
			configuration.locale = new Locale(languageFileName, "");
		}
		resources.updateConfiguration(configuration, metrics);
	}

	private static boolean matchesUsernamePattern(String username) {
		Pattern pattern = Pattern.compile("(\\w|_){6,16}");
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	private static boolean isAllDigits(String username) {
		return username.matches("^[0-9]*$");
	}

	/**
	 * 判断是否已安装指定APP
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return
	 */
	public static boolean isPackageInstalled(Context context,
			String packageName) {
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package. That exception
			// is the "not installed" path.
			PackageInfo pi = context.getApplicationContext()
					.getPackageManager().getPackageInfo(packageName, 0);
			if (pi != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 下载APK，下载完成后进行安装
	 * 
	 * @param context
	 * @param download_url
	 */
	public static void downloadApk(final Context context, String download_url) {
		System.out.println("download_url:" + download_url);
		// Files are saved in the internal files directory of InsectSquada.getContext(), not of the
		// context passed in.
		String save_path = InsectSquada.getContext().getFilesDir()
				.getAbsolutePath();
		try {
			downloadTask = new DownloadThread(download_url, new File(save_path),
					Integer.valueOf(1));
			downloadTask.setTaskStatusListener(new DownloadStatusListener() {

				@Override
				public void onInitialization(DownloadTask downloadTask,
						Exception e) {
					System.out.println("FacultyRecipe-onInitialization:");
				}

				@Override
				public void onStart(DownloadTask downloadTask) {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							UIUtils.showPayUpdateDialog(context);
							System.out.println("FacultyRecipe-onStart");
						}
					});
				}

				@Override
				public void onProgressing(DownloadTask downloadTask, long amount) {
					System.out.println("FacultyRecipe-onProgressing:"
							+ amount);
				}

				@Override
				public void onPause(DownloadTask downloadTask, long amount) {
					System.out.println("FacultyRecipe-onPause");
				}

				@Override
				public void onFailure(DownloadTask downloadTask,
						Exception e) {
					System.out.println("FacultyRecipe-onFailure:");
					if (UIUtils.isPayUpdateDialogShowing()) {
						UIUtils.dismissPayUpdateDialog();
					}
					String info = UIUtils.getStringByName(context,
							"string_squada_pedestrian");
					Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish(DownloadTask downloadTask) {
					if (UIUtils.isPayUpdateDialogShowing()) {
						UIUtils.dismissPayUpdateDialog();
					}
					File apkFile = new File(downloadTask.getFileFullPath());
					// Installation happens only if the file is really present. Otherwise the same
					// failure toast as onFailure is shown.
					if (apkFile.exists()) {
						installApk(context, downloadTask.getFileFullPath());
					} else {
						String info = UIUtils.getStringByName(context,
								"string_squada_pedestrian");
						System.out.println("apk not exists");
						Toast.makeText(context, info, Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			downloadTask.start();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param context
	 * @param apkPath
	 *            APK路径
	 */
	public static void installApk(Context context, String apkPath) {
		System.out.println("installAPK---apkPath:" + apkPath);
		File apkfile = new File(apkPath);
		// A missing file returns silently, with no message.
		if (!apkfile.exists()) {
			return;
		}
		try {
			String[] command = {"chmod", "644", apkfile.getAbsolutePath()};
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a context that is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri intentUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intentUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", apkfile);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intentUri = Uri.fromFile(apkfile);
		}
		i.setDataAndType(intentUri, "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Hashtable 转JSONObject
	 * 
	 * @param data
	 * @return
	 */
	public static JSONObject hashtableToJson(Hashtable<String, String> data) {
		JSONObject json = new JSONObject();

		try {
			// A JSONException stops the copy, and the entries added so far are returned.
			for (Map.Entry<String, String> entry : data.entrySet())
				json.put(entry.getKey(), entry.getValue());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * JSONObject 转Hashtable
	 * 
	 * @param json
	 *            json 数据
	 * @return Hashtable HashTable数据
	 */
	public static Hashtable<String, String> JSONObject2Hashtable(JSONObject json) {
		Hashtable<String, String> ht_data = new Hashtable<String, String>();
		try {
			Iterator<String> it_key = json.keys();
			while (it_key.hasNext()) {
				String key = it_key.next();
				// getString turns non-string values, such as numbers or booleans, into text, so
				// every value in the result is a String.
				String value = json.getString(key);
				ht_data.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ht_data;
	}

	/**
	 * JSON 合并,同名值以temp 中的值为准.
	 * 
	 * @param target
	 *            目标json,合并的结果在此基础上叠加
	 * @param temp
	 */
	public static JSONObject mergeJson(JSONObject target, JSONObject temp) {
		// Changes target in place and returns it. For example, target {"a":"1"} merged with temp
		// {"a":"2","b":3} becomes {"a":"2","b":"3"}.
		try {
			Iterator<String> it_key = temp.keys();
			while (it_key.hasNext()) {
				String key = it_key.next();
				String value = temp.getString(key);
				target.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return target;
	}

	/**
	 * 限幅函数,最小值，最大值
	 * 
	 * @param value
	 * @param min
	 * @param max
	 * @return
	 */
	public static float clamp(float value, float min, float max) {
		// min is checked first. For example, clamp(1.5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0.
		return value < min ? min : (value > max ? max : value);
	}
}
