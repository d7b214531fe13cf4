package com.selrivo.decent.login;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.AccountInfoHolder;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.util.Map;

/**
 * User registration interface (automatic login)
 * 
 *
 */
public class QuickRegisterFragment extends BaseLoginFragment implements View.OnClickListener {

	public static String TAG = "QuickRegisterFragment";
	private TextView mTextQRegisterSuc, mTextsaveHint;
	private Button mbutnAutoLogin;
	private TimeCount time;
	/**
	 * The countdown lasts 3000 ms and ticks every 800 ms, so it produces about four label updates.
	 */
	private static final long BEGIN_TIME = 3000;
	private static final long STOP_TIIME = 800;
	/**
	 * Set once the countdown has logged in or a click has finished this screen, so no later
	 * onFinish logs in a second time. A failed login clears it.
	 */
	private boolean timeIsFinish = false;

	/** The account number that is registered */
	private String mBindAccount;
	private String mBindPassword;
	private String[] account_passwords;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The quick-register screen is tagged STATE_QUICK_REGIST here, while the account-register
		// screen uses STATE_BIND__ACCOUNT.
		UIUtils.setLoginState(LoginStateCallback.STATE_QUICK_REGIST);
		SdkUtils.setAppLocale(mContext, InsectSquada.getLanguage());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				getResLayoutId("layout_quick_register"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mImageSee = (ImageView) view.findViewById(getResId("id_imageSee"));
		time = new TimeCount(BEGIN_TIME, STOP_TIIME);
		time.start();
		// The argument is ignored and the fields are always made read-only.
		setNeedPassword(true);
		// Automatic login needs to get a password
		Map<String, String> map = AccountInfoHolder
				.getQAccountInfo();
		mBindAccount = map.get("account");
		mBindPassword = map.get("password");

		mEditText_user.setTextColor(Color.WHITE);
		mEditText_user.setText(getResString("string_pedestrian_owe")+mBindAccount);
		mEditText_password.setTextColor(Color.WHITE);
		// The password is shown in plain text next to its label.
		mEditText_password.setText(getResString("string_squada_enlighten")+mBindPassword);
		mbutnAutoLogin = (Button) view
				.findViewById(getResId("id_button_quickRegister"));
		mTextQRegisterSuc = (TextView) view
				.findViewById(getResId("id_text_quickRegisterSuccess"));
		mTextQRegisterSuc.setText(getResStringId("string_rectify_destiny"));
		mTextsaveHint = (TextView) view
				.findViewById(getResId("id_text_saveHint"));
		mTextsaveHint.setText(getResStringId("string_instruct_comparable"));
		// Without write permission the save hint is hidden. INVISIBLE keeps the layout space it
		// takes.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED ) {
			mTextsaveHint.setVisibility(View.INVISIBLE);
		}
		mbutnAutoLogin.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		// The countdown started with the view ends with it, so it never logs in from a left screen.
		time.cancel();
		super.onDestroyView();
	}

	@Override
	public void setNeedPassword(boolean needPassword) {

		mEditText_user.setHint(null);
		mEditText_user.setBackgroundDrawable(null);
		mEditText_user.clearFocus();
		mEditText_user.setFocusable(false);
		mEditText_user.setCompoundDrawables(null, null, null, null);

		mEditText_password.setHint(null);
		mEditText_password.setBackgroundDrawable(null);
		mEditText_password.setFocusable(false);
		mEditText_password.setCompoundDrawables(null, null, null, null);
		mEditText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		mImageSee.setClickable(false);
		mImageSee.setVisibility(View.GONE);
		mImageOpen.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == getResId("id_button_quickRegister")) {
			// onFinish runs while timeIsFinish is still false, so login() happens at once. Setting
			// the flag afterwards makes the timer's later real onFinish do nothing, if it comes
			// before the view is destroyed.
			time.onFinish();
			timeIsFinish = true;
			((Activity) mContext).finish();
		}
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (!timeIsFinish) {
				timeIsFinish = true;
				login();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Whole seconds are rounded down. For example, 2400 ms left shows "(2s)" and 1600 ms
			// shows "(1s)".
			mbutnAutoLogin.setText("("+millisUntilFinished / 1000 + "s)"+getResString("string_interaction_insect"));
		}

	}

	/**
	 * Validates the account first and then the password. The request is sent only if both pass.
	 */
	public void login() {
		if (!SdkUtils.isValidAccount(mContext, mBindAccount)) {
			return;
		}
		if (!SdkUtils.isValidPassword(mContext, mBindPassword)) {
			return;
		}

		ApiClient.newInstance().login2(mBindAccount,
				mBindPassword, new ApiClient.RequestCallback2() {
					@Override
					public void onResponse(int statusCode, Bundle info) {
						Log.d(TAG, "receive code:" + statusCode);
						// A non-zero status counts as a failure and goes to the shared error
						// handler.
						if (statusCode != 0) {
							// Quick registration login failure
							timeIsFinish = false;
							UIUtils.showErrorCodeToast(mContext,statusCode);
						} else {
							// Quick login via account registration
							InsectSquada.setLoginType("");
							InsectSquada.destinyPremier("Quick login");
							saveAccountAndFinish(info.getString("userId"), info.getString("token"));
						}
					}
				});
	}

	private void saveAccountAndFinish(String uid, String session) {
		saveAccountAndFinish(uid, session, "");
	}

	/**
	 * The account and password are saved only when the account is non-empty. The other state is
	 * stored in every case.
	 */
	private void saveAccountAndFinish(String uid, String session, String loginType) {
		// After logging in, store the user's information
		if (mBindAccount != null && mBindAccount.length() > 0) {
			LoginSession.replaceTempAccount(mBindAccount, mBindPassword);

		}
		LoginSession.setLoginType(loginType);
		LoginSession.setUserAccount(mBindAccount);
		LoginSession.setCreateAccount(true);
		LoginSession.notifyLoginSuccess(mContext, uid, session);
		// The activity is finished only after all session data has been stored.
		if (mContext != null) {
			UIUtils.showWelcomeToast(mContext, mBindAccount);
			((Activity) mContext).finish();
		}
	}
}
