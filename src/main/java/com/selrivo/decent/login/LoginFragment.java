/*
 * Drives the first login screen. onCreate reads the login_way extra and registers this fragment
 * for SDK results, onCreateView picks a layout from that value, and onViewCreated wires the
 * buttons and the Facebook and Google icons. Clicks lead to one of three server flows: login with
 * account and password; quickLogin, which sends no credentials and hands its result to the bind
 * state; or a provider SDK sign-in whose result comes to onResult and goes on through
 * thirdPartyLogin and oauthLogin. The password and provider flows end in onLoginSuccess, which
 * saves the account, updates LoginSession and finishes the Activity, while static flags carry
 * provider state between these callbacks.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LoginPluginListener;
import com.selrivo.decent.model.AccountKeeper;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.AccountInfoHolder;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 第一次登录界面
 */
public class LoginFragment extends BaseLoginFragment implements View.OnClickListener, LoginPluginListener {
    /**
     * Flags are static, so they persist across instances of this screen for the life of the
     * process. A successful third-party result (onResult code 0) sets isChangeAccount false and
     * isOauthNew true. thirdPartyLogin consumes isOauthNew, and saveOrchangeNickName sets
     * isChangeAccount back to true.
     */
    public static String TAG = "LoginFragment";

    // 网络登录返回码
    private static final int STATUS_OK = 0;

    private static boolean isOauthFromThirdPartyLogin = false;

    private static boolean isChangeAccount = true;
    private static boolean isOauthNew = false;

    private static boolean isRefreshNew = false;

    private int[] mUserIconIds;

    /**
     * Value of the login_way intent extra, read once in onCreate; "0" and "8" choose a layout, "6"
     * hides the quick-login button, and it stays null when the Activity has no extras.
     */
    private String loginWay;

    // 登录、关闭、快速登陆按钮
    private Button mButtonLogin, mButtonLoginClose, mButtonQuckLogin;

    // 第三方登陆ViewStub
    private ViewStub mViewStubThirdpatyLogin;

    private String mToken,mUid;

    /**
     * mBindAccount holds the account name returned by quickLogin; while it is non-empty,
     * onLoginSuccess replaces the temporary account with mUser and mPassword instead of saving a
     * new one. mQuickUser takes the typed name when the login button is pressed with a temporary
     * account selected.
     */
    private String mBindAccount, mBindPassword,mQuickUser;

    /**
     * The last clicked view, made clickable again by onResult when an SDK result arrives.
     */
    private View mView,mButtonBindAccount;

    /**
     * When false, login reads the stored password for the account instead of the password field;
     * setNeedPassword keeps it in step with the base class.
     */
    private boolean mNeedPassword = true;

    /**
     * Kept so onActivityResult can close the forgot-password dialog after a password change.
     */
    private NoticeDialog mDialog;

    /**
     * Provider uid read from the SDK in onResult for the provider in mSdkName.
     */
    String userInfo = "";

    /**
     * Provider user name fetched by saveOrchangeNickName while isChangeAccount is false;
     * onLoginSuccess prefers it for the welcome text.
     */
    private String name = "";

    /**
     * Provider keys; each one builds the view id id_button_<name> and the string key
     * string_<name>_login, and onClick matches clicks against the same ids.
     */
    private List<String> loginSdkNames = new ArrayList<String>();
    /**
     * Provider uid captured by thirdPartyLogin; onLoginSuccess uses it as the key for the refresh
     * token and passes it to saveAccountWithType.
     */
    private String thirdPartyUId = "";
    
    /**
     * Provider chosen by the last icon click or by the retry in oauthLogin; onResult uses it to
     * query the SDK.
     */
    private String mSdkName = "";
    
    /**
     * Set by onActivityResult after a password change that returns a non-empty name; the next
     * login-button press then runs login once and clears it, unless isSelectAccount is set.
     */
    private boolean isChangePassword = false;
    
