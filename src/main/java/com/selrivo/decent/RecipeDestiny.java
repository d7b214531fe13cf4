package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login adapter on Facebook's LoginManager. The login screen's result reaches it through
 * the host's onActivityResult (ActivityEventDispatcher). User id, token, name and picture URL are filled
 * only by a successful login; before that they are empty strings.
 */
public class RecipeDestiny extends LoginPlugin {
	private String token = "";
	private String id = "";
	private String userName = "";
	private String mHeadImageUrl = "";
	private LoginPlugin mAdapter;
	private CallbackManager mCallbackManager;
	// Set by login() and cleared once the CallbackManager has handled the login's result, so
	// other results, or a repeated delivery, are ignored.
	private boolean mIsFacebookLogin = false;

	public RecipeDestiny(Context ctx) {
		mContext = ctx;
		mAdapter = this;
		mCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				AccessToken accessToken = result.getAccessToken();
				id = accessToken.getUserId();
				token = accessToken.getToken();
				// Facebook fetches the profile after the login, so the current one may still be an
				// earlier user's: only this user's is taken.
				Profile profile = Profile.getCurrentProfile();
				if (profile != null && id.equals(profile.getId())) {
					userName = profile.getName();
					mHeadImageUrl = profile.getProfilePictureUri(100, 100).toString();
				}
				LoginResultDispatcher.postResult(mAdapter, LoginPluginListener.ACTION_RET_LOGIN_SUCCEED, "Login success");
			}

			@Override
			public void onCancel() {
				LoginResultDispatcher.postResult(mAdapter, LoginPluginListener.ACTION_RET_LOGIN_CANCEL, "login canceled");
			}

			@Override
			public void onError(FacebookException error) {
				LoginResultDispatcher.postResult(mAdapter, LoginPluginListener.ACTION_RET_LOGIN_FAILED, "login failed! code:");
			}
		});
		// Registered at construction so the login result from onActivityResult reaches this
		// instance.
		ActivityEventDispatcher.getInstance().addListener(new FBActivityEventListener());
	}

	private class FBActivityEventListener extends ActivityEventListener {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (mIsFacebookLogin) {
				mIsFacebookLogin = !mCallbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * mContext must be an Activity: the Facebook login screen is started for a result on it.
	 */
	@Override
	public void login() {
		mIsFacebookLogin = true;
		LoginManager.getInstance().logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile"));
	}

	@Override
	public String getSessionID() {
		return token;
	}

	@Override
	public String getUId() {
		return id;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getPictureUrl() {
		return mHeadImageUrl;
	}

	@Override
	public Object getFacebookObj() {
		return mCallbackManager;
	}
}
