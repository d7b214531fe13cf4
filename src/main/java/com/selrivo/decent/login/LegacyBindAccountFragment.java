/*
 * Lets a user attach a username and password to the current login. The fragment inflates its
 * layout and wires a bind button and a back button; on bind it checks the typed fields and then
 * calls ApiClient.bindAccount2. The response callback does one of three things: shows an
 * error-code toast, opens a mode-1 LegacyNoticeDialog when the server returns an existing
 * "Account", or saves the credentials, user id and token in LegacyLoginSession and finishes the
 * host activity. The bind button is disabled on tap and re-enabled after each validation failure
 * or response, which stops repeat taps while a request is pending.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

public class LegacyBindAccountFragment extends LegacyBaseLoginFragment implements View.OnClickListener {

    /**
     * Tag for the response-code log line written in the bind callback.
     */
    public static String TAG = "LegacyBindAccountFragment";
    private View mButtonBindAccount;
    private View mButtonBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Records the bind-account state and applies the chosen app language to mContext before
		// any view is inflated.
		UIUtils.setLoginState(LoginStateCallback.STATE_BIND__ACCOUNT);
		AppUtils.setAppLocale(mContext, InsectSquada.getLanguage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by resource name at runtime rather than through a generated R
        // constant.
        return inflater.inflate(getResLayoutId("consensus_proceedings"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mButtonBindAccount = view.findViewById(getResId("id_button_bind_register_account"));
        mButtonBack = view.findViewById(getResId("id_button_back"));

        // Hints are resolved by string resource name, and the inherited edit fields and mImageOpen
        // are touched only after super.onViewCreated has run.
        mEditText_user.setHint(getResStringId("string_casual_decent"));
        mEditText_password.setHint(getResStringId("string_progressive_corrode"));
        mButtonBindAccount.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
        setNeedPassword(true);
        // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
        mImageOpen.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against lookups by name. Back disables itself first, so a second tap
        // cannot fire while the listener swaps fragments between STATE_BIND and
        // STATE_BIND__ACCOUNT.
        if (v.getId() == getResId("id_button_back")) {
            UIUtils.setClickable(mButtonBack, false);
            mChangeListener.onChangeFragment(LoginStateCallback.STATE_BIND, LoginStateCallback.STATE_BIND__ACCOUNT);
        } else if (v.getId() == getResId("id_button_bind_register_account")) {
            UIUtils.setClickable(mButtonBindAccount, false);
            bindAccount();
        }
    }

    /**
     * Copies the fields into the inherited mUser and mPassword, which saveAccountAndFinish reads
     * later. A failed check re-enables the button and returns before any loading dialog or network
     * call.
     */
    public void bindAccount() {
        mUser = mEditText_user.getText().toString();
        mPassword = mEditText_password.getText().toString();

        if (!AppUtils.isValidAccount(mContext, mUser)) {
            UIUtils.setClickable(mButtonBindAccount, true);
            return;
        }

        if (!AppUtils.isValidPassword(mContext, mPassword)) {
            UIUtils.setClickable(mButtonBindAccount, true);
            return;
        }

        // This call is paired with dismissLoadingDialog after the response, which runs on every
        // outcome.
        UIUtils.showLoadingDialog(mContext);

        com.selrivo.decent.net.ApiClient.newInstance().bindAccount2(mUser, mPassword, new com.selrivo.decent.net.ApiClient.RequestCallback2() {

            @Override
            public void onResponse(int stateCode, Bundle bundle) {
                Log.d(TAG, "receive code:" + stateCode);
                // A nonzero stateCode is an error code and is passed on to showErrorCodeToast. Zero
                // means success.
                if (stateCode != 0) {
                    UIUtils.showErrorCodeToast(mContext, stateCode);
                } else {
                    String userId = "";
                    String token = "";
                    String account = "";

                    // A non-empty Account means the server already holds a bound account. Its name
                    // is shown in the dialog and nothing is saved; a null or empty value takes the
                    // success path.
                    account = bundle.getString("Account");

                    if (account != null && !account.isEmpty()) {
                        showAlreadyBindAccount(account);

                    } else {
                        userId = bundle.getString("userId");
                        token = bundle.getString("token");

                        InsectSquada.setLoginType("");
                        saveAccountAndFinish(userId, token);                // 绑定成功
                    }
                }
                // Runs after error, already-bound and success alike. On success the host activity
                // is already finishing by this point.
                UIUtils.setClickable(mButtonBindAccount, true);
                UIUtils.dismissLoadingDialog(mContext);
            }
        });
    }

    public void showAlreadyBindAccount(String account) {
        // 已经绑定账号，弹出提示框
        LegacyNoticeDialog dialog = new LegacyNoticeDialog(mContext, 1);
        // Mode 1 makes the dialog's second button a quick-login action instead of change-password.
        // String.format inserts the account into the resource text, which must hold a format
        // placeholder.
        dialog.setTitle(getResString("string_instruct_owe"));
        dialog.setContentText(String.format(getResString("string_gigantic_genuine"), account));
        dialog.show();
    }

    /**
     * Replaces the temporary account with the typed credentials and stores the id and token before
     * notifying. mContext must be an Activity, or the cast throws ClassCastException.
     */
    private void saveAccountAndFinish(String uId, String token) {
        LegacyLoginSession.replaceTempAccount(mUser, mPassword);
        LegacyLoginSession.setUserId(uId);
        LegacyLoginSession.setToken(token);
        UIUtils.showMessageToast(mContext, getResString("string_sprinkle_literacy"));
        UIUtils.showWelcomeToast(mContext, mUser);
        LegacyLoginSession.notifyLoginSuccess(mContext, uId, token);
        ((Activity) mContext).finish();
    }

}
