/*
 * Stores saved login accounts and assorted per-user flags in Android SharedPreferences, all
 * through static methods. init must run first: it keeps the context and opens the "_account" file.
 * That file holds the account list as a count plus index-keyed slots for the account name and
 * third-party uid, with password and type keyed by account name. The highest slot (count-1) holds
 * the account saved most recently, and getAllAccounts and getRecentAccount read from that end.
 * Nicknames, avatars, refresh tokens, third-party uids, in-app orders, role-creation flags and
 * purchase analytics each go into separate named preference files, some opened through the stored
 * context and some through a context passed per call.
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

public class LegacyAccountKeeper {

    private static final String TAG = "Keeper";
    /**
     * Used as a file-name prefix joined with a user id for per-user files, and also as the exact
     * name of the file that clearSessionPrefs empties.
     */
    private static final String KEY = "facebook-session";
    private static final String _ACCOUNT = "_account";
    private static final String ACCOUNT_COUNT = "acc_count";
    /**
     * "acc_" plus a slot index from 0 to count-1; THIRD_UID_ uses the same indices, so the two
     * must be shifted together.
     */
    private static final String ACCOUNT_PREFIX = "acc_";
    private static final String PASSWORD_PREFIX = "pass_";
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    /**
     * Used as a whole key, not a prefix: it holds the name of the single guest account.
     */
    private static final String TEMP_ACCOUNT_PREFIX = "tempacc_";
    private static final String TYPE_PREFIX = "type_";

    private static final String INNERORDER = "innerOrder";
    private static final String INNERORDER_PREFIX = "innerOrder_";
    private static final String INNERORDER_INDEX = "innerOrder_INDEX";
    private static final String INNERORDER_COUNT = "innerOrder_count";

    private static final String DISABLE_TEMP_ACCOUNT = "disable_temp_account"; //如果不为空则非首次使用游客登陆
    /**
     * Null until init; some methods check it and log, while others dereference it directly.
     */
    private static SharedPreferences sp;
    private static Context sContext;

    private static final String THIRD_UID_ = "third_uid_";
    private static final String TEMP_THIRD_UID = "temp_third_uid";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String REFRESH_TOKEN_PREFIX = "refresh_token_";
    //	观策数据
    private static final String FIRST_CREATEROLE = "first_createRole";
    private static final String PURCHASE_ANALYTICS = "purchase_analytics";

    private static final String NICK_NAME = "nick_name";
    private static final String HEAD_PORTRAIT_URL = "head_portrait_url";
    /**
     * Must be called before any other method, because several of them use sContext or sp without a
     * null check.
     */
    public static void init( Context context) {
        sContext = context;
        sp = sContext.getSharedPreferences(_ACCOUNT, Context.MODE_PRIVATE);
    }

    /**
     * Writes to the per-user file KEY + userId; commit is synchronous and returns whether the
     * write succeeded.
     */
    public static boolean saveNickName(String userId, String nickName) {
        String prefName = KEY + userId;
        SharedPreferences.Editor editor = sContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(NICK_NAME, nickName);
        return editor.commit();

    }

    /**
     * Clears only the file named exactly KEY, not the per-user KEY + userId files or the account
     * list.
     */
    public static void clearSessionPrefs() {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Passes an empty type and an empty third-party uid.
     */
    public static void saveAccount(String account, String password, boolean isTempAccount) {
        saveAccount(account, password, isTempAccount, "", "");
    }

    /**
     * Checks run in order: inited, non-empty account, then a password unless this is a guest. Each
     * failure logs and returns without writing anything.
     */
    public static void saveAccount(String account, String password, boolean isTempAccount, String type, String thirdUId) {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return;
        }

        if (account == null || account.length() <= 0) {
            Log.e(TAG, "Error! account can not be empty!");
            return;
        }

        //游客账号没有密码
        if (!(password != null && password.length() > 0) && !isTempAccount) {
            Log.e(TAG, "Error! password can not be null!");
            return;
        }
        // Normalised so that the stored uid slots are never null.
        if (thirdUId == null) {
            thirdUId = "";
        }

        SharedPreferences.Editor editor = sp.edit();
        // A new guest name overwrites the previous one, so only one guest is tracked.
        if (isTempAccount) {
            editor.putString(TEMP_ACCOUNT_PREFIX, account);
            editor.putString(TEMP_THIRD_UID, thirdUId);
        }

        //更新账号列表
        int count = getAccountCount();

        //私有数据（用户账号登陆密码设置）
        if(sp.getString(PASSWORD_PREFIX + account, null)!=null) {
            editor.putString(PASSWORD_PREFIX + account, password);
            //取走已有account后，并将account push到队列首
            int i = 0;
            for (i = 0 ; i < count; i++) {
                String currAccount = sp.getString(ACCOUNT_PREFIX + i, "");
                if (currAccount.equals(account)) {
                    break;
                }
            }

            // When i equals count, the account has a password but no slot, so only the password is
            // updated.
            if (i < count) {
                while (i<count-1) {
                    String follower = sp.getString(ACCOUNT_PREFIX+(i+1), "");
                    String followerThirdUid = sp.getString(THIRD_UID_ + (i+1), "");
                    editor.putString(ACCOUNT_PREFIX + i, follower);
                    editor.putString(THIRD_UID_ + i, followerThirdUid);
                    i ++;
                }

                editor.putString(ACCOUNT_PREFIX+(count-1), account);
                editor.putString(THIRD_UID_+(count-1), thirdUId);
            }

        } else {
            // A new account is appended at slot count and the count is incremented. Example: with
            // count 2 it is written to acc_2 and the count becomes 3.
            editor.putString(ACCOUNT_PREFIX + count, account);
            editor.putString(THIRD_UID_ + count, thirdUId);
            editor.putString(PASSWORD_PREFIX + account, password);
            count++;
            editor.putInt(ACCOUNT_COUNT, count);

            if (type != "") {
                editor.putString(TYPE_PREFIX + account, type);
            }
        }

        // All puts in this method land in a single commit.
        editor.commit();
    }

    /**
     * Walks slots from count-1 down to 0, so the list is newest first. Returns null if init has
     * not run.
     */
    public static List<LegacySavedAccount> getAllAccounts() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        List<LegacySavedAccount> accounts = new ArrayList<>();
        int count = getAccountCount();
        getThirdPartyCount();
        while (count-- > 0) {
            String usrAccount = sp.getString(ACCOUNT_PREFIX + (count), null);
            String usrPass = sp.getString(PASSWORD_PREFIX + usrAccount, null);
            String tempAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
            //如果account或password为空且没有游客账号则skip
            if (usrAccount == null || usrPass == null) {
                if (tempAccount == null) {
                    continue;
                }
            }
            String type = sp.getString(TYPE_PREFIX + usrAccount, "");
            String thirdUId = sp.getString(THIRD_UID_ + (count), "");
            // The guest flag is true when this slot's name equals the stored guest name.
            accounts.add(new LegacySavedAccount(usrAccount, usrPass, usrAccount.equals(tempAccount), type, thirdUId));
        }

        return accounts;
    }

    /**
     * Newest first; slots with no stored name are skipped.
     */
    public static List<String> getAllAccountNames() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        List<String> accounts = new ArrayList<String>();
        int count = getAccountCount();
        while (count-- > 0) {
            String usrAccount = sp.getString(ACCOUNT_PREFIX + count, null);
            if (usrAccount != null) {
                accounts.add(usrAccount);
            }
        }

        return accounts;
    }

    /**
     * Returns 0 both when init has not run and when nothing has been saved.
     */
    public static int getAccountCount() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return 0;
        }

        return sp.getInt(ACCOUNT_COUNT, 0);
    }

    /**
     * The last slot is the account saved or re-saved most recently. Returns null when the list is
     * empty.
     */
    public static LegacySavedAccount getRecentAccount() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        int count = getAccountCount();
        if(count > 0) {
            int idx = count - 1;
            String usrAccount = sp.getString(ACCOUNT_PREFIX + idx, null);
            String pass = sp.getString(PASSWORD_PREFIX + usrAccount, null);
            Log.d(TAG, "recent account info: "+usrAccount );

            String tempAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
            String type = sp.getString(TYPE_PREFIX + usrAccount, "");
            String thirdUId = sp.getString(THIRD_UID_ + idx, "");
            return new LegacySavedAccount(usrAccount, pass, usrAccount.equals(tempAccount), type, thirdUId);
        } else {
            return null;
        }
    }

    /**
     * Returns null for an account that was never saved.
     */
    public static String getPassword(String account) {
        return sp.getString(PASSWORD_PREFIX + account, null);
    }

    public static void saveTempAccount(String account, String password) {
        saveAccount(account, password, true);
    }

    /**
     * Turns the stored guest into a regular account by renaming its slot in place, so it keeps its
     * position. It stores the password under the new name and clears the guest marker. With no
     * guest stored, it saves a new regular account instead. Either way, guest login is disabled
     * afterwards.
     */
    public static void replaceTempAccount(String account, String password) {
        String tempAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");
        if (tempAccount != "") {
            SharedPreferences.Editor editor = sp.edit();
            int count = getAccountCount();
            for (int i = 0; i < count; i++) {
                String currAccount = sp.getString(ACCOUNT_PREFIX + i, "");
                // If the guest name is not found in any slot, nothing is changed and the guest
                // marker stays.
                if (tempAccount.equals(currAccount)) {
                    editor.putString(ACCOUNT_PREFIX + i, account);
                    editor.putString(PASSWORD_PREFIX + account, password);
                    editor.remove(TEMP_ACCOUNT_PREFIX);
                    break;
                }
            }
            editor.commit();
        } else {
            saveAccount(account, password, false);
        }
        disableTempAccount();
    }

    /**
     * Any non-empty value marks guest login as already used.
     */
    public static void disableTempAccount() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DISABLE_TEMP_ACCOUNT, "1");
        editor.commit();
    }

    public static boolean isTempAccountEnabled() {
        return sp.getString(DISABLE_TEMP_ACCOUNT, "") == "";
    }

    /**
     * The index counts from the newest account, matching the order of getAllAccounts. Example:
     * with count 3, index 2 maps to slot 0; slots 1 and 2 shift down to 0 and 1, the old slot 2 is
     * removed, and the count becomes 2. Returns the removed account's name.
     */
    public static String removeAccount(int index) {
        SharedPreferences.Editor edit = sp.edit();
        String tempAccount;
        String currAccount;

        int count = getAccountCount();
        index = (count - 1) - index; //倒序
        tempAccount = sp.getString(ACCOUNT_PREFIX + index, "");
        int j = index;
        // Shifts each later name and uid down one slot to close the gap.
        while (j < count-1) {
            edit.putString(ACCOUNT_PREFIX + j, sp.getString(ACCOUNT_PREFIX + (j+1), ""));
            edit.putString(THIRD_UID_ + j, sp.getString(THIRD_UID_ + (j+1), ""));
            j++;
        }

        currAccount = sp.getString(ACCOUNT_PREFIX + (count - 1), ""); //最后一个元素
        edit.remove(ACCOUNT_PREFIX + (count-1));
        edit.remove(THIRD_UID_+(count-1));
        // The password and type are keyed by name, so they are removed using the name of the
        // deleted account.
        edit.remove(PASSWORD_PREFIX+tempAccount);
        edit.remove(TYPE_PREFIX+tempAccount);

        String currTempAccount = sp.getString(TEMP_ACCOUNT_PREFIX, "");

        // Deleting the guest also clears the guest name and its third-party uid.
        if (currTempAccount.equals(tempAccount)) { //the deleted account is the tempAccount
            edit.remove(TEMP_ACCOUNT_PREFIX);
            edit.remove(TEMP_THIRD_UID);
        }

        // The guard keeps the stored count from going below zero.
        if (count > 0) edit.putInt(ACCOUNT_COUNT, count - 1);
        edit.commit();
        return tempAccount;
    }

    public static void saveAccountWithType(String account, String password, String type, String thirdUId) {
        saveAccount(account,password, false, type, thirdUId);
    }

    /**
     * Returns an empty string when no type was recorded.
     */
    public static String getRegisterType(String account) {
        return sp.getString(TYPE_PREFIX + account,"");
    }


    public static String getNickName(String userId) {
        String prefName = KEY + userId;
        SharedPreferences sp = sContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getString(NICK_NAME,"");
    }

    public static String removeAccount(String account) {
        SharedPreferences.Editor editor = sp.edit();
        getPassword(account);
        editor.remove(account);
        return null;
    }

    /**
     * Validates like saveAccount, then writes to a file named per account. Returns false on any
     * failed check, otherwise the commit result.
     */
    public static boolean saveRefreshToken(String account, String refreshToken) {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return false;
        }
        if (account == null || account.length() <= 0) {
            Log.e(TAG, "Error! account can not be empty!");
            return false;
        }
        if (refreshToken == null || refreshToken.length() <= 0) {
            Log.e(TAG, "Error! password can not be null!");
            return false;
        }
        SharedPreferences.Editor editor = sContext.getSharedPreferences(REFRESH_TOKEN_PREFIX + account, Context.MODE_PRIVATE).edit();
        editor.putString("refreshToken", refreshToken);
        return editor.commit();
    }

    /**
     * Returns an empty string when no token was stored for the account.
     */
    public static String getRefreshToken(String account) {
        SharedPreferences sp = sContext.getSharedPreferences(REFRESH_TOKEN_PREFIX + account, Context.MODE_PRIVATE);
        return sp.getString("refreshToken", "");
    }

    /**
     * Each uid goes into its own file "third_party_" + n, with n starting at 1. The counter lives
     * in the separate "thirdPartyCount" file and is committed before the uid. Example: with count
     * 0, the uid is written to third_party_1 and the count is set to 1.
     */
    public static void saveThirdPartyUid(String thirdPartyUid) {
        int count = getThirdPartyCount();
        int index = count + 1;
        SharedPreferences.Editor editor = sContext.getSharedPreferences("third_party_" + index, Context.MODE_PRIVATE).edit();
        setThirdPartyCount(index);
        editor.putString("thirdPartyUid", thirdPartyUid);
        editor.commit();
    }

    /**
     * Reads the file written by the first saveThirdPartyUid call.
     */
    public static String getFirstThirdPartyUid() {
        SharedPreferences sp = sContext.getSharedPreferences("third_party_1", Context.MODE_PRIVATE);
        return sp.getString("thirdPartyUid", "");
    }

    public static void setThirdPartyCount(int count) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences("thirdPartyCount", Context.MODE_PRIVATE).edit();
        editor.putInt("thirdPartyCount", count);
        editor.commit();
    }

    public static int getThirdPartyCount() {
        SharedPreferences sp = sContext.getSharedPreferences("thirdPartyCount", Context.MODE_PRIVATE);
        return sp.getInt("thirdPartyCount", 0);
    }

    public static void saveHeadPortraitUrl(String userId, String url) {
        String prefName = KEY + userId;
        SharedPreferences.Editor editor = sContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(HEAD_PORTRAIT_URL, url);
        editor.commit();
    }

    public static String getHeadPortraitUrl(String userId) {
        String prefName = KEY + userId;
        SharedPreferences sp = sContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getString(HEAD_PORTRAIT_URL,"");
    }

    /**
     * The slot number is the number of keys already in the file, and that count includes
     * INNERORDER_INDEX. Example: in an empty file the first order goes to innerOrder_0 and the
     * index key is added; the next order then gets count 2 and goes to innerOrder_2.
     */
    public static void saveInnerOrder(Context context, String orderInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).edit();
        int count = LegacyAccountKeeper.getInnerOrderCount(context);
        editor.putString(INNERORDER_PREFIX + count, orderInfo);
        editor.putInt(INNERORDER_INDEX, count);
        editor.commit();
    }

    /**
     * Counts every key in the file, not only order entries.
     */
    public static int getInnerOrderCount(Context context) {
        return context.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).getAll().size();
    }

    /**
     * Collects the values under innerOrder_<digits> keys, drops the first entry equal to
     * orderInfo, and rewrites the rest packed into slots 0..n-1. Keys at n or above are then
     * removed. Because the values come from map iteration, their relative order may change.
     * Example: slots 0 and 2 hold A and B; removing A writes B to slot 0 and deletes slot 2.
     */
    public static void removeInnerOrder(String orderInfo) {
        SharedPreferences orderSp = sContext.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderSp.edit();
        Map<String, ?> orders = orderSp.getAll();
        Set<String> keys = orders.keySet();
        List<String> orderList = new ArrayList<String>();
        for (String key : keys) {
            // INNERORDER_INDEX and INNERORDER_COUNT do not match this pattern, so they are never
            // collected or rewritten.
            if (key.matches(INNERORDER_PREFIX + "\\d+")) {
                orderList.add((String) orders.get(key));
            }
        }
        orderList.remove(orderInfo);
        for (int i = 0; i < orderList.size(); i++) {
            editor.putString(INNERORDER_PREFIX + i, orderList.get(i));
        }
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String orderKey = it.next();
            // The prefix contains one underscore, so part 1 of the split is the slot number.
            if (orderKey != null && orderKey.matches(INNERORDER_PREFIX + "\\d+") && Integer.parseInt(orderKey.split("_")[1]) >= orderList.size()) {
                editor.remove(orderKey);
            }
        }
        editor.commit();
    }
    /**
     * Records "1" for the user; the role value is not stored.
     */
    public static void markRoleCreated(Context context, String userId, String role) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FIRST_CREATEROLE, Context.MODE_PRIVATE).edit();
        editor.putString("firstCreateRole" + userId, "1");
        editor.commit();
    }

    /**
     * Returns true until markRoleCreated has run for this user.
     */
    public static boolean isFirstCreateRole(Context context, String userId) {
        String prefName = FIRST_CREATEROLE;
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

        String createRole = sp.getString("firstCreateRole" + userId, "0");
        boolean flag = !"1".equals(createRole); //首次创建角色
        return flag;
    }

    /**
     * Replaces the user's whole stored JSON object.
     */
    public static void savePurchaseAnalytics(Context context, String userId, JSONObject json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE).edit();
        editor.putString("purchaseAnalytics" + userId, json.toString());
        editor.commit();
    }

    /**
     * Falls back to an empty object when nothing is stored or the stored text fails to parse.
     */
    public static JSONObject getPurchaseAnalytics(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE);
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(sp.getString("purchaseAnalytics" + userId, new JSONObject().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * Each purchase getter returns "0" when its key is missing or cannot be read as a string.
     */
    public static String getPurchaseTimes(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = getPurchaseAnalytics(context, userId);
            if (json.has("purchaseTimes"))
                return json.getString("purchaseTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getPurchaseAmount(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = getPurchaseAnalytics(context, userId);
            if (json.has("Purchase_Amount"))
                return json.getString("Purchase_Amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * The key is built as "Purchase_Amount" + currency + "Usd".
     */
    public static String getPurchaseAmountUsd(Context context, String userId, String currency) {
        JSONObject json = new JSONObject();
        try {
            json = getPurchaseAnalytics(context, userId);
            if (json.has("Purchase_Amount" + currency + "Usd"))
                return json.getString("Purchase_Amount" + currency + "Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getPurchaseAmount20Usd(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = getPurchaseAnalytics(context, userId);
            if (json.has("purchaseAmount20Usd"))
                return json.getString("purchaseAmount20Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getPurchaseAmount200Usd(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = getPurchaseAnalytics(context, userId);
            if (json.has("purchaseAmount200Usd"))
                return json.getString("purchaseAmount200Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static void markInitialPurchaseUser(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE).edit();
        editor.putString("Initial_P_user", "1");
        editor.commit();
    }

    /**
     * Returns "0" until markInitialPurchaseUser has been called.
     */
    public static String getInitialPurchaseUser(Context context) {
        String prefName = PURCHASE_ANALYTICS;
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getString("Initial_P_user", "0");
    }
}
