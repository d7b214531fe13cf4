/*
 * Login base fragment that wires the account and password fields, a drop-down of saved accounts
 * and a delete action, resolving every view, layout and drawable id by name through UIUtils with
 * the host activity as context. onCreate must run first so mContext is set, and the host activity
 * must implement LoginStateCallback for onViewCreated to succeed. Tapping the open image toggles a
 * popup listing LegacyLoginSession accounts; picking one fills the user field and hides the
 * password field, while the "other account" entry clears the field and shows the password field
 * again. The delete listener removes an account and either moves the selection to the most recent
 * account or returns to empty input.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.selrivo.decent.model.LegacySavedAccount;
import com.selrivo.decent.model.LegacyAccountKeeper;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;
import com.selrivo.decent.view.SquadaInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Base fragment for the login screens. It holds the account and password fields and a drop-down of
 * saved accounts, and looks up resources by name through UIUtils.
 */
public class LegacyBaseLoginFragment extends Fragment {

	public static String TAG = "LegacyBaseLoginFragment";
	protected Context mContext;
	protected EditText mEditText_user;
	protected EditText mEditText_password;
	protected String mUser;
	protected String mPassword;
	protected boolean mSelectedTempAccount; // 是否选择了临时账号
	protected View mButtonForgetPassword;

	protected LegacySavedAccount mSeclectUserData;
	
	public ImageView mImageSee;
	
	public ImageView mImageOpen;
	public View mGap;
	/**
	 * True while the account popup is showing; showAccountPopup sets it, dismissAccountPopup
	 * clears it, and EditClickListener.onClick reads it to choose between opening and closing.
	 */
	private boolean mAccountOpen;
	private boolean mPasswordVisible = false;
	private PopupWindow mPopupWindow;
	private ListView mListView;

	/**
	 * gotoInputUserView and onItemClick call this without a null check, so
	 * setOnChangeEditTextStateListener must be called before the popup is used.
	 */
	private OnChangeEditTextStateListener mListener;
	protected LoginStateCallback mChangeListener;
	
	protected LegacySavedAccount mLastUserData;//最后一次登录的用户数据
	
	/**
	 * Maps the nickname shown in the user field to the real account name; setUserText fills it
	 * only for accounts with a non-empty type.
	 */
	protected HashMap<String, String> userInfos = new HashMap<String, String>();
	private EditClickListener mClickListener;
	/**
	 * Set to true only after picking a list item while a password field exists; nothing in this
	 * class resets it.
	 */
	protected boolean isSelectAccount = false;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every getRes* lookup resolves ids through this context, so none of them work before
		// onCreate.
		mContext = getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The host activity must implement LoginStateCallback, or this cast throws
		// ClassCastException.
		mChangeListener = (LoginStateCallback) mContext;

		mButtonForgetPassword = view
				.findViewById(getResId("id_button_forget_password"));
		mClickListener = new EditClickListener();
		mEditText_user = (EditText) view.findViewById(getResId("id_editText_user"));
		mEditText_password = (EditText) view.findViewById(getResId("id_editText_password"));

		mImageOpen = (ImageView) view.findViewById(getResId("id_imageOpen"));
		if (mImageOpen != null) {
			mImageOpen.setOnClickListener(mClickListener);
		}