    private boolean isOauthLoginedAgain = false;//是否已又一次第三方登陆过了
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Extras may be absent, which leaves loginWay null; getActivity() must be non-null at
            // this point.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                    loginWay = bundle.getString("login_way");
            } 
            // Registering this fragment with PluginManager is what routes provider SDK results
            // back into onResult.
            UIUtils.setLoginState(LoginStateCallback.STATE_LOGIN);
            LoginSession.init(this);
            PluginManager.setLoginPluginListener(this);
            // The language is applied only when one is set, and before onCreateView inflates any
            // layout.
            if (InsectSquada.getLanguage() != null) {
                    SdkUtils.setAppLocale(mContext, InsectSquada.getLanguage());
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only login_way "0" and "8" have a layout; any other value, null included, returns no
        // view, and then onViewCreated is not called. Calling equals on the literal keeps a null
        // loginWay from throwing.
        if ("0".equals(loginWay)) {
                return inflater.inflate(getResLayoutId("idiom_owe"), container, false);
        }
        if ("8".equals(loginWay)) {
                return inflater.inflate(getResLayoutId("splash_genuine"), container, false);
        }
        else {
            return null;
        }
    }

    @Override
    public void onPause() {          
            super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Ids are looked up by name, so both layouts must define them; the login, close and
            // quick-login buttons, and the forgot-password button from the base class, are
            // null-checked before listeners are set, but the ViewStub is not.
            mButtonLogin = (Button) view.findViewById(getResId("id_button_login"));
            mButtonLoginClose = (Button) view.findViewById(getResId("id_button_login_close"));
            mButtonQuckLogin = (Button) view.findViewById(getResId("id_button_quickLogin"));
            mViewStubThirdpatyLogin = (ViewStub) view.findViewById(getResId("id_viewstub_thirdpatylogin"));

            // 初始化第三方登录
            loginSdkNames.clear();
            loginSdkNames.add("facebook");
            loginSdkNames.add("google");
            // The stub must be inflated before the loop, since the provider icons live in the
            // inflated layout; each icon id must exist there or setVisibility is called on null.
            mViewStubThirdpatyLogin.setLayoutResource(getResLayoutId("corrode_idiom"));
            mViewStubThirdpatyLogin.inflate();
            for (String name : loginSdkNames) {
                    ImageView img = (ImageView) view.findViewById(getResId("id_button_" + name));
                    img.setVisibility(View.VISIBLE);
                    img.setOnClickListener(this);
                    getResString("string_" + name + "_login");
            }
            if (mButtonLogin != null) {
                    mButtonLogin.setOnClickListener(this);
            }
            if (mButtonForgetPassword != null) {
                    mButtonForgetPassword.setOnClickListener(this);
            }
            if (mButtonLoginClose != null) {
                    mButtonLoginClose.setOnClickListener(this);
            }
            View buttonRegist = view.findViewById(getResId("id_button_regist"));
            if (buttonRegist != null) {
                    buttonRegist.setOnClickListener(this);
            }

            if (mButtonQuckLogin != null) {

                    // Both branches attach the listener. Visibility changes only when
                    // getAccountCount() is zero or less, and the button is hidden only for loginWay
                    // "6".
                    if (LoginSession.isTempAccountEnabled()) {
                        mButtonQuckLogin.setOnClickListener(this);
                    }else {
                        mButtonQuckLogin.setOnClickListener(this);
                        if (AccountKeeper.getAccountCount() <= 0) {
                            if("6".equals(loginWay)){
                                    mButtonQuckLogin.setVisibility(View.GONE);
                            }else {
                                mButtonQuckLogin.setVisibility(View.VISIBLE);
                            }
                        }
                    } 
            }
            // With a recent saved account the password is not needed, forgot-password is hidden
            // and the quick-login label follows the account's temporary flag; with none, a
            // password is required and forgot-password is shown.
            mSeclectUserData = LoginSession.getRecentAccount();
            if (mSeclectUserData != null) {
                    setNeedPassword(false);
                    mButtonForgetPassword.setVisibility(View.GONE);
                    setUserText(mSeclectUserData);
                    selectTempAccount(mSeclectUserData.isTempAccount());
            }else{
                mButtonForgetPassword.setVisibility(View.VISIBLE);
                setNeedPassword(true);
            }

            // The base class reports edits: an editable user field turns the password requirement
            // on, and picking a temporary account updates mSelectedTempAccount.
            setOnChangeEditTextStateListener(new OnChangeEditTextStateListener() {

                    @Override
                    public void onEditable(boolean isEditable) {
                            setNeedPassword(isEditable);
                    }

                    @Override
                    public void onSelectTempAccount(boolean isTempAccount) {
                            selectTempAccount(isTempAccount);
                    }
            });
    }

    /**
     * Switches to manual entry through the base class, then hides quick login for login_way "6"
     * and otherwise shows it and attaches the click listener again.
     */
    @Override
    protected void gotoInputUserView() {
            super.gotoInputUserView();
            if (mButtonQuckLogin != null) {
                if("6".equals(loginWay)){
                   mButtonQuckLogin.setVisibility(View.GONE);
                }else{
                   mButtonQuckLogin.setVisibility(View.VISIBLE);
                   mButtonQuckLogin.setOnClickListener(this);
                }
            }
    }

    /**
     * Stores the choice in the base-class flag mSelectedTempAccount; the quick-login label is
     * reset only for a non-temporary account, and a temporary choice keeps the current label.
     */
    private void selectTempAccount(boolean isTempAccount) {
            mSelectedTempAccount = isTempAccount;
            if (!isTempAccount) {
                    if (mButtonQuckLogin != null) {
                            mButtonQuckLogin.setText(getResString("string_overhead_idiom"));
                    }
            }

    }

    /**
     * The label is reset whenever a password is needed or the selection is not temporary, so it is
     * kept only for a temporary account that needs no password; the flag then goes to the base
     * class.
     */
    @Override
    public void setNeedPassword(boolean needPassword) {
            mNeedPassword = needPassword;
            if (needPassword || !mSelectedTempAccount) {
                    if (mButtonQuckLogin != null) {
                            mButtonQuckLogin.setText(getResString("string_overhead_idiom"));
                    }
            }
            super.setNeedPassword(needPassword);
    }

    /**
     * The fixed buttons are matched first in one if-else chain, and the provider icons in the loop
     * after it, so a click on a provider icon falls through the whole chain to the loop.
     */
    @Override
    public void onClick(View v) {
            mView = v;

            System.out.println("mSeclectUserData====");
            System.out.println(mSeclectUserData);

            if (mSeclectUserData != null) {
                    System.out.println("mSeclectUserData.getType():"+mSeclectUserData.getType());
            }
            if (v.getId() == getResId("id_button_quickLogin")) {
                        // The button stays disabled until the quickLogin callback fails; on
                        // success the screen moves to the bind state with it still disabled.
                        UIUtils.setClickable(mButtonQuckLogin, false);
                        if (!mNeedPassword && mSelectedTempAccount) {
                                quickLogin();
                        } else {
                                quickLogin();
                        }
                }else if (v.getId() == getResId("id_button_regist")) {
                        mChangeListener.onChangeFragment(LoginStateCallback.STATE_REGIST, LoginStateCallback.STATE_LOGIN);
                    } else if (v.getId() == getResId("id_button_forget_password")) {
                        // Disabled here and enabled again at the end of showForgetPasswordDialog.
                        UIUtils.setClickable(mButtonForgetPassword, false);
                        showForgetPasswordDialog();
                   } else if (v.getId() == getResId("id_button_login_close")) {
                        // The host listener hears of the cancel before the Activity closes;
                        // mContext must be an Activity.
                        InsectSquada.getLoginListener().onLoginCanceled();
                        ((Activity) mContext).finish();
                   } else if (v.getId() == getResId("id_button_login")) {
                        // The flow is picked in this order: a pending login after a password
                        // change, then a selected temporary account, then a remembered account
                        // with a provider type, else a plain password login. Only the first branch
                        // clears isChangePassword.
                        UIUtils.setClickable(mButtonLogin, false);
                       mEditText_user.getText().toString();

                       if (isChangePassword && !isSelectAccount) {
                               System.out.println("=======login1");
                               login();
                               isChangePassword = false;
                               return;
                       } else if(mSelectedTempAccount) {
                               System.out.println("=======login2");
                               mQuickUser = mEditText_user.getText().toString();
                               quickLogin();
                       } else if(mSeclectUserData != null && mSeclectUserData.getType().length() > 0 
                               && !(mSeclectUserData.getType().equals(""))){
                               System.out.println("=======login2");
                               // The remembered account's stored password value is sent where the
                               // provider flow expects its token.
                               thirdPartyLogin(mSeclectUserData.getType(), mSeclectUserData.getPassword());
                       } else {
                               System.out.println("=======login3");
                               login();
                       }
                } 

                // A match records the provider in mSdkName, starts its SDK sign-in and shows a
                // loading dialog that onResult or the oauthLogin callback later dismisses.
                for (String name : loginSdkNames) {
                        int resId = getResId("id_button_" + name);
                        if (v.getId() == resId) {
                                // onLoginSuccess sets this flag back to false.
                                if (LoginSession.hasAccounts()) {
                                        InsectSquada.setThirdPartyPressed(true);
                                }
                                // Stops here without starting the SDK once setThirdPartyPressed(true)
                                // above has already run.
                                if (UIUtils.isFastDoubleClick()) {
                                        return;
                                }
                                mSdkName = name;
                                // 调用第三方SDK来启动登陆
                                PluginManager.setSdkName(name);
                                ApiClient.newInstance().thirdPartyLogin(name);
                                UIUtils.showLoadingDialog(mContext);
                        }
                }

    }

    /**
     * Copies an asset of the same name into the cache directory. A cached file over 10 bytes
     * counts as present and returns true without reading the asset, so a 5-byte file is rewritten
     * and an 11-byte one is kept. Returns false when the file cannot be created or a read or write
     * throws.
     */
    private boolean copyAssetToCache(String fileName) {
            try {
                    byte[] buffer = null;
                    File cacheDir = mContext.getCacheDir();
                    if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                    }
                    File file = new File(cacheDir, fileName);
                    if (!file.exists()) {
                            if (!file.createNewFile()) {
                                    return false;
                            }
                    } else if (file.length() > 10) {
                            return true;
                    }
                    InputStream is = mContext.getAssets().open(fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1; only byteCount bytes are
                    // written each time, because the last chunk is usually shorter than the
                    // buffer.
                    buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                            // buffer字节
                            fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                    is.close();
                    fos.close();
            } catch (IOException e) {
                    e.printStackTrace();
                    return false;
            }
            return true;
    }

    @Override
    public void onResult(int resultCode, String userName) {
          // Runs for every result code before the switch, so the clicked view can be pressed
          // again.
          UIUtils.setClickable(mView, true);
            switch (resultCode) {
            // Code 0 is a successful third-party sign-in. The flags arm the one-time capture in
            // thirdPartyLogin and the nickname update in saveOrchangeNickName.
            case ACTION_RET_LOGIN_SUCCEED:
                isChangeAccount = false;
                isOauthNew = true;
                LoginSession.setOauthNew(true);
                // getLoginUid and the later type comparisons need a non-null name.
                if(mSdkName == null) {
                    mSdkName = "";
                }
                
                userInfo = PluginManager.getLoginUid(mSdkName);
                // The SDK session id becomes the token that oauthLogin sends to the server.
                thirdPartyLogin(mSdkName, PluginManager.getLoginSessionId());
                
                break;
            // Code 5 returns without the dismissLoadingDialog call that other failures make.
            case 5:
                    break;
            default:
                    UIUtils.dismissLoadingDialog(mContext);
                    break;
            }
    }

    /**
     * 第三方登陆
     * @param type
     * @param tk
     */
    private void thirdPartyLogin(final String type, final String tk) {
        getLastAccountInfo();
        // Only the first call after a successful SDK result refreshes thirdPartyUId.
        // onLoginSuccess later stores it for google or facebook.
        if (isOauthNew) {
            isOauthNew = false;
            isRefreshNew = true;
            thirdPartyUId = PluginManager.getLoginUid(type);
        }
        System.out.println("----oauthLogin2======before");
        oauthLogin(type, tk);
     }
    
     /**
      * Called from the oauthLogin success callback before onLoginSuccess. Example: with "u1"
      * remembered, server id "u2" and provider name "Ann", a different stored nickname for "u2" is
      * replaced, then the differing ids save "Ann" again and set isChangeAccount to true.
      */
     private void saveOrchangeNickName(String type,String lastCuuid, String currCuuid) {
         if (!isChangeAccount) {
             System.out.println("isChangeAccount:" + isChangeAccount);
             name = PluginManager.getLoginUserName();
         }
         
         // oldNickName is non-null inside this block, and a null or empty name never replaces it.
         if (LoginSession.getNickName(currCuuid) != null) {
             String oldNickName = LoginSession.getNickName(currCuuid);
             if (name != null && name.length() > 0 && !oldNickName.equals(name)) {
                 AccountKeeper.saveNickName(currCuuid, name);
                 PluginManager.saveLoginSession(currCuuid);
             }
         } 

         // lastCuuid must be non-null; oauthLogin passes "" when no user is remembered. Saving
         // sets isChangeAccount true, so the name is written once per SDK success.
         if (!(lastCuuid.equals(currCuuid)) && !isChangeAccount) {
             AccountKeeper.saveNickName(currCuuid, name);
             PluginManager.saveLoginSession(currCuuid);
             isChangeAccount = true;
         }
     }

     /**
      * If the typed text is a key in userInfos, its value replaces it as the account name. An
      * invalid account or password makes the button clickable again and returns before any request
      * or loading dialog.
      */
     public void login() {
             mUser = mEditText_user.getText().toString();
             String userName = userInfos.get(mUser);
            if (userName != null && userName.length() > 0) {
                    mUser = userName;
            }
            if (mNeedPassword) {
                    mPassword = mEditText_password.getText().toString();
            } else {
                    mPassword = LoginSession.getPassword(mUser);
            }

            if (!SdkUtils.isValidAccount(mContext, mUser)) {
                    UIUtils.setClickable(mButtonLogin, true);
                    return;
            }

            if (!SdkUtils.isValidPassword(mContext, mPassword)) {
                    UIUtils.setClickable(mButtonLogin, true);
                    return;
            }

            // Every showLoadingDialog before a request is matched by dismissLoadingDialog in its
            // callback, on both success and failure.
            UIUtils.showLoadingDialog(mContext);
            ApiClient.newInstance().login2(mUser, mPassword, new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int status, Bundle data) {
                            Log.d(TAG, "receive code:" + status);
                            if (status == STATUS_OK) {
                                    // 登陆成功
                                    InsectSquada.setLoginType("");   
                                    onLoginSuccess(data.getString("userId"), data.getString("token"));
                            } else {
                                    // 返回错误
                                    UIUtils.showErrorCodeToast(mContext, status);
                                    UIUtils.setClickable(mButtonLogin, true);
                            }
                            UIUtils.dismissLoadingDialog(mContext);
                    }
            });
     }

    /**
     * Requests an account without credentials. On success the account, userId and token go into
     * AccountInfoHolder and the screen switches to the bind state; onLoginSuccess is not called
     * here, so the Activity stays open.
     */
    public void quickLogin() {
             UIUtils.showLoadingDialog(mContext);
            ApiClient.newInstance().quickLogin2(new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int status, Bundle data) {
                            if (status == STATUS_OK) {
                                    // 登陆成功
                                if(PluginManager.getBindingAccount().equals("yes")){
                                    mBindAccount = data.getString("userAccount");
                                } else {
                                    mBindAccount = data.getString("Account");
                                }
                                data.getString("userAccount");
                                data.getString("Account");
                                
                                    String userId2 = data.getString("userId");
                                    String token2 = data.getString("token");
                                    Map<String,String> qAccountInfo = new HashMap<String,String>();
                                    qAccountInfo.put("account", mBindAccount);
                                    qAccountInfo.put("userId", userId2);
                                    qAccountInfo.put("token", token2);
                                    AccountInfoHolder.setQAccountInfo(qAccountInfo);

                                    mChangeListener.onChangeFragment(LoginStateCallback.STATE_BIND, LoginStateCallback.STATE_LOGIN);
                            } else {
                                    // 返回错误
                                    UIUtils.showErrorCodeToast(mContext, status);
                                    // Both buttons are enabled again because either one can start
                                    // this request.
                                    UIUtils.setClickable(mButtonLogin, true);
                                    UIUtils.setClickable(mButtonQuckLogin, true);
                            }
                            UIUtils.dismissLoadingDialog(mContext);
                    }
            });
    }

    /**
     * Used by the password login; the empty thirdToken and type make onLoginSuccess take the plain
     * saveAccount path unless mBindAccount is set.
     */
    private void onLoginSuccess(String mUID, String token) {
        onLoginSuccess(mUID, "", "", token);
    }
    
    /**
     * Shared end of the password and provider logins: it reports the event, saves the account,
     * updates the session and finishes the Activity. type is "" for a password login and the
     * provider key otherwise, and must be non-null because of the equals calls.
     */
    private void onLoginSuccess(String userId,String thirdToken,String type,String token) {
        Hashtable<String, Object> loginResults = getLoginUId(userId);
        
        // isNewAccount runs before the account is saved below, otherwise userId would always be
        // found; a provider login reports Register only for a new userId, and a password login
        // reports login with the getLoginUId results.
        if (!"".equals(type)) {
            type.substring(0, 1).toUpperCase();
            type.substring(1, type.length());
            if (isNewAccount(userId)) {
                InsectSquada.destinyPremier("Register");
            }
        } else {
            InsectSquada.destinyPremier("login",loginResults);
        }
        if (mBindAccount != null && mBindAccount.length() > 0) {
           LoginSession.replaceTempAccount(mUser,mPassword);
        } else {
            // A provider account is saved by userId with its token and provider uid, and the
            // refresh token is stored only when both the uid and the token are non-empty;
            // getRecentAccount() must then return the saved account, non-null.
            if (type.equals("google") || type.equals("facebook")) {
                    if (thirdPartyUId != null && thirdPartyUId.length() > 0) {
                            String i18nId = PluginManager.getLoginRefreshToken();
                            if (i18nId != null && i18nId.length() > 0) {
                                    LoginSession.saveRefreshToken(thirdPartyUId, i18nId);
                            }
                    }
                    LoginSession.saveAccountWithType(userId, thirdToken, type, thirdPartyUId);
                    PluginManager.setRecentAccount(AccountKeeper.getRecentAccount().getAccount());
                    PluginManager.setRecentAccountType(AccountKeeper.getRecentAccount().getType());
            } else {
                    System.out.println("saveAccount======="+userId);
                    LoginSession.saveAccount(mUser, mPassword, type);            
            }
        }

        LoginSession.setLoginType(type);
        LoginSession.setUserAccount(mUser);

        if (mEditText_user != null) {
                LoginSession.setEditAccount(mEditText_user.getText().toString());
        }
        LoginSession.setCreateAccount(false);
        LoginSession.notifyLoginSuccess(mContext, userId, token);

        // For a provider login the welcome name is, in order: name from saveOrchangeNickName, the
        // SDK user name, the stored nickname for userId, else userId itself.
        String i18nName = LoginSession.getNickName(userId);
        System.out.println(i18nName);
        if (type.equals("google") || type.equals("facebook")) {
            mUser = userId;
            String nickName;
            if (name != null && name.length() > 0) {
                    nickName = name;
            } else {
                    nickName = PluginManager.getLoginUserName();
            }
              if (nickName != null && nickName.length() > 0) {
                      mUser = nickName;
              }else if (i18nName != null && i18nName.length() > 0) {
                      mUser= i18nName;
              }
        }
        
        InsectSquada.setThirdPartyPressed(false);
        UIUtils.showWelcomeToast(mContext, mUser);
        ((Activity) mContext).finish();
    }


    /**
     * The account is prefilled only when LoginSession holds a password for the typed name. Help
     * text comes from the forgetPasswordHelp config entry, with each literal backslash-c turned
     * into a newline, so "A\cB" shows on two lines; getConfigInfo() must be non-null.
     */
    private void showForgetPasswordDialog() {
            mDialog = new NoticeDialog(mContext, 0);
            String str = mEditText_user.getText().toString();
            if (LoginSession.getPassword(str) != null) {
                    mDialog.setAccount(str);
            }
            mDialog.setTitle(getResString("string_casual_lure"));
            String argument = PluginManager.getConfigInfo().get("forgetPasswordHelp");
            if (argument != null) {
                    mDialog.setContentText(argument.replace("\\c", "\n"));
            }
            mDialog.show();
            UIUtils.setClickable(mButtonForgetPassword, true);
    }
    
    /**
     * Shows a notice formatted with mBindAccount; confirming requires a password again, puts
     * mBindAccount into the user field, clears the temporary selection and disables temporary
     * accounts in LoginSession.
     */
    public void showAlreadyBindAccount() {
            final NoticeDialog dialog = new NoticeDialog(mContext, 1);
            dialog.setTitle(getResString("string_acute_sentiment"));
            dialog.setContentText(String.format(getResString("string_casual_consensus"), mBindAccount));
            dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // 保存账号，跳转到登陆页面
                            setNeedPassword(true);
                            mEditText_user.setText(mBindAccount);
                            mSelectedTempAccount = false;
                            LoginSession.disableTempAccount();
                    }
            });
            dialog.show();
    }
    
    /**
     * Shows a notice with mBindAccount in its text whose confirm button only dismisses it;
     * getBindingAccount() must be non-null.
     */
    public void showAlreadyBindAccount2() {
        final NoticeDialog dialog = new NoticeDialog(mContext, 1);
        dialog.setTitle(getResString("string_acute_sentiment"));
        String messageFormat = getResString("string_interaction_enlighten");
        if(PluginManager.getBindingAccount().equals("yes")){
            dialog.setContentText(String.format(messageFormat, mBindAccount));
        } else {
            dialog.setContentText(String.format(messageFormat, mBindAccount));
        }
        dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dialog.dismiss();
                }
        });
        dialog.show();
    }

    /**
     * After a password change the forgot-password dialog is closed and manual entry opens with the
     * returned username, and a non-empty name arms isChangePassword for the next login press; data
     * must be non-null for that code. Every result then goes to PluginManager so SDKs get their
     * sign-in results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == OverheadCasual.RESULT_PASSWORD_CHANGED) {
                    if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                    }
                    Bundle bundle = data.getExtras();
                    String name = bundle.getString("username");
                    gotoInputUserView();
                    mEditText_user.setText(name);
                    if (name != null && name.length() > 0) {
                         isChangePassword = true;
                         isSelectAccount = false;
                    } 
            }
            PluginManager.dispatchActivityResult(requestCode, resultCode, data);

            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the provider type and token to the server. On success the nickname is recorded and the
     * token reaches onLoginSuccess as thirdToken; on failure the login button is enabled again and
     * the sign-in is retried or the host listener is told of the failure.
     */
    private void oauthLogin(final String type,final String sk) {
            System.out.println("----oauthLogin2======1");

            ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                                ApiClient.newInstance().oauthLogin(type, sk, new ApiClient.RequestCallback2() {
                                @Override
                                public void onResponse(int status, Bundle data) {
                                        if (status == STATUS_OK) {
                                            // The remembered account, or "" with none, is what
                                            // saveOrchangeNickName compares with the returned
                                            // userId.
                                            String ref = null; 
                                            if( LoginSession.getRecentAccount() != null){
                                                    ref = LoginSession.getRecentAccount().getAccount();
                                            } else {
                                                    ref = "";
                                            }
                                            String userId = data.getString("userId");
                                            saveOrchangeNickName(type, ref, userId);
                                            onLoginSuccess(userId,sk, type, data.getString("token"));
                                        } else {
                                                if (mButtonLogin != null) {
                                                        UIUtils.setClickable(mButtonLogin, true);
                                                }
                                                IdiomArtery ae = new IdiomArtery(status, "login failed! code:");

                                                // Code 1000 restarts the provider sign-in once. A
                                                // second 1000 fails as any other code does.
                                                if (ae.getCode() == 1000 && !isOauthLoginedAgain) {
                                                        isOauthLoginedAgain = true;
                                                        
                                                        mSdkName = type;
                                                        // 调用第三方SDK来启动登陆
                                                        PluginManager.setSdkName(type);
                                                        // The retry result comes back through onResult,
                                                        // which calls oauthLogin again.
                                                        ApiClient.newInstance().thirdPartyLogin(type);
                                                } else {
                                                        UIUtils.showErrorCodeToast(mContext, status);
                                                        InsectSquada.getLoginListener().onLoginFailed(ae);
                                                }
                                        }
                                        UIUtils.dismissLoadingDialog(mContext);
                                }
                        });
                    }
            });
    }

    /**
     * 判断是不是第一次注册用户
     */
    private boolean isNewAccount(String cuuid) {
       // Returns true when cuuid is not among the saved account names, including when none are
       // saved. The list must not be null.
       List<String> allAccs = AccountKeeper.getAllAccountNames();
       for (String oneAcc : allAccs) {
            if (oneAcc.equals(cuuid)) {
                return false;
            }
       }
       return true;
    }
}
