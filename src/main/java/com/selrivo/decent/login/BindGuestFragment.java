/*
 * Lets a player who entered with a quick guest account bind it to a name and password or to a
 * Facebook or Google sign-in, or close the screen and keep playing as the guest. It reads the
 * guest's account, user id and token from AccountInfoHolder, where the quick login left them. A
 * provider button starts PluginManager's third-party login; onResult then asks the server through
 * requestOauthInfo whether the device and the provider account are registered and, if the account
 * is not yet bound, calls requestOauthBind. mContext, mUser, mPassword, the edit texts and
 * mChangeListener are inherited from BaseLoginFragment.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LoginPluginListener;
import com.selrivo.decent.message.ServerResultCodes;
import com.selrivo.decent.model.AccountKeeper;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.AccountInfoHolder;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindGuestFragment extends BaseLoginFragment implements  View.OnClickListener,
        LoginPluginListener{
    /**
     * Guest account name, refreshed from AccountInfoHolder on every click and shown in the second
     * already-bound dialog.
     */
    private String mBindAccount;
    /**
     * Provider names; each maps to the view id "id_button_" + name, which is used both to show the
     * buttons and to match clicks.
     */
    private List<String> loginSdkNames = new ArrayList<String>();
    public static String TAG = "BindGuestFragment";
    private Button mButtonClose;
    /**
     * Provider of the last button press; onResult reads it because the plugin result does not
     * carry the provider.
     */
    private String mCurrentSdkName = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the bind state and passes this fragment, a LoginPluginListener, to
        // LoginSession.init.
        UIUtils.setLoginState(LoginStateCallback.STATE_BIND);
        LoginSession.init(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getResLayoutId("spy_enlighten"), container, false);
    }
    @Override
    public void onViewCreated(final View fview, Bundle savedInstanceState) {
        super.onViewCreated(fview, savedInstanceState);
        // Cleared first so a recreated view does not add the providers twice.
        loginSdkNames.clear();
        loginSdkNames.add("facebook");
        loginSdkNames.add("google");
        // The inherited edit texts may be absent from this layout; only when both exist are the
        // hints set and a password required.
        if(mEditText_user != null && mEditText_password != null) {
            mEditText_user.setHint(getResStringId("string_slip_interaction"));
            mEditText_password.setHint(getResStringId("string_squada_progressive"));
            setNeedPassword(true);
        }

        TextView text = (TextView) fview.findViewById(getResId("id_bind_tip"));
        text.setText(getResString("string_premier_premier"));
        // Buttons for the listed providers are made visible and handled here; other provider
        // buttons stay as the layout sets them.
        for (String string : loginSdkNames) {
            ImageView button2 = (ImageView) fview.findViewById(getResId("id_button_" + string));
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(this);
        }
        mButtonClose = (Button) fview.findViewById(getResId("id_button_bind_close"));
        mButtonClose.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        // Every click rebuilds mUser from the guest prefix string plus the stored userId; for
        // example, a prefix of "guest_" and userId "42" give "guest_42".
        Map<String, String> qAccountInfo = AccountInfoHolder.getQAccountInfo();
        mBindAccount = qAccountInfo.get("account");
        String password = qAccountInfo.get("password");
        String userId = qAccountInfo.get("userId");
        String token = qAccountInfo.get("token");

        mUser = mContext.getString(UIUtils.getResourceId(mContext,  "string",
                "string_casual_pedestrian"))
                + userId;
        // If that name is not among the saved account names, the first-time and register events
        // fire on this click, whichever button was pressed.
        boolean isNewAccount = isNewAccount(mUser);
        if (isNewAccount) {
            InsectSquada.destinyPremier("1st-time Quick login");
            InsectSquada.destinyPremier("Register");
        }

        //close button
        if (id == getResId("id_button_bind_close")) {
            // Closing keeps the guest: it saves the temp account, reports success and finishes the
            // activity, and the provider loop below then finds no match.
            enterWithQuickAccount();
        }
        Iterator<String> iterator = loginSdkNames.iterator();
        while (iterator.hasNext()) {
            String thirdPartyName = iterator.next();
            int sdkNameId = getResId("id_button_" + thirdPartyName);
            if (v.getId() == sdkNameId) {
                if (LoginSession.hasAccounts()) {
                    InsectSquada.setThirdPartyPressed(true);
                }
                // A fast second tap returns before a second provider login starts.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }

                String thirdpartyName = thirdPartyName;
                mCurrentSdkName = thirdpartyName;

                PluginManager.setSdkName(mCurrentSdkName);

                // The login result comes back later through onResult; the loading dialog stays up
                // until then.
                ApiClient.newInstance().thirdPartyLogin(thirdPartyName);
                UIUtils.showLoadingDialog(mContext);
            }
        }
    }

    /**
     * bind account
     */
    public void bindAccount() {
        // An invalid name or password returns before any request is sent and before the loading
        // dialog is shown.
        mUser = mEditText_user.getText().toString();
        mPassword = mEditText_password.getText().toString();
        if (!SdkUtils.isValidAccount(mContext, mUser)) {
            return;
        }
        if (!SdkUtils.isValidPassword(mContext, mPassword)) {
            return;
        }

        UIUtils.showLoadingDialog(mContext);

        ApiClient.newInstance().bindAccount2(mUser, mPassword, new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle data) {

                Log.d(TAG, "receive code:" + code);
                if (code != 0) {
                    UIUtils.showErrorCodeToast(mContext, code);
                } else {
                    // A non-empty Account in a successful answer means the name is already bound;
                    // only an empty one saves the binding.
                    String alredyAccount = data.getString("Account");
                    if(alredyAccount != null && !alredyAccount.isEmpty()) {
                        showAlreadyBindAccount(alredyAccount);
                    } else {
                        InsectSquada.setLoginType("");

                        String userId = data.getString("userId");
                        saveBoundAccount(userId, data.getString("token"));
                    }
                }
                // Dismissed on every outcome, since the dialog was shown before the request.
                UIUtils.dismissLoadingDialog(mContext);
            }
        });
    }

    /**
     * Stores name, password, userId and token, then switches fragments with (STATE_LOGIN, STATE_BIND).
     */
    private void saveBoundAccount(String userId, String token) {
        // Replaces the temporary account with the typed name and password.
        LoginSession.replaceTempAccount(mUser, mPassword);
        LoginSession.setUserId(userId);
        LoginSession.setToken(token);

        UIUtils.showMessageToast(mContext, getResString("string_internal_slip"));
        mChangeListener.onChangeFragment(LoginStateCallback.STATE_LOGIN, LoginStateCallback.STATE_BIND);
    }

    /**
     * Formats the returned account into the already-bound message and shows it in a notice dialog
     * with no confirm handler set here.
     */
    public void  showAlreadyBindAccount(String account) {
        final NoticeDialog dialog = new NoticeDialog(mContext,
                1);
        dialog.setTitle(getResString("string_lubricate_consensus"));
        dialog.setContentText(String.format(getResString("string_interaction_enlighten"), account));
        dialog.show();
    }

    private void enterWithQuickAccount() {
        enterWithQuickAccount("");
    }

    /**
     * Finishes login as the guest from the AccountInfoHolder values; the type becomes the stored
     * login type, and the close button passes an empty one.
     */
    private void enterWithQuickAccount(String type) {
        Map<String, String> qAccountInfo = AccountInfoHolder.getQAccountInfo();
        String account = qAccountInfo.get("account");
        String password = qAccountInfo.get("password");
        String userId = qAccountInfo.get("userId");
        String token = qAccountInfo.get("token");

        mUser = mContext.getString(UIUtils.getResourceId(mContext,  "string",
                "string_casual_pedestrian"))
                + userId;

        // With getBindingAccount "yes" the prefixed mUser is stored as the first value. Otherwise the
        // raw account is stored in both places.
        if (PluginManager.getBindingAccount().equals("yes")) {
            LoginSession.saveTempAccount(mUser, account);
        } else {
            LoginSession.saveTempAccount(account, account);
        }

        LoginSession.setLoginType(type);

        LoginSession.setUserAccount(account);
        LoginSession.setCreateAccount(false);
        LoginSession.notifyLoginSuccess(mContext, userId, token);
        // Sends the quick-login event with the user id before the activity is finished.
        InsectSquada.destinyPremier("Quick login", getLoginUId(userId));

        if (PluginManager.getBindingAccount().equals("yes")){
            UIUtils.showWelcomeToast(mContext, mUser);
        }else{
            UIUtils.showWelcomeToast(mContext, account);
        }

        ((Activity)mContext).finish();
    }
    /**
     * Scans AccountKeeper's saved names for an exact, case-sensitive match; an empty list makes
     * every name count as new.
     */
    private boolean isNewAccount(String account) {

        List<String> allAccountNames = AccountKeeper.getAllAccountNames();
        Iterator<String> iterator = allAccountNames.iterator();

        boolean accountAnonymous = true;

        while (iterator.hasNext()) {
            String exist = iterator.next().toString();
            if (exist.equals(account)) {
                accountAnonymous = false;
                break;
            }
        }

        return accountAnonymous;
    }
    /**
     * A failed or cancelled sign-in (code other than 0) only closes the loading dialog, as on the
     * login screen. The provider comes from mCurrentSdkName; message is ignored.
     */
    @Override
    public void onResult(int code, String message) {
        if (code != ACTION_RET_LOGIN_SUCCEED) {
            UIUtils.dismissLoadingDialog(mContext);
            return;
        }
        String thirdpartyName = mCurrentSdkName;
        // The provider session id becomes the token for the server query, and the provider uid is
        // passed along for a later bind.
        String thirdPartyToken = PluginManager.getLoginSessionId();
        requestOauthInfo(thirdpartyName, thirdPartyToken, PluginManager.getLoginUid(thirdpartyName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to PluginManager so the provider plugins receive the
        // results addressed to them.
        PluginManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestOauthInfo(final String thirdpartyName, final String thirdPartyToken,
                                  final String thirdPartyUId) {
        ApiClient.newInstance().oauthInfo(thirdpartyName, thirdPartyToken, new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle data) {


                if (code != 0) {
                    UIUtils.showErrorCodeToast(mContext, code);

                    IdiomArtery error = new IdiomArtery(code, "login failed! code:");
                    InsectSquada.getLoginListener().onLoginFailed(error);
                } else {
                    // There are three outcomes: an unregistered device is only logged, a provider
                    // account that is already registered shows the already-bound dialog, and any
                    // other account goes on to the bind request.
                    boolean isRegisterDevice = data.getBoolean("is_register_device");
                    boolean isRegisterOauth = data.getBoolean("is_register_oauth");

                    if (!isRegisterDevice) {
                        Log.e(TAG, "is_register_device1006");
                    } else if (isRegisterOauth) {
                        showAlreadyBindAccount2();
                    } else {
                        requestOauthBind(thirdPartyUId, thirdpartyName, thirdPartyToken);
                    }
                }
                UIUtils.dismissLoadingDialog(mContext);
            }
        });
    }

    /**
     * Shows mBindAccount, the guest name from the last click, in the already-bound message;
     * confirming only dismisses the dialog.
     */
    public void  showAlreadyBindAccount2() {
        final NoticeDialog dialog = new NoticeDialog(mContext,
                1);
        dialog.setTitle(getResString("string_acute_sentiment"));
        String messageFormat = getResString("string_interaction_enlighten");

        PluginManager.getBindingAccount().equals("yes");
        dialog.setContentText(String.format(messageFormat, mBindAccount));

        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requestOauthBind(final String thirdPartyUId,
                                       final String thirdpartyName, final String thirdPartyToken) {
        ApiClient.newInstance().oauthBind(thirdPartyUId, thirdpartyName, thirdPartyToken, new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle data) {


                // XA_DUPLICATE_BIND shows the dialog; any other failure is shown and reported as
                // the oauth info query's is. Only code 0 reads userId and token from data.
                if (code == ServerResultCodes.XA_DUPLICATE_BIND) {
                    showAlreadyBindAccount2();
                } else if (code != 0) {
                    UIUtils.showErrorCodeToast(mContext, code);
                    InsectSquada.getLoginListener().onLoginFailed(new IdiomArtery(code, "login failed! code:"));
                } else {
                    // accountName falls back to empty when no recent account is saved, which makes
                    // it differ from any non-empty userId in saveOrchangeNickName.
                    String accountName = "";
                    if (LoginSession.getRecentAccount() != null) {
                        accountName = LoginSession.getRecentAccount().getAccount();
                    }

                    String userId = data.getString("userId");
                    saveOrchangeNickName(thirdpartyName, accountName, userId);
                    String token = data.getString("token");
                    String userAccount = data.getString("userAccount");

                    onBindSuccess(userId, thirdPartyToken, thirdpartyName, token);
                    String message = mContext.getString(UIUtils.getStringId(mContext,
                            "string_internal_slip"));
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
                UIUtils.dismissLoadingDialog(mContext);
            }
        });
    }

    /**
     * Writes a non-empty provider nickname for userId in two cases: when the stored name differs,
     * and again whenever accountName differs from userId. Both writes can happen in one call.
     */
    private void saveOrchangeNickName(String thirdpartyName, String accountName, String userId) {
        String nickName = PluginManager.getLoginUserName();
        if (LoginSession.getNickName(userId) != null) {
            String existName = LoginSession.getNickName(userId);
            if (nickName != null && nickName.length() > 0) {
                if (!existName.equals(nickName)) {
                    AccountKeeper.saveNickName(userId, nickName);

                    PluginManager.saveLoginSession(userId);
                }
            }
        }

        if (!accountName.equals(userId) && nickName != null && nickName.length() > 0) {
            AccountKeeper.saveNickName(userId, nickName);
            PluginManager.saveLoginSession(userId);
        }
    }


    /**
     * Records the bind as a login: it sends events, stores the account according to the provider,
     * sets the session state and the welcome name, then finishes the activity.
     */
    private void onBindSuccess(String userId, String thirdPartyToken,
            String thirdpartyName, String token) {

        Hashtable<String, Object> properties = getLoginUId(userId);

        // A non-empty provider name fires "Register" only for a user id not already saved; an
        // empty name fires "login" with the user id.
        if (!"".equals(thirdpartyName)) {
            String method = thirdpartyName.substring(0, 1).toUpperCase() + thirdpartyName.substring(1, thirdpartyName.length());

            boolean isNewAccount = isNewAccount(userId);
            if (isNewAccount) {
                InsectSquada.destinyPremier("Register");
            }
        } else {
            InsectSquada.destinyPremier("login", properties);
        }

        // Providers other than google and facebook save the typed name and password; those two
        // save the user id with the provider token, type and uid, and record the type as the
        // recent one.
        if (!thirdpartyName.equals("google") && !thirdpartyName.equals("facebook")) {
            System.out.println("quick saveAccount===" + userId);
            LoginSession.saveAccount(mUser, mPassword, thirdpartyName);
        } else {
            String thirdPartyUId2 = PluginManager.getLoginUid(thirdpartyName);
            System.out.println("thirdPartyUId:" + thirdPartyUId2);
            LoginSession.saveAccountWithType(userId, thirdPartyToken, thirdpartyName, thirdPartyUId2);

            PluginManager.setRecentAccountType(thirdpartyName);
        }

        LoginSession.setLoginType(thirdpartyName);

        LoginSession.setUserAccount(mUser);
        if (mEditText_user != null) {
            LoginSession.setEditAccount(mEditText_user.getText()
                    .toString());
        }
        LoginSession.setCreateAccount(false);
        LoginSession.notifyLoginSuccess(mContext, userId, token);
        // For those two providers the welcome name is the provider nickname, else the saved
        // nickname for the user id, else the user id itself.
        String nickName = PluginManager.getLoginUserName();
        if (thirdpartyName.equals("google") || thirdpartyName.equals("facebook")) {
            mUser = userId;
            if (nickName == null || nickName.length() <= 0) {
                nickName = LoginSession.getNickName(mUser);
            }
            if (nickName != null && nickName.length() > 0) {
                mUser = nickName;
            }
        }

        // Runs before showWelcomeToast and finish, which ends the host activity.
        InsectSquada.setThirdPartyPressed(false);
        UIUtils.showWelcomeToast(mContext, mUser);
        ((Activity)mContext).finish();
    }
}
