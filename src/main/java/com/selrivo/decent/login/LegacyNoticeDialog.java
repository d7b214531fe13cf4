/*
 * Modal notice dialog with a title, scrollable content, a confirm button and a second button whose
 * action depends on the mode given to the constructor. In mode 0 that button appears only when the
 * config flag "IsShowChangePassword" is "true". Tapping it opens LegacyChangePasswordActivity for
 * the account set through setAccount, unless the account holds the quick-login prefix. In mode 1
 * the button is always visible, and when PluginManager.getBindingAccount() is "yes" it completes a
 * quick login from QAccountInfoHolder data and finishes the host activity. Confirm re-enables the
 * read-protocol view, dismisses, then calls the listener set by setOnConfirmListener.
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
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.QAccountInfoHolder;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.UIUtils;

import java.util.Hashtable;
import java.util.Map;

public class LegacyNoticeDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LegacyNoticeDialog";

    private Context mContext;
    private Button mButtonChangePwd;
    private Button mButtonConfirm;
    private TextView mTextViewTitle;
    private TextView mTextViewContent;
    /**
     * Starts empty so the contains check in onClick works even if setAccount is never called.
     */
    private String mAccount = "";

    /**
     * Replaced in the constructor by the from argument. Only 0 and 1 change the button setup.
     */
    private int mMode = -100;
    private View.OnClickListener mOnClickListener;
    /**
     * Request code handed to startActivityForResult, so the host activity can tell the
     * change-password result apart.
     */
    private static final int CHANGE_PASSWORD_CODE = 1001;

    public LegacyNoticeDialog(Context context, int from) {
        // Theme, layout and view ids are all found by name through UIUtils. The locale is set
        // before inflation so the inflated strings use it.
        super(context, UIUtils.getStyleId(context, "style_dialog"));
        mContext = context;
        AppUtils.setAppLocale(mContext, InsectSquada.getLanguage());
        View view = View.inflate(context, UIUtils.getLayoutId(context, "squada_acute"), null);
        // The root is inflated with a null parent, so its size is set to fill both directions
        // here.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        mButtonChangePwd = (Button) view.findViewById(getResId("id_button_change_password"));
        mButtonConfirm = (Button) view.findViewById(getResId("id_button_confirm"));
        mButtonChangePwd.setOnClickListener(this);
        mButtonConfirm.setOnClickListener(this);

        mTextViewTitle = (TextView) view.findViewById(getResId("id_textview_title"));
        mTextViewContent = (TextView) view.findViewById(getResId("id_textview_content"));
        // Lets long content scroll inside the TextView instead of being cut off.
        mTextViewContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mMode = from;
        if (mMode == 0) {
            // Exact match on "true". A missing key or any other value hides the button.
            String flag = PluginManager.getConfigInfo().get("IsShowChangePassword");
            if (flag != null && flag.equals("true")) {
                mButtonChangePwd.setVisibility(View.VISIBLE);
            } else {
                mButtonChangePwd.setVisibility(View.GONE);
            }

            mButtonChangePwd.setText(UIUtils
                    .getStringByName(mContext, "string_lure_slip"));
            mButtonConfirm.setText(UIUtils
                    .getStringByName(mContext, "string_clutch_premier"));

        } else if (mMode == 1) {
            mButtonChangePwd.setVisibility(View.VISIBLE);
            // Texts are replaced only when binding is "yes". Otherwise the layout's own labels
            // stay.
            if (PluginManager.getBindingAccount().equals("yes")) {
                mButtonChangePwd.setText(UIUtils
                        .getStringByName(mContext, "string_interaction_pedestrian"));
                mButtonConfirm.setText(UIUtils
                        .getStringByName(mContext, "string_internal_internal"));
            }

        }
    }

    /**
     * Writes into the custom title view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTextViewTitle.setText(title);
    }

    public void setContentText(String contentText) {
        mTextViewContent.setText(contentText);
    }

    /**
     * Called after the dialog has been dismissed, with the confirm button as its view.
     */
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
    public void onClick(View v) {
        // Buttons are matched by reference to the fields filled in the constructor.
        if (v == mButtonChangePwd) {

            // Mode 1 never reaches the change-password path. When binding is not "yes" the tap
            // does nothing and the dialog stays open.
            if (mMode == 1) {
                if (PluginManager.getBindingAccount().equals("yes")) {
                    completeQuickLogin();
                }
                return;
            }

            Intent intent = new Intent();

            intent.putExtra("account", mAccount);
            // Accounts containing the string_squada_proceedings text cannot change their password.
            // This is the same prefix completeQuickLogin puts before the user id. For example, prefix +
            // "12345" is blocked.
            if (mAccount.contains(UIUtils.getStringByName(mContext, "string_squada_proceedings"))) {
                Toast.makeText(mContext, UIUtils.getStringByName(mContext, "string_progressive_splash"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is not dismissed here, and the result goes to the host activity under
            // CHANGE_PASSWORD_CODE.
            intent.setClass(mContext, LegacyChangePasswordActivity.class);
            ((Activity) mContext).startActivityForResult(intent, CHANGE_PASSWORD_CODE);

        } else if (v == mButtonConfirm) {
            // The null check avoids handing a null view to setClickable.
            if (UIUtils.getReadProtocolView() != null) {
                UIUtils.setClickable(UIUtils.getReadProtocolView(), true);
            }
            // Dismissal happens before the listener runs, so the listener always sees a closed
            // dialog.
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

    /**
     * Runs the quick login with an empty login type.
     */
    private void completeQuickLogin() {
        completeQuickLogin("");
    }

    private void completeQuickLogin(String quickAccount) {
        // Values come from QAccountInfoHolder, and a missing key yields null.
        Map<String, String> dataMap = QAccountInfoHolder.getQAccountInfo();
        String account = dataMap.get("account");
        String password = dataMap.get("password");
        String userId = dataMap.get("userId");
        String token = dataMap.get("token");


        // Plain string concatenation, so a null userId gives the prefix followed by "null".
        String displayName = mContext.getString(UIUtils
                .getResourceId(mContext, "string", "string_squada_proceedings")) + userId;

        // With binding "yes", the display name is stored as the first argument and is also used
        // for the welcome toast. Otherwise the raw account fills both places.
        if (PluginManager.getBindingAccount().equals("yes")) {
            LegacyLoginSession.saveTempAccount(displayName, account);
        } else {
            LegacyLoginSession.saveTempAccount(account, account);
        }

        LegacyLoginSession.setLoginType(quickAccount);
        LegacyLoginSession.setUserAccount(account);
        LegacyLoginSession.setCreateAccount(false);
        LegacyLoginSession.notifyQuickLoginSuccess(mContext, userId, token);


        // The userId goes into a Hashtable, which throws NullPointerException on a null value, so
        // userId must be present.
        InsectSquada.destinyPremier("Quick login", getLoginUId(userId));
        if (PluginManager.getBindingAccount().equals("yes")) {
            UIUtils.showWelcomeToast(mContext, displayName);
        } else {
            UIUtils.showWelcomeToast(mContext, account);
        }
        // The dialog closes before its host activity finishes, and mContext must be an Activity
        // for the cast.
        dismiss();
        ((Activity) mContext).finish();
    }

    /**
     * Builds a one-entry table keyed "userId" for the event report above.
     */
    private Hashtable<String, Object> getLoginUId(String uid) {
        Hashtable<String, Object> uidTable = new Hashtable<String, Object>();
        uidTable.put("userId", uid);
        return uidTable;
    }

}