		mGap = view.findViewById(getResId("id_gap"));
		if (mGap != null) {
			// The cast assumes the gap view sits in a LinearLayout; setting width and height to 0
			// collapses it.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGap.getLayoutParams();
			params.width = 0;
			params.height = 0;

			if (mGap != null) {
				mGap.setLayoutParams(params);
			}
		}

	}

	private void showAccountPopup(View view, List<LegacySavedAccount> data) {

		mAccountOpen = true;

		if (mImageOpen != null) {
			mImageOpen.setImageResource(getResDrawableId("rectify_authorize"));
		}

		// The cast needs data to be an ArrayList, or it throws ClassCastException.
		LegacyAccountListAdapter adapter = new LegacyAccountListAdapter(mContext,
				(ArrayList<LegacySavedAccount>) data);
		View contentView = LayoutInflater.from(mContext).inflate(
				getResLayoutId("gigantic_destiny"), null);
		
		/**其他登入方式点击事件*/
		SquadaInternal otherAccountText = (SquadaInternal)contentView.findViewById(getResId("id_textview_other_account"));
		// Returns to typed login: shows forget-password and the password field, clears and
		// re-enables the user field, closes the popup and clears the selected account's type.
		otherAccountText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mEditText_password !=null){
					mButtonForgetPassword.setVisibility(View.VISIBLE);
					setNeedPassword(true);
					gotoInputUserView();
					mSeclectUserData.mType = ""; // 密码登录的时候，才设置type为空
				}
				
			}
		}); 
		
		mListView = (ListView)contentView.findViewById(getResId("id_listview"));

		if(mListView != null){
			mListView.setAdapter(adapter);
			adapter.setOnDeleteItemListener(mDeleteListener);// 添加删除一栏事件
			// The height is set before the popup is shown and covers at most four rows.
			setListViewHeight(mListView);
			mListView.setOnItemClickListener(mClickListener);

			Drawable d = new ColorDrawable(Color.GRAY);
			mListView.setDivider(d);
			mListView.setDividerHeight(1);
		}
		
		//弹出框宽度与账号输入框一致
		int width = mEditText_user.getRight()-mEditText_user.getLeft();
		Log.d(TAG,"width:" + width);
		mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a tap outside the popup close
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAsDropDown(view, 0, 2);
		// Routing every dismissal through dismissAccountPopup resets mAccountOpen and the icon
		// even when an outside tap closed the popup; its isShowing check stops a second dismiss.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				dismissAccountPopup();
			}

		});

	}

	private void dismissAccountPopup() {
		mAccountOpen = false;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

		// Restores the closed-state icon on mImageOpen.
		mImageOpen.setImageResource(getResDrawableId("progressive_destiny"));
	}

	/**
	 * 跳转到输入账号视图
	 */
	protected void gotoInputUserView() {
		// Clears the field, tells the listener it is editable, drops the temp-account flag and
		// closes the popup.
		mEditText_user.setText("");

		mListener.onEditable(true);

		mSelectedTempAccount = false;

		getResDrawableId("interaction_acute");
		dismissAccountPopup();
	}

	/**
	 * 是否显示密码栏
	 * 
	 * @param needPassword
	 */
	public void setNeedPassword(boolean needPassword) {
		
		// True shows the password field and enables and focuses the user field; false hides the
		// password field with INVISIBLE, which keeps its layout space, and locks the user field so
		// a chosen saved account cannot be edited.
		if (needPassword) {
			if(mEditText_password != null){
				mEditText_password.setVisibility(View.VISIBLE);
				mImageOpen.setVisibility(View.VISIBLE);
				mEditText_user.setFocusableInTouchMode(true);
				mEditText_user.setEnabled(true);
				mEditText_user.requestFocus();
			}
		} else {
			if(mEditText_password != null){
				mEditText_password.setVisibility(View.INVISIBLE);
				mImageOpen.setVisibility(View.VISIBLE);
				mEditText_user.setFocusableInTouchMode(false);
				mEditText_user.setEnabled(false);
			}
		}
		
		// With no saved accounts the open image is hidden, overriding the VISIBLE set above.
		int length = LegacyAccountKeeper.getAccountCount();

		if (length <= 0) {
			if (mImageOpen != null) {
				mImageOpen.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setOnChangeEditTextStateListener(
			OnChangeEditTextStateListener listener) {
		this.mListener = listener;
	}

	/**
	 * 动态设置listview高度
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;

		// At most four rows are measured; e.g. six accounts with 48 px rows and a 1 px divider
		// give 4*48 + 4*1 = 196 px, and the rest scroll.
		int maxCount = listAdapter.getCount() > 4 ? 4 : listAdapter.getCount();
		for (int i = 0, len = maxCount; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * maxCount);// 加上分隔线高度重新计算ListView的高度

		listView.setLayoutParams(params);
	}

	private class EditClickListener implements View.OnClickListener,
			AdapterView.OnItemClickListener {
		public void onClick(View view) {
			// The id is resolved by name at runtime, so it is compared with the resolved value
			// rather than a constant.
			if (view.getId() == getResId("id_imageOpen")) {
				if (!mAccountOpen) {
					showAccountPopup(mEditText_user, LegacyLoginSession.getAllAccounts());
				} else {
					dismissAccountPopup();
				}

			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The tapped account becomes the selection; the listener learns whether it is a temp
			// account, then the password field is hidden and the popup closed.
			mSeclectUserData = (LegacySavedAccount) mListView.getAdapter().getItem(
					position);
			setUserText(mSeclectUserData);
			mListener.onSelectTempAccount(mSeclectUserData.isTempAccount());
			if(mEditText_password != null){
				setNeedPassword(false);
				dismissAccountPopup();
				isSelectAccount = true;
			}
		}
	}

	/**
	 * Records data as the last account, which getLastAccountInfo returns. With a non-empty type,
	 * the field shows the stored nickname, or the account when no nickname exists; with an empty
	 * type it shows the raw account.
	 */
	public void setUserText(LegacySavedAccount data) {
		
		if (mEditText_user != null) {
			
			mLastUserData = data;// 设置最后一次用户数据
			
			String type = data.getType();
			if(type != "" && !"".equals(type)){
				String accountName = LegacyLoginSession.getNickName(data.getAccount());
				if(accountName == null || accountName.length() <= 0){
					accountName = data.getAccount();
				}
				
				if(mEditText_user != null)
					mEditText_user.setText(accountName);
				userInfos.put(accountName, data.getAccount());
				getResDrawableId("image_account_" + type);
				
			}else{
				getResDrawableId("interaction_acute");
				
				mEditText_user.setText(data.getAccount());
			}
			
		}
	}

	public interface OnChangeEditTextStateListener {
		void onSelectTempAccount(boolean isTemp);

		void onEditable(boolean isEdatable);
	}

	public interface OnDeleteListItemListener {
		void onDelete(int position);
	}

	/**
	 * Each of these helpers looks up a resource id or string by name through UIUtils with
	 * mContext.
	 */
	protected int getResId(String id) {
		return UIUtils.getViewId(mContext, id);
	}

	protected int getResLayoutId(String layout) {
		return UIUtils.getLayoutId(mContext, layout);

	}

	protected int getResStringId(String string) {
		return UIUtils.getStringId(mContext, string);
	}

	protected String getResString(String string) {
		return UIUtils.getStringByName(mContext, string);
	}

	protected int getResDrawableId(String drawable) {
		return UIUtils.getDrawableId(mContext, drawable);
	}

	protected int getResColorId(String color) {
		return UIUtils.getColorId(mContext, color);
	}
	
	protected LegacySavedAccount getLastAccountInfo(){
		return mLastUserData;
	}
	
	/**
	 * With no accounts left, the selection is dropped and the view returns to an empty input.
	 * Otherwise, if the deleted account was selected, the selection moves to getRecentAccount's
	 * result and the list height is recomputed.
	 */
	private OnDeleteListItemListener mDeleteListener = new OnDeleteListItemListener() {

		@Override
		public void onDelete(int position) {
			// removeAccount returns the removed account's name, which is compared below with the
			// current selection.
			String deleteAccount = LegacyLoginSession.removeAccount(position);

			// 假如所有账号删除完毕，则跳到输入用户界面
			int remainAccountCount = LegacyLoginSession.getAccountCount();
			if (remainAccountCount <= 0) {
				mSeclectUserData = null;
				gotoInputUserView();
			} else {
				// Deleting an account other than the selected one keeps the selection and field
				// text unchanged.
				if (deleteAccount.equals(mSeclectUserData.getAccount())) {
					mSeclectUserData = LegacyLoginSession.getRecentAccount();

					setUserText(mSeclectUserData);
				}

				// The list height is recomputed, e.g. from four rows to three when four accounts
				// drop to three; with five or more the height stays at four rows.
				setListViewHeight(mListView);
			}
		}

	};
	
	/**
	 * Wraps uid under the key "userId"; Hashtable rejects null values, so a null uid throws
	 * NullPointerException.
	 */
	protected Hashtable<String, Object> getLoginUId(String uid){
		Hashtable<String, Object> loginUidMap = new Hashtable<String, Object>();
		loginUidMap.put("userId", uid);
		return loginUidMap;
	}
	
}
