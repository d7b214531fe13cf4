/*
 * Signs the user in with a Google account through Google Play services and reports the outcome as
 * a login plugin. configDeveloperInfo builds the sign-in client once from the "Google_ClientId"
 * entry, and it must run before login, which uses that client and casts mContext to an Activity.
 * login sets a static pending flag and starts the sign-in activity. The listener registered in the
 * constructor then receives the activity result, clears the flag and passes the task to
 * handleSignInResult. That method fills the fields read by the getters and posts success or
 * failure through LoginResultDispatcher.
 */
package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Hashtable;

public class ComparableCasual extends LoginPlugin {
    private static final String TAG = "ComparableCasual";
   /**
    * Request code 0; onActivityResult only handles results whose request code equals the one login
    * passed.
    */
   private int RC_SIGN_IN = 0;
	private boolean isInit = false;
	private String token = "";
    private String id = "";
    private String authCode = "";
	private LoginPlugin mAdapter;
	private static String userName = "";
    private GoogleSignInClient mGoogleSignInClient;
    private ActivityEventListener mActivityEventListener;
    private static String mHeadImageUrl = "";
    /**
     * Static, so it is shared by every instance; while it is false, activity results are ignored.
     */
    private static boolean mIsGoogleLogin = false;//是否谷歌登陆
    
	public ComparableCasual(Context ctx) {
		mContext= ctx;
		mAdapter = this;
        mActivityEventListener = new GPActivityEventListener();
        // Registered at construction so sign-in results reach this plugin without the host
        // forwarding them.
        ActivityEventDispatcher.getInstance().addListener(mActivityEventListener);
		mIconName="_sdk_google";
	}

	private class GPActivityEventListener extends ActivityEventListener {

	    @Override
	    public void onActivityDestroy(){
	        System.out.println("google--login--onActivityDestory");
            // Resets the counter that configDeveloperInfo increments, so the count is tied to the
            // activity's lifetime.
            GoogleClientCounter.resetCount(mContext);
        }

	    //GP登陆的回调响应函数
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if(mIsGoogleLogin){
                // Cleared before the request-code check, so the first result after login ends the
                // pending state even when the code differs.
                mIsGoogleLogin = false;
                if (requestCode == RC_SIGN_IN) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task);
                }
            }
		}
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		super.configDeveloperInfo(cpInfo);
		// Repeat calls still run super.configDeveloperInfo but do not rebuild the client.
		if(isInit){
            return;
        }
		String clientId = cpInfo.get("Google_ClientId");
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        GoogleClientCounter.getCount(mContext);
		mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
		GoogleClientCounter.incrementCount(mContext);

		isInit = true;
	}
	
	@Override
	public void login() {
        mIsGoogleLogin = true;
        // Throws NullPointerException if configDeveloperInfo has not created the client yet.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ((Activity)mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	@Override
	public void logout() {
		super.logout();
	}

	@Override
	public boolean isLogined() {
		return super.isLogined();
	}

	@Override
	public String getSessionID() {
		// Holds the ID token from the last successful sign-in, or an empty string before one.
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
	public void setDebugMode(boolean isDebugMode) {
		super.setDebugMode(isDebugMode);
	}


	@Override
	public ActivityEventListener getActivityEventListener() {
		return mActivityEventListener;
	}

	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

		try {
			// getResult throws ApiException when sign-in failed or was cancelled, which leads to
			// the failure branch; its message carries no status code.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			id = account.getId();
			token = account.getIdToken();
			userName = account.getDisplayName();
            authCode = account.getServerAuthCode();
            // accounts without a profile photo have no photo URL
            Uri photoUrl = account.getPhotoUrl();
            mHeadImageUrl = photoUrl != null ? photoUrl.toString() : "";

			LoginResultDispatcher.postResult(mAdapter,LoginPluginListener.ACTION_RET_LOGIN_SUCCEED,"Login succeess");
		} catch (ApiException e) {
			// On failure the previously stored id, token and name are left unchanged.
			LoginResultDispatcher.postResult(mAdapter,LoginPluginListener.ACTION_RET_LOGIN_FAILED,"login failed! code:" );

		}
	}

	@Override
	public String getPictureUrl() {
		return mHeadImageUrl;
	}

	@Override
    public String getPluginVersion() {
        return "1.0.0";
    }
    
    @Override
    public String getSDKVersion() {
        return "17.0.0";
    }
}
