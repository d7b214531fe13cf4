package com.selrivo.decent.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

/**
 * User registration interface (account registration)
 * 
 *
 */
public class BindAccountFragment extends BaseLoginFragment implements View.OnClickListener {

	public static String TAG = "BindAccountFragment";
	private View mButtonBindAccount, mButtonBack;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen is tagged STATE_BIND__ACCOUNT. The back button passes the same state as its
		// source.
		UIUtils.setLoginState(LoginStateCallback.STATE_BIND__ACCOUNT);
		SdkUtils.setAppLocale(mContext, InsectSquada.getLanguage());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getResLayoutId("spy_corrode"),
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mButtonBindAccount = view.findViewById(getResId("id_button_bind_register_account"));
		mButtonBack = view.findViewById(getResId("id_button_back"));

		mEditText_user.setHint(getResStringId("string_slip_interaction"));
		mEditText_password.setHint(getResStringId("string_squada_progressive"));
		mButtonBindAccount.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		setNeedPassword(true);
		mImageOpen.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getResId("id_button_back")) {
			// Return to the previous interface - user interface logic
			UIUtils.setClickable(mButtonBack, false);
			mChangeListener.onChangeFragment(LoginStateCallback.STATE_BIND,LoginStateCallback.STATE_BIND__ACCOUNT);
		} else if (id == getResId("id_button_bind_register_account")) {
			UIUtils.setClickable(mButtonBindAccount, false);
			bindAccount();
		}

	}

	public void bindAccount() {

		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();

		// Input is validated locally before any network request. Failing validation enables the
		// button again and returns before the progress call below.
		if (!SdkUtils.isValidAccount(mContext, mUser)) {
			UIUtils.setClickable(mButtonBindAccount, true);
			return;
		}
		if (!SdkUtils.isValidPassword(mContext, mPassword)) {
			UIUtils.setClickable(mButtonBindAccount, true);
			return;
		}

		UIUtils.showLoadingDialog(mContext);

		ApiClient.newInstance().bindAccount2(mUser, mPassword,
				new ApiClient.RequestCallback2() {
					@Override
					public void onResponse(int statusCode, Bundle info) {
						Log.d(TAG, "receive code:" + statusCode);
						if (statusCode != 0) {
							// Registration failed
							UIUtils.showErrorCodeToast(mContext,statusCode);
						} else {
							String account = info.getString("Account");
							// A non-empty "Account" in a successful response means the device is
							// already bound. A dialog is shown instead of logging in.
							if(account != null && !account.equals("")){
								// Registration failed
								showAlreadyBindAccount(account);
							}else{
								// Bind account registration login successful
								InsectSquada.setLoginType("");
								saveAccountAndFinish(info.getString("userId"), info.getString("token"));
							}
						}
						// Runs after every response, success or failure, so the register button is
						// always enabled again and the progress call is closed.
						UIUtils.setClickable(mButtonBindAccount, true);
						UIUtils.dismissLoadingDialog(mContext);
					}
				});
	}

	/**
	 * Popup window telling that the account is already bound
	 * 
	 */
	public void showAlreadyBindAccount(String account){
		final NoticeDialog noticeDialog = new NoticeDialog(mContext, 1);
		noticeDialog.setTitle(getResString("string_lubricate_consensus"));
		// The localized text must contain one format placeholder for the account.
		noticeDialog.setContentText(String.format(getResString("string_interaction_enlighten"), account));
		noticeDialog.show();
	}

	/**
	 * Stores the credentials, user id and session before finishing the activity, so they are all
	 * saved by the time the screen closes.
	 */
	private void saveAccountAndFinish(String uid, String session) {
		// After login, save the user information
		// Save account and password
		LoginSession.replaceTempAccount(mUser, mPassword);
		// Store the user ID
		LoginSession.setUserId(uid);
		// Store the session
		LoginSession.setToken(session);

		UIUtils.showMessageToast(mContext, getResString("string_internal_slip"));
		UIUtils.showWelcomeToast(mContext, mUser);
		LoginSession.notifyLoginSuccess(mContext, uid, session);
		((Activity) mContext).finish();
	}

}
