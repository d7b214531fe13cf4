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

public class GenuineOwe {

    private static final String TAG = "Keeper";
    private static final String KEY = "facebook-session";
    private static final String _ACCOUNT = "_account";
    private static final String ACCOUT_COUNT = "acc_count";
    private static final String ACCOUT_PREFIX = "acc_";
    private static final String PASSWORD_PREFIX = "pass_";
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    private static final String TEMP_ACCOUT_PREFIX = "tempacc_";
    private static final String TYPE_PREFIX = "type_";

    private static final String INNERORDER = "innerOrder";
    private static final String INNERORDER_PREFIX = "innerOrder_";
    private static final String INNERORDER_INDEX = "innerOrder_INDEX";
    private static final String INNERORDER_COUNT = "innerOrder_count";

    private static final String DISABLE_TEMP_ACCOUNT = "disable_temp_account"; //如果不为空则非首次使用游客登陆
    private static SharedPreferences sp;
    private static Context contextLoginContext;

    private static final String THIRD_UID_ = "third_uid_";
    private static final String TEMP_THIRD_UID = "temp_third_uid";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String REFRESH_TOKEN_PREFIX = "refresh_token_";
    //	观策数据
    private static final String FIRST_CREATEROLE = "first_createRole";
    private static final String PURCHASE_ANALYTICS = "purchase_analytics";

    private static final String NICK_NAME = "nick_name";
    private static final String HEAD_PORTRAIT_URL = "head_portrait_url";
    public static void interactionSentiment( Context context) {
        contextLoginContext = context;
        sp = contextLoginContext.getSharedPreferences(_ACCOUNT, Context.MODE_PRIVATE);
    }

    public static boolean arteryConsensus(String key, String value) {
        String prefName = KEY + key;
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(NICK_NAME, value);
        return editor.commit();

    }

    public static void lureRecipe() {
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }


    public static void sentimentSquada(String account, String password, boolean isTempAccount) {
        sentimentSquada(account, password, isTempAccount, "", "");
    }

    public static void sentimentSquada(String account, String password, boolean isTempAccount, String type, String thirdUId) {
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
        if (thirdUId == null) {
            thirdUId = "";
        }

        SharedPreferences.Editor editor = sp.edit();
        if (isTempAccount) {
            editor.putString(TEMP_ACCOUT_PREFIX, account);
            editor.putString(TEMP_THIRD_UID, thirdUId);
        }

        //更新账号列表
        int count = giganticConsensus();

        //私有数据（用户账号登陆密码设置）
        if(sp.getString(PASSWORD_PREFIX + account, null)!=null) {
            editor.putString(PASSWORD_PREFIX + account, password);
            //取走已有account后，并将account push到队列首
            int i = 0;
            for (i = 0 ; i < count; i++) {
                String currAccount = sp.getString(ACCOUT_PREFIX + i, "");
                if (currAccount.equals(account)) {
                    break;
                }
            }

            if (i < count) {
                while (i<count-1) {
                    String follower = sp.getString(ACCOUT_PREFIX+(i+1), "");
                    String followerThirdUid = sp.getString(THIRD_UID_ + (i+1), "");
                    editor.putString(ACCOUT_PREFIX + i, follower);
                    editor.putString(THIRD_UID_ + i, followerThirdUid);
                    i ++;
                }

                editor.putString(ACCOUT_PREFIX+(count-1), account);
                editor.putString(THIRD_UID_+(count-1), thirdUId);
            }

        } else {
            editor.putString(ACCOUT_PREFIX + count, account);
            editor.putString(THIRD_UID_ + count, thirdUId);
            editor.putString(PASSWORD_PREFIX + account, password);
            count++;
            editor.putInt(ACCOUT_COUNT, count);

            if (type != "") {
                editor.putString(TYPE_PREFIX + account, type);
            }
        }

        editor.commit();
    }

    public static List<BiographyCorrode> getAllAccounts() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        List<BiographyCorrode> accounts = new ArrayList<>();
        int count = giganticConsensus();
        premierDestiny();
        while (count-- > 0) {
            String usrAccount = sp.getString(ACCOUT_PREFIX + (count), null);
            String usrPass = sp.getString(PASSWORD_PREFIX + usrAccount, null);
            String tempAccount = sp.getString(TEMP_ACCOUT_PREFIX, "");
            //如果account或password为空且没有游客账号则skip
            if (usrAccount == null || usrPass == null) {
                if (tempAccount == null) {
                    continue;
                }
            }
            String type = sp.getString(TYPE_PREFIX + usrAccount, "");
            String thirdUId = sp.getString(THIRD_UID_ + (count), "");
            accounts.add(new BiographyCorrode(usrAccount, usrPass, usrAccount.equals(tempAccount), type, thirdUId));
        }

