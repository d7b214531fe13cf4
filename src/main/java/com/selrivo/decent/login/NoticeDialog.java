/*
 * Shows a message dialog with a scrolling body, a confirm button and a second button whose role is
 * fixed by the constructor flag. Mode 0 starts OverheadCasual for the account given to setAccount.
 * Mode 1 completes quick login from the details held by AccountInfoHolder and then finishes the
 * host activity. Confirm re-enables the protocol view if one exists, dismisses the dialog and then
 * calls the listener from setOnConfirmListener.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.utils.AccountInfoHolder;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.UIUtils;

import java.util.Hashtable;
import java.util.Map;

/**
 * Dialog with a confirm button and a second button whose role depends on the flag. With flag 0 it
 * opens the password page; with flag 1 it runs quick login when PluginManager.getBindingAccount()
 * is "yes". The context must be an Activity, since both paths cast it.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Request code for starting OverheadCasual; the host activity gets that activity's result in
     * onActivityResult under this code.
     */
    private static final int CHANGE_PASSWORD_CODE = 1001;
    private TextView mTextViewTitle;
    private TextView mTextViewContent;

    private Button mButtonConfirm;
    private View.OnClickListener mOnClickListener;
    private String mAccount = "";
    private Button mButtonChangePwd;
    private Context mContext;
    private static final String TAG = "NoticeDialog";
    /**
     * The constructor replaces -100 with its flag. A flag other than 0 or 1 leaves the second
     * button's visibility and label as the layout defines them.
     */
    private int mMode = -100;

    public NoticeDialog(Context context, int flag) {
        super(context, UIUtils.getStyleId(context, "style_dialog"));
        mContext = context;
        // The locale is applied before the layout is inflated and before the branches below read
        // strings by name.
        SdkUtils.setAppLocale(context, InsectSquada.getLanguage());
        View view = View.inflate(mContext, UIUtils.getLayoutId(context, "artery_literacy"), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        mButtonChangePwd = (Button) view.findViewById(getResId("id_button_change_password"));
        mButtonConfirm = (Button) view.findViewById(getResId("id_button_confirm"));
        mButtonChangePwd.setOnClickListener(this);
        mButtonConfirm.setOnClickListener(this);

        mTextViewTitle = (TextView) view.findViewById(getResId("id_textview_title"));
        mTextViewContent = (TextView) view.findViewById(getResId("id_textview_content"));
        // Lets long content scroll inside its text view.
        mTextViewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMode = flag;

        if (mMode == 0) {
            // Mode 0 shows the button only when the config value is exactly the string true; a
            // missing value or any other value hides it.
            String showPwdBtn = PluginManager.getConfigInfo().get("IsShowChangePassword");
            if (showPwdBtn != null && showPwdBtn.equals("true")) {
                mButtonChangePwd.setVisibility(View.VISIBLE);
            } else {
                mButtonChangePwd.setVisibility(View.GONE);
            }
            mButtonChangePwd.setText(UIUtils.getStringByName(mContext, "string_insect_consensus"));
            mButtonConfirm.setText(UIUtils.getStringByName(mContext, "string_lubricate_lure"));
        } else if (mMode == 1) {
            mButtonChangePwd.setVisibility(View.VISIBLE);
            // In mode 1 the button is always visible, but both labels change only when binding is
            // yes; otherwise the layout's labels remain.
            if (PluginManager.getBindingAccount().equals("yes")) {
                mButtonChangePwd.setText(UIUtils.getStringByName(mContext, "string_proceedings_genuine"));
                mButtonConfirm.setText(UIUtils.getStringByName(mContext, "string_splash_premier"));
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTextViewTitle.setText(title);
    }

    public void setContentText(String text) {
        mTextViewContent.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    private int getResId(String name) {
        return UIUtils.getViewId(mContext, name);
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    @Override
    public void onClick(View view) {
        // In mode 1 a tap does nothing unless binding is yes. Every mode other than 1, including
        // unexpected flags, takes the password-page path.
        if (view == mButtonChangePwd) {
            if (mMode == 1) {
                if (PluginManager.getBindingAccount().equals("yes")) {
                    completeQuickLogin();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("account", mAccount);
                // An account containing the same string that completeQuickLogin puts in front of
                // temporary names gets a toast instead, so the password page opens only for other
                // accounts.
                if (mAccount.contains(UIUtils.getStringByName(mContext, "string_casual_pedestrian"))) {
                    Toast.makeText(mContext, UIUtils.getStringByName(mContext, "string_casual_limp"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.setClass(mContext, OverheadCasual.class);
                ((Activity) mContext).startActivityForResult(intent, CHANGE_PASSWORD_CODE);
            }
        } else if (view == mButtonConfirm) {
            if (UIUtils.getReadProtocolView() != null) {
                UIUtils.setClickable(UIUtils.getReadProtocolView(), true);
            }
            // Dismissed before the listener runs, so the listener always sees a closed dialog.
            this.dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }
    }

    /**
     * Passes an empty string, which completeQuickLogin stores as the login type.
     */
    private void completeQuickLogin() {
        completeQuickLogin("");
    }

    /**
     * Reads the stored quick-login details, saves a temporary account, sets LoginSession's login
     * state, reports success with the user id and token, logs the event and shows a welcome toast,
     * then closes this dialog and its host activity. The parameter becomes the login type and is
     * not used as a password.
     */
    private void completeQuickLogin(String password) {
        //get info;
        Map<String, String> info = AccountInfoHolder.getQAccountInfo();
        String userName = info.get("account");
        String password1 = info.get("password");
        String uuid = info.get("userId");
        String userToken = info.get("token");

        // Temporary name = the prefix string followed by the user id; prefix P and user id 42 give
        // P42. With binding yes this name is both saved and greeted; otherwise the account name is
        // used in both places.
        String tempUser = mContext.getString(UIUtils.getResourceId(mContext, "string", "string_casual_pedestrian")) + uuid;
        if (PluginManager.getBindingAccount().equals("yes")) {
            LoginSession.saveTempAccount(tempUser, userName);
        } else {
            LoginSession.saveTempAccount(userName, userName);
        }
        LoginSession.setLoginType(password);
        LoginSession.setUserAccount(userName);
        LoginSession.setCreateAccount(false);
        LoginSession.notifyQuickLoginSuccess(mContext, uuid, userToken);
        InsectSquada.destinyPremier("Quick login", getLoginUId(uuid));
        if (PluginManager.getBindingAccount().equals("yes")) {
            UIUtils.showWelcomeToast(mContext, tempUser);
        } else {
            UIUtils.showWelcomeToast(mContext, userName);
        }
        // The dialog is dismissed before its activity finishes.
        this.dismiss();
        ((Activity) mContext).finish();
    }

    private Hashtable<String, Object> getLoginUId(String uid) {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("userId", uid);
        return hashtable;
    }
}
