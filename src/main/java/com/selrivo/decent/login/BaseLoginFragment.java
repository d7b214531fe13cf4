/*
 * Drives a login form with account and password fields and a drop-down of saved accounts anchored
 * under the account field. Tapping the open image toggles the drop-down through EditClickListener.
 * Picking a row fills the account field through setUserText, hides the password field and locks
 * the account field, while the other-account entry clears and unlocks the field. Deleting a row
 * goes through LoginSession and may move the selection or fall back to typing a new account. Views
 * and drawables are found by resource name through UIUtils using mContext, so onCreate must run
 * before any lookup.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.selrivo.decent.model.SavedAccount;
import com.selrivo.decent.model.AccountKeeper;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;
import com.selrivo.decent.view.SquadaInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Login fragment holding the account and password fields plus a drop-down of stored accounts. The
 * host activity must implement LoginStateCallback, and setOnChangeEditTextStateListener must be
 * called before an account is picked or cleared.
 */
public class BaseLoginFragment extends Fragment {

    public static String TAG = "BaseLoginFragment";

    protected View mButtonForgetPassword;
    protected EditText mEditText_user;
    protected EditText mEditText_password;
    public ImageView mImageOpen;
    public ImageView mImageSee;
    public View mGap;
    private boolean mPasswordVisible = false;
    /**
     * True while the drop-down counts as open; EditClickListener.onClick reads it to choose
     * between showing and dismissing, and dismissAccountPopup resets it.
     */
    private boolean mAccountOpen;
    private ListView mListView;

    protected Context mContext;

    /**
     * Last account passed to setUserText, handed out by getLastAccountInfo.
     */
    protected SavedAccount mLastUserData;
    /**
     * Account picked from the drop-down, or the one chosen after a delete; set to null once the
     * last saved account is removed.
     */
    protected SavedAccount mSeclectUserData;

    protected String mUser;
    protected String mPassword;
    protected boolean mSelectedTempAccount;

    protected LoginStateCallback mChangeListener;
    private EditClickListener mClickListener;

    private OnChangeEditTextStateListener mListener;

    private PopupWindow mPopupWindow;

    /**
     * Maps the name shown in the account field (nickname or raw account) back to the real account,
     * filled by setUserText for accounts with a non-empty type.
     */
    protected HashMap<String, String> userInfos = new HashMap<>();
    /**
     * Set to true once a row is picked; nothing in this class sets it back to false.
     */
    protected boolean isSelectAccount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because every getRes* helper resolves names through mContext, and
        // onViewCreated casts it to LoginStateCallback.
        mContext = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity does not implement LoginStateCallback.
        mChangeListener = (LoginStateCallback) mContext;
        // Each id is resolved by name through getResId, so the layout must define these names.
        mButtonForgetPassword = view.findViewById(getResId("id_button_forget_password"));
        mClickListener = new EditClickListener();
        mEditText_user = (EditText) view.findViewById(getResId("id_editText_user"));
        mEditText_password = (EditText) view.findViewById(getResId("id_editText_password"));
        mImageOpen = (ImageView) view.findViewById(getResId("id_imageOpen"));
        // The open image may be absent from the layout; when present it shares mClickListener,
        // whose onClick matches it by resolved id.
        if (mImageOpen != null) {
            mImageOpen.setOnClickListener(mClickListener);
        }

        // The gap view, when present, is collapsed to zero size; its parent must be a LinearLayout
        // for the layout-params cast to succeed.
        mGap = view.findViewById(getResId("id_gap"));
        if (mGap != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGap.getLayoutParams();
            params.width = 0;
            params.height = 0;
            if (mGap != null) {
                mGap.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds the drop-down and shows it under v. The list is cast to ArrayList for
     * AccountListAdapter, so callers must pass an ArrayList. Every dismissal, including taps
     * outside, goes through dismissAccountPopup so mAccountOpen and the image stay in step.
     */
    private void showAccountPopup(View v, List<SavedAccount> accounts) {
        mAccountOpen = true;
        if (mImageOpen != null) {
            mImageOpen.setImageResource(getResDrawableId("faculty_literacy"));
        }

        AccountListAdapter adapter = new AccountListAdapter(mContext,
                (ArrayList<SavedAccount>) accounts);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(getResLayoutId("literacy_authorize"), null);
        SquadaInternal textViewOtheraccount = (SquadaInternal) contentView.findViewById(getResId("id_textview_other_account"));
        textViewOtheraccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other-account entry reopens the form for a new account: forget-password is
                // shown, the account field is unlocked and cleared, the drop-down closes, and the
                // selected account's type is blanked.
                if (mEditText_password != null) {
                    mButtonForgetPassword.setVisibility(View.VISIBLE);
                    setNeedPassword(true);
                    gotoInputUserView();
                    mSeclectUserData.mType = "";
                }
            }
        });