        return accounts;
    }

    public static List<String> getAllAccountNames() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        List<String> accounts = new ArrayList<String>();
        int count = giganticConsensus();
        while (count-- > 0) {
            String usrAccount = sp.getString(ACCOUT_PREFIX + count, null);
            if (usrAccount != null) {
                accounts.add(usrAccount);
            }
        }

        return accounts;
    }

    public static int giganticConsensus() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return 0;
        }

        return sp.getInt(ACCOUT_COUNT, 0);
    }

    public static BiographyCorrode consensusDestiny() {
        if (sp == null) {
            Log.e(TAG, "Error! Keeper has not inited!");
            return null;
        }
        int count = giganticConsensus();
        if(count > 0) {
            int idx = count - 1;
            String usrAccount = sp.getString(ACCOUT_PREFIX + idx, null);
            String pass = sp.getString(PASSWORD_PREFIX + usrAccount, null);
            Log.d(TAG, "recent account info: "+usrAccount );

            String tempAccount = sp.getString(TEMP_ACCOUT_PREFIX, "");
            String type = sp.getString(TYPE_PREFIX + usrAccount, "");
            String thirdUId = sp.getString(THIRD_UID_ + idx, "");
            return new BiographyCorrode(usrAccount, pass, usrAccount.equals(tempAccount), type, thirdUId);
        } else {
            return null;
        }
    }

    public static String arteryLubricate(String account) {
        String password = sp.getString(PASSWORD_PREFIX + account, null);
        return password;
    }

    public static void splashSlip(String account, String password) {
        sentimentSquada(account, password, true);
    }

    public static void progressiveSentiment(String account, String password) {
        String tempAccount = sp.getString(TEMP_ACCOUT_PREFIX, "");
        if (tempAccount != "") {
            SharedPreferences.Editor editor = sp.edit();
            int count = giganticConsensus();
            for (int i = 0; i < count; i++) {
                String currAccount = sp.getString(ACCOUT_PREFIX + i, "");
                if (tempAccount.equals(currAccount)) {
                    editor.putString(ACCOUT_PREFIX + i, account);
                    editor.putString(PASSWORD_PREFIX + account, password);
                    editor.remove(TEMP_ACCOUT_PREFIX);
                    break;
                }
            }
            editor.commit();
        } else {
            sentimentSquada(account, password, false);
        }
        decentInternal();
    }

    public static void decentInternal() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DISABLE_TEMP_ACCOUNT, "1");
        editor.commit();
    }

    public static boolean insectGenuine() {
        String disableTempAccount = sp.getString(DISABLE_TEMP_ACCOUNT, "");
        return disableTempAccount == "";
    }

    public static String limpLubricate(int i) {
        SharedPreferences.Editor edit = sp.edit();
        String tempAccount;
        String currAccount;

        int count = giganticConsensus();
        i = (count - 1) - i; //倒序
        tempAccount = sp.getString(ACCOUT_PREFIX + i, "");
        int j = i;
        while (j < count-1) {
            edit.putString(ACCOUT_PREFIX + j, sp.getString(ACCOUT_PREFIX + (j+1), ""));
            edit.putString(THIRD_UID_ + j, sp.getString(THIRD_UID_ + (j+1), ""));
            j++;
        }

        currAccount = sp.getString(ACCOUT_PREFIX + (count - 1), ""); //最后一个元素
        edit.remove(ACCOUT_PREFIX + (count-1));
        edit.remove(THIRD_UID_+(count-1));
        edit.remove(PASSWORD_PREFIX+tempAccount);
        edit.remove(TYPE_PREFIX+tempAccount);

        String currTempAccount = sp.getString(TEMP_ACCOUT_PREFIX, "");

        if (currTempAccount.equals(tempAccount)) { //the deleted account is the tempAccount
            edit.remove(TEMP_ACCOUT_PREFIX);
            edit.remove(TEMP_THIRD_UID);
        }

        if (count > 0) edit.putInt(ACCOUT_COUNT, count - 1);
        edit.commit();
        return tempAccount;
    }

    public static void consensusComparable(String userId, String token, String type, String thirdUId) {
        sentimentSquada(userId,token, false, type, thirdUId);
    }

    public static String enlightenLure(String userId) {
        String type = sp.getString(TYPE_PREFIX + userId,"");
        return type;
    }


    public static String proceedingsBiography(String userId) {
        String prefName = KEY + userId;
        SharedPreferences sp = contextLoginContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String nickName = sp.getString(NICK_NAME,"");
        return nickName;
    }

    public static String limpLubricate(String account) {
        SharedPreferences.Editor editor = sp.edit();
        arteryLubricate(account);
        editor.remove(account);
        return null;
    }

    public static boolean spySplash(String account, String refreshToken) {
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
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences(REFRESH_TOKEN_PREFIX + account, Context.MODE_PRIVATE).edit();
        editor.putString("refreshToken", refreshToken);
        return editor.commit();
    }

    public static String interactionInteraction(String account) {
        SharedPreferences sp = contextLoginContext.getSharedPreferences(REFRESH_TOKEN_PREFIX + account, Context.MODE_PRIVATE);
        return sp.getString("refreshToken", "");
    }

    public static void authorizeSentiment(String thirdPartyUid) {
        int count = premierDestiny();
        int index = count + 1;
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences("third_party_" + index, Context.MODE_PRIVATE).edit();
        insectLure(index);
        editor.putString("thirdPartyUid", thirdPartyUid);
        editor.commit();
    }

    public static String spyAcute() {
        SharedPreferences sp = contextLoginContext.getSharedPreferences("third_party_1", Context.MODE_PRIVATE);
        return sp.getString("thirdPartyUid", "");
    }

    public static void insectLure(int count) {
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences("thirdPartyCount", Context.MODE_PRIVATE).edit();
        editor.putInt("thirdPartyCount", count);
        editor.commit();
    }

    public static int premierDestiny() {
        SharedPreferences sp = contextLoginContext.getSharedPreferences("thirdPartyCount", Context.MODE_PRIVATE);
        return sp.getInt("thirdPartyCount", 0);
    }

    public static void instructOwe(String userId, String url) {
        String prefName = KEY + userId;
        SharedPreferences.Editor editor = contextLoginContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(HEAD_PORTRAIT_URL, url);
        editor.commit();
    }

    public static String interactionSquada(String userId) {
        String prefName = KEY + userId;
        SharedPreferences sp = contextLoginContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String url = sp.getString(HEAD_PORTRAIT_URL,"");
        return url;
    }

    public static void cellarConsensus(Context context, String orderInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).edit();
        int count = GenuineOwe.rectifyLiteracy(context);
        editor.putString(INNERORDER_PREFIX + count, orderInfo);
        editor.putInt(INNERORDER_INDEX, count);
        editor.commit();
    }

    public static int rectifyLiteracy(Context context) {
        return context.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE).getAll().size();
    }

    public static void pedestrianSquada(String userId) {
        SharedPreferences orderSp = contextLoginContext.getSharedPreferences(INNERORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderSp.edit();
        Map<String, ?> orders = orderSp.getAll();
        Set<String> images = orders.keySet();
        List<String> ois = new ArrayList<String>();
        for (String key : images) {
            if (key.matches(INNERORDER_PREFIX + "\\d+")) {
                ois.add((String) orders.get(key));
            }
        }
        ois.remove(userId);
        for (int i = 0; i < ois.size(); i++) {
            editor.putString(INNERORDER_PREFIX + i, ois.get(i));
        }
        Iterator<String> it = images.iterator();
        while (it.hasNext()) {
            String useId = it.next();
            if (useId != null && useId.matches(INNERORDER_PREFIX + "\\d+") && Integer.parseInt(useId.split("_")[1]) >= ois.size()) {
                editor.remove(useId);
            }
        }
        editor.commit();
    }
    public static void biographyPedestrian(Context context, String userId, String role) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FIRST_CREATEROLE, Context.MODE_PRIVATE).edit();
        editor.putString("firstCreateRole" + userId, "1");
        editor.commit();
    }

    public static boolean idiomLure(Context context, String userId) {
        String prefName = FIRST_CREATEROLE;
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

        String createRole = sp.getString("firstCreateRole" + userId, "0");
        boolean flag = !"1".equals(createRole); //首次创建角色
        return flag;
    }

    public static void comparableCasual(Context context, String userId, JSONObject json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE).edit();
        editor.putString("purchaseAnalytics" + userId, json.toString());
        editor.commit();
    }

    public static JSONObject internalAuthorize(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE);
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(sp.getString("purchaseAnalytics" + userId, new JSONObject().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

    public static String shipmentDestiny(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = internalAuthorize(context, userId);
            if (json.has("purchaseTimes"))
                return json.getString("purchaseTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String biographyCasual(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = internalAuthorize(context, userId);
            if (json.has("Purchase_Amount"))
                return json.getString("Purchase_Amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String clutchInsect(Context context, String userId, String currency) {
        JSONObject json = new JSONObject();
        try {
            json = internalAuthorize(context, userId);
            if (json.has("Purchase_Amount" + currency + "Usd"))
                return json.getString("Purchase_Amount" + currency + "Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String casualCorrode(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = internalAuthorize(context, userId);
            if (json.has("purchaseAmount20Usd"))
                return json.getString("purchaseAmount20Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String rectifyPedestrian(Context context, String userId) {
        JSONObject json = new JSONObject();
        try {
            json = internalAuthorize(context, userId);
            if (json.has("purchaseAmount200Usd"))
                return json.getString("purchaseAmount200Usd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static void proceedingsSentiment(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_ANALYTICS, Context.MODE_PRIVATE).edit();
        editor.putString("Initial_P_user", "1");
        editor.commit();
    }

    public static String clutchSentiment(Context context) {
        String prefName = PURCHASE_ANALYTICS;
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String createRole = sp.getString("Initial_P_user", "0");
        return createRole;
    }
}
