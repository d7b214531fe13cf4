/*
 * Runs an automatic sign-in for the most recent saved account while showing its name and a cancel
 * button. onViewCreated picks one request: quickLogin for a temporary account, login for an
 * account with no type, or oauthLogin with the stored type and password. Each successful answer
 * goes through scheduleLoginSuccess, which waits LOGIN_DURATION on mHandler and then either
 * finishes the host activity or, after a quick login, switches to the bind state. cancelLogin and
 * onDestroy share mDismissing and the handler's pending tasks, so a cancelled or destroyed screen
 * drops late answers and the delayed step.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.SavedAccount;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.AccountInfoHolder;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.UIUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AutoLoginFragment extends Fragment implements View.OnClickListener {
    public static String TAG = "AutoLoginFragment";

    /**
     * Host activity, cast in onViewCreated; it receives each fragment switch as (target state,
     * current state).
     */
    protected LoginStateCallback mChangeListener;

    protected Context mContext;

    /**
     * Most recent account from LoginSession, read once in onViewCreated; its temp flag and type
     * choose the login path.
     */
    private SavedAccount mUserData;

    /**
     * Delay in milliseconds between a successful answer and the final step; every success path
     * passes it to scheduleLoginSuccess unchanged.
     */
    private static long LOGIN_DURATION = 3000;

    private long mLoginStartTime;

    /**
     * Set by cancel, a failure or onDestroy. Callbacks arriving later return early, so a cancelled
     * login never completes.
     */
    private boolean mDismissing;

    /**
     * Created by scheduleLoginSuccess on the first delayed success, so it stays null until then;
     * cancelLogin and onDestroy check for that.
     */
    private Handler mHandler;

    /**
     * Name shown on screen and later stored by finishLogin: the saved account, replaced by its
     * nickname when the account has a type and the nickname is non-empty.
     */
    protected String account;
    private String thirdPartyUId = "";

    /**
     * Set by a successful quick login and read, then reset, by the delayed task to choose binding
     * instead of finishing.
     */
    private boolean isQuickLogin = false;
    /**
     * Type of the last oauth request; a non-empty value stops the delayed task from sending the
     * "login" event.
     */
    private String mLoginType = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the login state as in progress before any view exists.
        UIUtils.setLoginState(LoginStateCallback.STATE_LOGINING);
        mContext = getActivity();
        // Applies the SDK language to the activity before the layout is inflated, so strings
        // looked up by name use it.
        SdkUtils.setAppLocale(mContext, InsectSquada.getLanguage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is found by name at runtime through UIUtils instead of a generated resource
        // id.
        return inflater.inflate(getResLayoutId("faculty_biography"),
                container, false);
    }
    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // A screen that is gone drops login answers still on their way and the delayed login.
        mDismissing = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    @Override
    public void onViewCreated(final View fview, Bundle savedInstanceState) {
        // The host activity must implement LoginStateCallback, or this cast throws
        // ClassCastException.
        mChangeListener = (LoginStateCallback) mContext;
        // Used without a null check, so a recent saved account must exist before this fragment is
        // shown.
        mUserData = LoginSession.getRecentAccount();
        fview.findViewById(getResId("id_button_cancel"))
                .setOnClickListener(this);

        String type = mUserData.getType();

        account = mUserData.getAccount();

        // Only typed accounts set the login type here and may show a nickname instead of the raw
        // account.
        if (type != null && !type.equals("")) {

            InsectSquada.setLoginType(type);

            String nickName = LoginSession.getNickName(account);
            if (nickName.length() > 0) {
                account = nickName;
            }
        }

        ((TextView) fview.findViewById(getResId("id_textviewAccount"))).setText(account);

        // A temporary account always takes the quick path, whatever its type; otherwise a null or
        // empty type means account-and-password login.
        if(mUserData.isTempAccount()){
            quickLogin();
        }else{
            if (type == null || type == "" || type.equals("")) {
                login();
            } else {
                // For typed accounts the stored password field is sent as the provider token.
                oauthLogin(mUserData.getType(), mUserData.getPassword());
            }
        }
    }
    /**
     * Wraps the user id in the single-entry property table sent with destinyPremier events.
     */
    private Hashtable<String, Object> getLoginUId(String thirdUID) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("userId", thirdUID);
        return properties;
    }
    /**
     * Login by account and password.
     */
    public void login() {
        mLoginStartTime = System.currentTimeMillis();

        ApiClient.newInstance().login2(mUserData.getAccount(), mUserData.getPassword(),
            new ApiClient.RequestCallback2() {

                public void onResponse(int code, Bundle data) {
                    if (mDismissing) {
                        return;
                    }

                    // Any non-zero code shows the matching error and returns to the login screen
                    // through cancelLogin, which also clears the saved user.
                    if (code !=0) {
                        UIUtils.showErrorCodeToast(mContext, code);
                        cancelLogin();
                    } else {

                        // Always 3000, so scheduleLoginSuccess always takes the delayed path.
                        long leftTime = LOGIN_DURATION;
                        InsectSquada.setToken(data.getString("token"));

                        // An empty login type marks this as a password login for later steps.
                        InsectSquada.setLoginType("");

                        scheduleLoginSuccess(data.getString("userId"),
                                data.getString("token"), leftTime);
                    }
                }
            });
    }

    private void oauthLogin(final String type, String token) {
        requestOauthLogin(type, token);
    }

    private void requestOauthLogin(final String type, String token) {
        // Recorded before the request, so the delayed success task sees an oauth login and skips
        // the plain "login" event.
        mLoginType = type;
        ApiClient.newInstance().oauthLogin(type, token, new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle data) {


                if (mDismissing) {
                    return;
                }

                if (code != 0) {
                    UIUtils.showErrorCodeToast(mContext, code);
                    cancelLogin();
                } else {

                    InsectSquada.setLoginType(type);
                    long leftTime = LOGIN_DURATION;

                    InsectSquada.setToken(data.getString("token"));

                    scheduleLoginSuccess(data.getString("userId"), data.getString("token"),
                            leftTime);
                }
            }
        });
    }
    public void quickLogin() {
        mLoginStartTime = System.currentTimeMillis();

        ApiClient.newInstance().quickLogin2(new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle data) {

                if (mDismissing) {
                    return;
                }

                if (code != 0) {
                    UIUtils.showErrorCodeToast(mContext, code);
                    // A quick-login failure switches fragments without setting mDismissing.
                    mChangeListener.onChangeFragment(LoginStateCallback.STATE_LOGIN, LoginStateCallback.STATE_LOGINING);
                } else {
                    String account = "";
                    // With binding accounts on, the guest name comes from the server's userAccount
                    // field; otherwise it comes from its Account field.
                    if (PluginManager.getBindingAccount().equals(
                            "yes")) {
                        account = data.getString("userAccount");
                    } else {
                        account = data.getString("Account");
                    }

                    String userId = data.getString("userId");

                    String token = data.getString("token");

                    // Stored in AccountInfoHolder, where the bind screen reads them back for its
                    // close button and its bind requests.
                    Map<String, String> qAccountInfo = new HashMap<String, String>();
                    qAccountInfo.put("account", account);
                    qAccountInfo.put("userId", userId);
                    qAccountInfo.put("token", token);
                    AccountInfoHolder.setQAccountInfo(qAccountInfo);

                    long leftTime = LOGIN_DURATION;

                    // Set before scheduling so the delayed task switches to STATE_BIND instead of
                    // finishing.
                    isQuickLogin = true;
                    scheduleLoginSuccess(data.getString("userId"), data.getString("token"),
                            leftTime);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == getResId("id_button_cancel")) {
            cancelLogin();
        }
    }

    /**
     * Sets mDismissing first so any answer still in flight is dropped, clears the saved user and
     * the temp account, returns to STATE_LOGIN, then removes the pending delayed login.
     */
    private void cancelLogin() {

        mDismissing = true;

        LoginSession.clearUser();
        LoginSession.disableTempAccount();
        mChangeListener.onChangeFragment(LoginStateCallback.STATE_LOGIN, LoginStateCallback.STATE_LOGINING);
        if (mHandler != null) {
            // Passing null removes every pending task on this handler, including a login scheduled
            // by scheduleLoginSuccess.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the shown name, which may be the nickname, reports success with the server's user id
     * and token, shows the welcome toast and finishes the host activity; mContext must be an
     * Activity.
     */
    private void finishLogin(String userId, String token) {

        LoginSession.setUserAccount(account);
        LoginSession.setCreateAccount(false);

        LoginSession.notifyLoginSuccess(mContext, userId, token);

        UIUtils.showWelcomeToast(mContext, account);

         ((Activity)mContext).finish();
    }

    /**
     * A duration of zero or less finishes at once. Otherwise the step runs after the delay, for
     * example 3000 ms after the answer, and cancelLogin or onDestroy can still remove it during
     * that window.
     */
    private void scheduleLoginSuccess(final String userId, final String token, long duration) {

        if (duration <= 0) {
            finishLogin(userId, token);
        } else {
            if (mHandler == null) {
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(isQuickLogin){
                        isQuickLogin = false;
                        // Reset first so a later login on this fragment finishes normally. Quick
                        // login switches to STATE_BIND instead of finishing.
                        mChangeListener.onChangeFragment(LoginStateCallback.STATE_BIND, LoginStateCallback.STATE_LOGINING);

                        InsectSquada.destinyPremier("Quick login", getLoginUId(userId));
                    }else{
                        finishLogin(userId, token);
                        // Only a password login, where mLoginType is empty, sends the "login"
                        // event; oauth logins finish without it.
                        if(mLoginType == null || mLoginType.length() <= 0){
                            InsectSquada.destinyPremier("login", getLoginUId(userId));
                        }
                    }
                }
            }, duration);
        }
    }

    /**
     * View ids are resolved by name at runtime through UIUtils.
     */
    private int getResId(String name) {
        return UIUtils.getViewId(mContext, name);
    }

    private int getResLayoutId(String name){
        return UIUtils.getLayoutId(mContext, name);
    }
}