        mListView = (ListView) contentView.findViewById(getResId("id_listview"));
        if (mListView != null) {
            mListView.setAdapter(adapter);
            adapter.setOnDeleteItemListener(mDeleteListener);
            // Sized after the adapter is set, because setListViewHeight measures rows taken from
            // the adapter.
            setListViewHeight(mListView);
            mListView.setOnItemClickListener(mClickListener);
            mListView.setDivider(new ColorDrawable(Color.GRAY));
            mListView.setDividerHeight(1);
        }

        // The drop-down takes the account field's laid-out width; a field spanning 40 to 640 px
        // gives a 600 px wide drop-down, and an unlaid-out field gives 0.
        int width = mEditText_user.getRight() - mEditText_user.getLeft();
        Log.d(TAG, "width:" + width);
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside-touchable so that touches outside the
        // drop-down dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        // Shown 2 px below the anchor's bottom edge with no horizontal offset.
        mPopupWindow.showAsDropDown(v, 0, 2);
        // dismissAccountPopup calls dismiss only while the window is still showing, so re-entering
        // it from this listener stops there instead of looping.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissAccountPopup();
            }
        });
    }

    /**
     * Clears the open flag, hides the drop-down if it is showing and swaps the open image's
     * drawable back. An explicit close runs it twice: once directly and once from the dismiss
     * listener.
     */
    private void dismissAccountPopup() {
        mAccountOpen = false;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mImageOpen.setImageResource(getResDrawableId("squada_slip"));
    }

    /**
     * Returns to typing a new account: empties the account field, tells mListener the field is
     * editable, clears the temporary-account flag and closes the drop-down.
     */
    protected void gotoInputUserView() {
        mEditText_user.setText("");
        mListener.onEditable(true);
        mSelectedTempAccount = false;
        getResDrawableId("spy_acute");
        dismissAccountPopup();
    }

    /**
     * True shows the password field and makes the account field editable and focused; false hides
     * the password field but keeps its space (INVISIBLE) and locks the account field. Both
     * branches act only when the password field exists.
     */
    public void setNeedPassword(boolean isVisible) {
        if (isVisible) {
            if (mEditText_password != null) {
                mEditText_password.setVisibility(View.VISIBLE);
                mImageOpen.setVisibility(View.VISIBLE);
                mEditText_user.setFocusableInTouchMode(true);
                mEditText_user.setEnabled(true);
                mEditText_user.requestFocus();
            }
        } else {
            if (mEditText_password != null) {
                mEditText_password.setVisibility(View.INVISIBLE);
                mImageOpen.setVisibility(View.VISIBLE);
                mEditText_user.setFocusableInTouchMode(false);
                mEditText_user.setEnabled(false);
            }
        }

        // Runs after both branches, so it overrides the VISIBLE set above. When getAccountCount()
        // is 0 or less, the open image stays hidden whatever isVisible was.
        if (AccountKeeper.getAccountCount() <= 0) {
            if (mImageOpen != null) {
                mImageOpen.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * One listener serves both clicks on the open image and row clicks in the drop-down.
     */
    private class EditClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the view whose id matches the name-resolved open-image id toggles the
            // drop-down; other views are ignored.
            if (viewId == getResId("id_imageOpen")) {
                if (!mAccountOpen) {
                    // The drop-down always anchors on the account field, not on the tapped image.
                    showAccountPopup(mEditText_user, LoginSession.getAllAccounts());
                } else {
                    dismissAccountPopup();
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListAdapter adapter = mListView.getAdapter();
            // Every adapter item must be a SavedAccount.
            mSeclectUserData = (SavedAccount) adapter.getItem(position);
            setUserText(mSeclectUserData);
            // The host learns whether the picked account is temporary before the form is locked.
            mListener.onSelectTempAccount(mSeclectUserData.isTempAccount());
            if (mEditText_password != null) {
                setNeedPassword(false);
                dismissAccountPopup();
                isSelectAccount = true;
            }
        }
    }

    public void setOnChangeEditTextStateListener(OnChangeEditTextStateListener listener) {
        mListener = listener;
    }

    /**
     * Fits the list to at most four rows, so longer lists scroll inside the drop-down. Each of the
     * first count rows is built from the adapter and measured, and one divider height is added per
     * row. Example: six 48 px rows with a 1 px divider give count 4 and height 4×48 + 4×1 = 196
     * px. An empty adapter gives height 0.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count;
        int size = listAdapter.getCount();
        if (size > 4) {
            count = 4;
        } else {
            count = size;
        }
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = (totalHeight + (listView.getDividerHeight() * count));
        listView.setLayoutParams(params);
    }

    /**
     * Shows an account in the account field and records it as the last one. An empty type shows
     * the raw account; otherwise the LoginSession nickname is shown, falling back to the raw
     * account when it is null or empty, and userInfos maps the shown name to the account. Example:
     * account a1 with nickname nick1 shows nick1 and stores nick1 → a1.
     */
    public void setUserText(SavedAccount userData) {
        if (mEditText_user == null) {
            return;
        }
        mLastUserData = userData;
        String type = userData.getType();
        if (type == "" || "".equals(type)) {
            getResDrawableId("spy_acute");
            mEditText_user.setText(userData.getAccount());
        } else {
            String userName = LoginSession.getNickName(userData.getAccount());
            if (userName == null || userName.length() <= 0) {
                userName = userData.getAccount();
            }
            if (mEditText_user != null) {
                mEditText_user.setText(userName);
            }
            userInfos.put(userName, userData.getAccount());
            getResDrawableId("image_account_" + type);
        }
    }

    /**
     * These helpers resolve resource names through UIUtils against mContext, which stays null
     * until onCreate has run.
     */
    protected int getResId(String name) {
        return UIUtils.getViewId(mContext, name);
    }

    protected int getResLayoutId(String name) {
        return UIUtils.getLayoutId(mContext, name);
    }

    protected int getResStringId(String name) {
        return UIUtils.getStringId(mContext, name);
    }

    protected String getResString(String name) {
        return UIUtils.getStringByName(mContext, name);
    }

    protected int getResDrawableId(String name) {
        return UIUtils.getDrawableId(mContext, name);
    }

    protected int getResColorId(String name) {
        return UIUtils.getColorId(mContext, name);
    }

    /**
     * Returns what setUserText last stored, or null if it has not run yet.
     */
    protected SavedAccount getLastAccountInfo() {
        return mLastUserData;
    }

    /**
     * Host callbacks: onEditable reports when the account field is unlocked for typing, and
     * onSelectTempAccount reports whether a picked row is a temporary account.
     */
    public interface OnChangeEditTextStateListener {
        public void onEditable(boolean editable);

        public void onSelectTempAccount(boolean isSelectTemp);

    }

    /**
     * Wraps a user id in a table under the key userId.
     */
    protected Hashtable<String, Object> getLoginUId(String uid) {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("userId", uid);
        return hashtable;
    }

    /**
     * Passed to AccountListAdapter through setOnDeleteItemListener so a row's delete action
     * reports its position.
     */
    public interface OnDeleteListItemListener {
        void onDelete(int position);
    }

    /**
     * Handles a row deleted from the drop-down. With no accounts left it drops the selection and
     * returns to typing a new account. If the deleted account was the selected one, the selection
     * moves to what LoginSession.getRecentAccount() returns.
     */
    private OnDeleteListItemListener mDeleteListener = new OnDeleteListItemListener() {
        @Override
        public void onDelete(int position) {
            // The row position goes straight to LoginSession.removeAccount, so it is taken to
            // index the same list that filled the adapter.
            String account = LoginSession.removeAccount(position);
            int num = LoginSession.getAccountCount();
            if (num <= 0) {
                mSeclectUserData = null;
                gotoInputUserView();
                return;
            }
            // The selection and the field text change only when the removed account is the one
            // currently selected.
            if (account.equals(mSeclectUserData.getAccount())) {
                mSeclectUserData = LoginSession.getRecentAccount();
                setUserText(mSeclectUserData);
            }
            // Resized after each delete that leaves accounts, so the list shrinks once fewer than
            // four rows remain.
            setListViewHeight(mListView);
        }
    };
}
