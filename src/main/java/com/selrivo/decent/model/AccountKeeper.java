/*
 * Persists saved login accounts and related per-user data in private Android SharedPreferences
 * files, committing each change synchronously. The "_account" file holds an ordered account list
 * as indexed keys (acc_0 … acc_{n-1}) with parallel third_uid_ entries and a stored count. Each
 * password and register type is keyed by username. The highest index is the most recent account,
 * so saves append to or move an entry to the end, and readers walk from the end to list newest
 * first. init must run before any other method because it sets the static context and preferences
 * they use. Nicknames, avatar URLs, refresh tokens, third-party uids, pending orders, role flags
 * and purchase analytics live in separate named files, some named per user id.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountKeeper {
	/**
	 * The "_account" preferences file. It is null until init runs; the guarded methods check this,
	 * log and return early.
	 */
	private static SharedPreferences sp;

	/**
	 * Prefixes combine with an index or a username: with three accounts, acc_2 holds the most
	 * recent name, pass_ plus that name holds its password, and third_uid_2 holds its third-party
	 * uid.
	 */
	private static final String ACCOUNT_PREFIX = "acc_";
	private static final String PASSWORD_PREFIX = "pass_";
	private static final String TYPE_PREFIX = "type_";
	private static final String _ACCOUNT = "_account";
	private static final String TEMP_THIRD_UID = "temp_third_uid";
	private static final String THIRD_UID_ = "third_uid_";
	private static final String ACCOUNT_COUNT = "acc_count";
	private static final String NICK_NAME = "nick_name";
	private static final String TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String EXPIRES = "expires_in";
	private static final String REFRESH_TOKEN_PREFIX = "refresh_token_";
	private static final String THIRD_PARTY_PREFIX = "third_party_";
	private static final String KEY = "facebook-session";
	private static final String TAG = "Keeper";
	/**
	 * Used as a whole key rather than a prefix: it stores the name of the current temporary
	 * account.
	 */
	private static final String TEMP_ACCOUNT_PREFIX = "tempacc_";
	private static final String DISABLE_TEMP_ACCOUNT = "disable_temp_account";

	private static final String THIRD_PARTY_COUNT = "thirdPartyCount";

	private static final String HEAD_PORTRAIT_URL = "head_portrait_url";
	private static final String INNERORDER = "innerOrder";
	private static final String INNERORDER_PREFIX = "innerOrder_";
	private static final String INNERORDER_COUNT = "innerOrder_count";
	private static final String INNERORDER_INDEX = "innerOrder_INDEX";

	private static final String FIRST_CREATEROLE = "first_createRole";
	private static final String PURCHASE_ANALYTICS = "purchase_analytics";

	/**
	 * Context used to open the per-user and per-feature preference files; only init sets it.
	 */
	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
		sp = context.getSharedPreferences(_ACCOUNT, Context.MODE_PRIVATE);

	}

	public static boolean saveNickName(String userId ,String nickname) {
		// Writes to a per-user file whose name is KEY followed by the user id; the head portrait
		// URL is stored in the same file.
		SharedPreferences.Editor editor = sContext.getSharedPreferences(KEY
				+ userId, Context.MODE_PRIVATE).edit();
		editor.putString(NICK_NAME, nickname);
		return editor.commit();
	}


	/**
	 * Clears only the file named KEY itself, not the per-user files named KEY plus a user id.
	 */
	public static void clearSessionPrefs() {
		SharedPreferences.Editor editor = sContext.getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	public static void saveAccount(String username, String password, boolean isTempAccount) {
		saveAccount(username, password, isTempAccount, "", "");
	}

	/**
	 * An account counts as known when a password entry exists for its name. A known account gets
	 * its password updated and is moved to the last (most recent) slot. A new account is appended
	 * at index count and the count is incremented.
	 */
	public static void saveAccount(String username, String password,
			boolean isTempAccount, String registerType, String userid) {
		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return;
		}

		if (username == null || username.length() <= 0) {
			Log.e(TAG, "Error! account can not be empty!");
			return;
		}

		// The password may be empty only for temporary accounts.
		if ((password == null || password.length() <= 0) && !isTempAccount) {
			Log.e(TAG, "Error! password can not be null!");
			return;
		}
		// Normalised so that third_uid_ slots are written as empty strings rather than null.
		if(userid == null){
			userid = "";
		}
		SharedPreferences.Editor editor = sp.edit();
		// The temporary account's name and uid go under single fixed keys, which the readers
		// compare against to flag it.
		if (isTempAccount) {
			editor.putString(TEMP_ACCOUNT_PREFIX, username);
			editor.putString(TEMP_THIRD_UID, userid);
		}
		// Edits are not visible through sp until commit, so every read below sees the state from
		// before this call.
		int count = getAccountCount();

		String preCode = sp.getString(PASSWORD_PREFIX + username, null);
		if (preCode != null) {
			editor.putString(PASSWORD_PREFIX + username, password);
			int index = 0;
			while (index < count) {
				String name = sp.getString(ACCOUNT_PREFIX + index, "");
				if (name.equals(username)) {
					break;
				}
				index++;
			}
			// If the name has a password but no slot holds it (index equals count), only the
			// password is updated and the order is left as it is.
			if (index < count) {
				// move the existing account to the most recent slot
				for (int i = index; i < count - 1; i++) {
					String name = sp.getString(ACCOUNT_PREFIX + (i + 1), "");
					String uid = sp.getString(THIRD_UID_ + (i + 1), "");
					editor.putString(ACCOUNT_PREFIX + i, name);
					editor.putString(THIRD_UID_ + i, uid);
				}
				editor.putString(ACCOUNT_PREFIX + (count - 1), username);
				editor.putString(THIRD_UID_ + (count - 1), userid);
			}
		} else {
			// A new account takes index count, which makes it the most recent entry.
			editor.putString(ACCOUNT_PREFIX + count, username);
			editor.putString(THIRD_UID_ + count, userid);
			editor.putString(PASSWORD_PREFIX + username, password);
			count++;
			editor.putInt(ACCOUNT_COUNT, count);
			if (registerType != "") {
				editor.putString(TYPE_PREFIX + username, registerType);
			}
		}
		editor.commit();
	}

	/**
	 * Walks from slot count-1 down to 0, so the list is newest first; slots with no entry are
	 * skipped. Returns null before init.
	 */
	public static List<String> getAllAccountNames() {
		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return null;
		}

		List<String> nameList = new ArrayList<String>();
		int count = getAccountCount();

		while (count-- > 0) {
			String user = sp.getString(ACCOUNT_PREFIX + count, null);
			if (user != null) {
				nameList.add(user);
			}
		}

		return nameList;
	}

	/**
	 * Uses the same newest-first order as getAllAccountNames. Each entry combines the slot's name,
	 * the name's password and type, and the slot's third uid. The temporary flag is set when the
	 * name equals the stored temporary-account name.
	 */
	public static List<SavedAccount> getAllAccounts() {
		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return null;
		}

		List<SavedAccount> list = new ArrayList<SavedAccount>();
		int count = getAccountCount();
		getThirdPartyCount();
		while (count-- > 0) {
			String user = sp.getString(ACCOUNT_PREFIX + count, null);
			String pass = sp.getString(PASSWORD_PREFIX + user, null);
			String recentAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
			if ((user != null && pass != null) || recentAccount != null) {
				String registerType = sp.getString(TYPE_PREFIX + user, "");
				String thirdId = sp.getString(THIRD_UID_ + count, "");
				list.add(new SavedAccount(user, pass ,user.equals(recentAccount), registerType, thirdId));
			}
		}

		return list;

	}

	/**
	 * The count is stored explicitly rather than derived from the slots; it is 0 before init or
	 * when nothing has been saved.
	 */
	public static int getAccountCount() {
		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return 0;
		}

		return sp.getInt(ACCOUNT_COUNT, 0);
	}

	/**
	 * Reads slot count-1, the newest entry. Returns null when no account is stored or init has not
	 * run.
	 */
	public static SavedAccount getRecentAccount() {
		SavedAccount account = null;
		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return account;
		}

		int count = getAccountCount();
		String username = null;
		String password = null;

		if (count > 0) {
			int lastIndex = count - 1;
			username = sp.getString(ACCOUNT_PREFIX + lastIndex, null);
			password = sp.getString(PASSWORD_PREFIX + username, null);
			Log.d(TAG, "recent account info: " + username);

			String recentAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
			String registerType = sp.getString(TYPE_PREFIX + username, "");
			String thirdId = sp.getString(THIRD_UID_ + lastIndex, "");

			account = new SavedAccount(username, password,
					username.equals(recentAccount), registerType, thirdId);
		}

		return account;
	}

	/**
	 * Returns null when no password is stored for that name.
	 */
	public static String getPassword(String account) {
		return sp.getString(PASSWORD_PREFIX + account, null);
	}


	public static void saveTempAccount(String username, String password) {
		saveAccount(username, password, true);
	}

	/**
	 * When a temporary account is recorded, its slot is renamed in place, keeping its position and
	 * third uid. The password is stored under the new name and the temporary marker is dropped.
	 * Otherwise the account is saved as a normal account. In both cases temporary accounts are
	 * disabled afterwards.
	 */
	public static void replaceTempAccount(String username, String password) {

		String recentAc = sp.getString(TEMP_ACCOUNT_PREFIX, "");

		if (recentAc != "") {
			SharedPreferences.Editor editor = sp.edit();

			int count = getAccountCount();
			for (int i = 0; i < count; i++) {
				String name = sp.getString(ACCOUNT_PREFIX + i, "");
				if (recentAc.equals(name)) {
					editor.putString(ACCOUNT_PREFIX + i, username);
					editor.putString(PASSWORD_PREFIX + username, password);
					editor.remove(TEMP_ACCOUNT_PREFIX);
					break;
				}
			}
			editor.commit();
		} else {
			saveAccount(username, password, false);
		}

		disableTempAccount();
	}


	/**
	 * Stores "1" as the disable flag; no method in this class clears it.
	 */
	public static void disableTempAccount() {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(DISABLE_TEMP_ACCOUNT, "1");
		editor.commit();
	}


	public static boolean isTempAccountEnabled() {

		String disableTempAccount = sp.getString(DISABLE_TEMP_ACCOUNT, "");

		return disableTempAccount == "";

	}

	/**
	 * index counts from the newest account, so a position in the getAllAccounts list can be passed
	 * directly. With count 4, index 0 removes slot 3 and index 3 removes slot 0. Later slots shift
	 * down one, and the last slot, the password, the type and any temporary marker for that name
	 * are removed. Returns the removed name.
	 */
	public static String removeAccount(int index) {
		SharedPreferences.Editor editor = sp.edit();
		int count = getAccountCount();

		// index counts from the most recent account
		int deletedIndex = count - index - 1;
		String user = sp.getString(ACCOUNT_PREFIX + deletedIndex, "");

		for (int j = deletedIndex; j < count - 1; j++) {
			editor.putString(ACCOUNT_PREFIX + j, sp.getString(ACCOUNT_PREFIX + (j + 1), ""));
			editor.putString(THIRD_UID_ + j, sp.getString(THIRD_UID_ + (j + 1), ""));
		}

		String last = sp.getString(ACCOUNT_PREFIX + (count - 1), "");

		editor.remove(ACCOUNT_PREFIX + (count - 1));
		editor.remove(THIRD_UID_ + (count - 1));
		editor.remove(PASSWORD_PREFIX + user);
		editor.remove(TYPE_PREFIX + user);

		String recentAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
		if (recentAccount.equals(user)) {
			editor.remove(TEMP_ACCOUNT_PREFIX);
			editor.remove(TEMP_THIRD_UID);
		}
		
		if (count > 0) {
			// The guard keeps the stored count from going below zero when the list is empty.
			editor.putInt(ACCOUNT_COUNT, count - 1);
		}
		editor.commit();

		return user;
	}

	/**
	 * The register type is written only when the account is new; a known account keeps its stored
	 * type.
	 */
	public static void saveAccountWithType(String account, String password, String registerType, String thirdPartyUid) {
		saveAccount(account, password, false, registerType, thirdPartyUid);

	}

	public static String getRegisterType(String account) {
		return sp.getString(TYPE_PREFIX + account, "");
	}

	public static String getNickName(String userid){
		return sContext.getSharedPreferences(KEY + userid, Context.MODE_PRIVATE).getString(NICK_NAME, "");
	}

	public static String removeAccount(String account){
		SharedPreferences.Editor editor = sp.edit();
		getPassword(account);
		editor.remove(account);
		return null;
	}

	/**
	 * Requires init (the sp check), a non-empty name and a non-empty token. Each name gets its own
	 * file, REFRESH_TOKEN_PREFIX plus the name, and the method returns the commit result.
	 */
	public static boolean saveRefreshToken(String name, String refreshToken){

		if (sp == null) {
			Log.e(TAG, "Error! Keeper has not inited!");
			return false;
		}

		if (name == null || name.length() <= 0) {
			Log.e(TAG, "Error! account can not be empty!");
			return false;
		}

		if (refreshToken == null || refreshToken.length() <= 0) {
			Log.e(TAG, "Error! password can not be null!");
			return false;
		}

		SharedPreferences.Editor editor = sContext.getSharedPreferences(REFRESH_TOKEN_PREFIX+name, Context.MODE_PRIVATE).edit();
		editor.putString("refreshToken", refreshToken);
		return editor.commit();
	}

	/**
	 * Looks up the file by the same string used when saving, so callers must pass the same
	 * identifier.
	 */
	public static String getRefreshToken(String userid){
		return sContext.getSharedPreferences(REFRESH_TOKEN_PREFIX+userid, Context.MODE_PRIVATE).getString("refreshToken", "");
	}


	/**
	 * Each uid goes to its own file numbered from 1: with a count of 0 the uid goes to
	 * third_party_1 and the count becomes 1. getFirstThirdPartyUid reads that first file.
	 */
	public static void saveThirdPartyUid(String thirdPartyUid){
		int count = getThirdPartyCount();
		SharedPreferences.Editor editor = sContext.getSharedPreferences(THIRD_PARTY_PREFIX + (count + 1), Context.MODE_PRIVATE).edit();
		setThirdPartyCount(count + 1);
		editor.putString("thirdPartyUid", thirdPartyUid);
		editor.commit();
	}

	public static String getFirstThirdPartyUid(){
		return sContext.getSharedPreferences(THIRD_PARTY_PREFIX + 1, Context.MODE_PRIVATE).getString("thirdPartyUid", "");
	}

	/**
	 * The third-party count lives in its own file, separate from the "_account" file.
	 */
	public static void setThirdPartyCount(int thirdPartyCount){
		SharedPreferences.Editor editor = sContext.getSharedPreferences(THIRD_PARTY_COUNT, Context.MODE_PRIVATE).edit();
		editor.putInt(THIRD_PARTY_COUNT , thirdPartyCount);
		editor.commit();
	}

	public static int getThirdPartyCount(){
		return sContext.getSharedPreferences(THIRD_PARTY_COUNT, Context.MODE_PRIVATE).getInt(THIRD_PARTY_COUNT , 0);
	}


	/**
	 * Stored in the same per-user KEY-plus-userid file as the nickname.
	 */
	public static void saveHeadPortraitUrl(String userid , String headPortraitUrl){
		SharedPreferences.Editor editor = sContext.getSharedPreferences(KEY + userid, Context.MODE_PRIVATE).edit();
		editor.putString(HEAD_PORTRAIT_URL,headPortraitUrl);
		editor.commit();
	}

	public static String getHeadPortraitUrl(String userid){
		return sContext.getSharedPreferences(KEY + userid, Context.MODE_PRIVATE).getString(HEAD_PORTRAIT_URL,"");
	}

	/**
	 * The next index comes from the number of entries in the file, and that number includes the
	 * INNERORDER_INDEX key this method also writes.
	 */
	public static void saveInnerOrder(Context mContext , String orderMsg){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).edit();
		int orderCount  = getInnerOrderCount(mContext);
		editor.putString(INNERORDER_PREFIX + orderCount , orderMsg);
		editor.putInt(INNERORDER_INDEX, orderCount);
		editor.commit();
	}

	/**
	 * Counts every entry in the file, not just the numbered order keys.
	 */
	public static int getInnerOrderCount(Context mContext){
		return mContext.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).getAll().size();
	}

	/**
	 * Collects the values of the numbered order keys in map iteration order, removes the matching
	 * message, and rewrites the remaining ones at indices 0 to size-1. Numbered keys at or above
	 * the new size are then deleted, so exactly size numbered keys remain.
	 */
	public static void removeInnerOrder(String orderMsg){
		SharedPreferences orderSp = sContext.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = orderSp.edit();
		Map<String , ?> orderMsgMap= orderSp.getAll();
		Set<String> keys = orderMsgMap.keySet();
		List<String> list = new ArrayList<String>();
		for(String keyS : keys) {
			// matches must cover the whole key, so innerOrder_INDEX is excluded because its suffix
			// is not all digits.
			if(keyS.matches(INNERORDER_PREFIX + "\\d+")) {
				list.add((String) orderMsgMap.get(keyS));
			}
		}
		// Removes only the first equal entry; if no entry matches, every order is still renumbered
		// from 0.
		list.remove(orderMsg);
		for(int i = 0; i < list.size(); i++) {
			editor.putString(INNERORDER_PREFIX + i, list.get(i));
		}
		Iterator<String> iterator = keys.iterator();
		while(iterator.hasNext()){
			String keyS = iterator.next();
			// The key contains a single underscore, so split("_")[1] is the digit suffix that the
			// regex has already checked.
			if(keyS != null && keyS.matches(INNERORDER_PREFIX + "\\d+") && Integer.parseInt(keyS.split("_")[1]) >= list.size()){
				editor.remove(keyS);
			}
		}
		editor.commit();
	}


	/**
	 * Stores "1" under a key built from the user id; isFirstCreateRole returns true until this has
	 * been called for that user.
	 */
	public static void markRoleCreated(Context context ,String userid,String userLevel){
		SharedPreferences.Editor editor = context.getSharedPreferences(FIRST_CREATEROLE , Context.MODE_PRIVATE).edit();
		editor.putString("firstCreateRole" + userid, "1");
		editor.commit();
	}

	public static boolean isFirstCreateRole(Context context ,String userid){
		return !"1".equals(context.getSharedPreferences(FIRST_CREATEROLE , Context.MODE_PRIVATE).getString("firstCreateRole" + userid, "0"));
	}


	/**
	 * The whole analytics object is stored as one JSON string per user id.
	 */
	public static void savePurchaseAnalytics(Context context ,String userid ,JSONObject jsonObject){
		SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS , Context.MODE_PRIVATE).edit();
		editor.putString("purchaseAnalytics" + userid , jsonObject.toString());
		editor.commit();
	}


	/**
	 * Returns an empty object when nothing is stored or when the stored string fails to parse,
	 * because jsonObject is assigned before the try block.
	 */
	public static JSONObject getPurchaseAnalytics(Context context,String userid){
		JSONObject jsonObject = new JSONObject();
		try {

			String s = context.getSharedPreferences(PURCHASE_ANALYTICS , Context.MODE_PRIVATE).getString("purchaseAnalytics" + userid,new JSONObject().toString());

			jsonObject = new JSONObject(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}



	/**
	 * Each getter below returns "0" when its key is absent from the stored object.
	 */
	public static String getPurchaseTimes(Context context , String userid){
		try {
			JSONObject analytics = getPurchaseAnalytics(context, userid);
			if(analytics.has("purchaseTimes")){
				return analytics.getString("purchaseTimes");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "0";
	}

	public static String getPurchaseAmount(Context context , String userid){
		try {
			JSONObject jsonObject = getPurchaseAnalytics(context, userid);
			if(jsonObject.has("Purchase_Amount")){
				return jsonObject.getString("Purchase_Amount");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * The key is built from pay: pay "20" gives "Purchase_Amount20Usd", which is a different key
	 * from the lower-case "purchaseAmount20Usd" read below.
	 */
	public static String getPurchaseAmountUsd(Context context , String userid , String pay){
		try {
			JSONObject jsonObject = getPurchaseAnalytics(context, userid);
			if(jsonObject.has("Purchase_Amount" + pay +"Usd")){
				return jsonObject.getString("Purchase_Amount" + pay +"Usd");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "0";
	}



	public static String getPurchaseAmount20Usd(Context context , String userid){
		try {
			JSONObject jsonObject = getPurchaseAnalytics(context, userid);
			if(jsonObject.has("purchaseAmount20Usd")){
				return jsonObject.getString("purchaseAmount20Usd");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "0";
	}

	public static String getPurchaseAmount200Usd(Context context , String userid){
		try {
			JSONObject jsonObject = getPurchaseAnalytics(context, userid);
			if(jsonObject.has("purchaseAmount200Usd")){
				return jsonObject.getString("purchaseAmount200Usd");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * Stored in the purchase analytics file under a fixed key, so this flag is per device rather
	 * than per user.
	 */
	public static void markInitialPurchaseUser(Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS , Context.MODE_PRIVATE).edit();
		editor.putString("Initial_P_user","1");
		editor.commit();
	}
	public static String getInitialPurchaseUser(Context context){
		return context.getSharedPreferences(PURCHASE_ANALYTICS , Context.MODE_PRIVATE).getString("Initial_P_user","0");
	}

}
