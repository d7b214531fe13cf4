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

/**
 * Google Sign-In adapter. The constructor registers the activity listener with
 * ActivityEventDispatcher.getInstance(), because sign-in results only arrive through that
 * listener's onActivityResult.
 */
public class LegacyGoogleLoginPlugin extends LoginPlugin {
    private static final String TAG = "LegacyGoogleLoginPlugin";
    /**
     * This request code must match the check in onActivityResult.
     */
    private int RC_SIGN_IN = 0;
    private GoogleSignInClient mGoogleSignInClient;
    private LoginPlugin mAdapter;
    private ActivityEventListener mActivityEventListener;
    private boolean isInit = false;
    private String token = "";
    private String id = "";
    private String authCode = "";
    private static String mHeadImageUrl = "";

    private static boolean mIsGoogleLogin = false;

    private static String userName = "";

    public LegacyGoogleLoginPlugin(Context context) {
        mContext = context;
        mAdapter = this;
        mActivityEventListener = new GPActivityEventListener();
        ActivityEventDispatcher.getInstance().addListener(mActivityEventListener);

        mIconName = "_sdk_google";
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        super.configDeveloperInfo(devInfo);

        // super.configDeveloperInfo runs on every call, but the sign-in client is built only once.
        // Later calls with another Google_ClientId have no effect on it.
        if (isInit) {
            return;
        }

        String clientId = devInfo.get("Google_ClientId");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        // The client is created between these two LegacyGoogleClientCounter calls. Keep it between them.
        LegacyGoogleClientCounter.getCount(mContext);
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        LegacyGoogleClientCounter.incrementCount(mContext);

        isInit = true;
    }

    @Override
    public void login() {
        // This static flag lets onActivityResult ignore results that did not follow login().
        // login() needs configDeveloperInfo to have run first; otherwise mGoogleSignInClient is
        // null.
        mIsGoogleLogin = true;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ((Activity) mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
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
        return token;
    }

    @Override
    public void setDebugMode(boolean debug) {
        super.setDebugMode(debug);
    }

    @Override
    public ActivityEventListener getActivityEventListener() {
        return mActivityEventListener;
    }

    private class GPActivityEventListener extends ActivityEventListener {

        @Override
        public void onActivityDestroy() {
            System.out.println("google--login--onActivityDestory");
            LegacyGoogleClientCounter.resetCount(mContext);
        }

        @Override
        public void onActivityResult(int requestCode, int responseCode, Intent data) {
            // The flag is cleared by the first result that arrives, even one with another request
            // code. That result then consumes it.
            if (mIsGoogleLogin) {
                mIsGoogleLogin = false;
            } else {
                return;
            }

            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
        }
    }

    @Override
    public String getUId() {
        return id;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on failure. In that case id, token, userName and the
            // photo URL keep their values from the previous successful login.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            id = account.getId();
            token = account.getIdToken();
            // userName and mHeadImageUrl are static, so all instances share them. id and token are
            // per instance.
            userName = account.getDisplayName();
            authCode = account.getServerAuthCode();
            // accounts without a profile photo have no photo URL
            Uri photoUrl = account.getPhotoUrl();
            mHeadImageUrl = photoUrl != null ? photoUrl.toString() : "";

            LoginResultDispatcher.postResult(mAdapter, LoginPluginListener.ACTION_RET_LOGIN_SUCCEED, "Login succeess");

        } catch (ApiException e) {
            LoginResultDispatcher.postResult(mAdapter, LoginPluginListener.ACTION_RET_LOGIN_FAILED, "login failed! code:");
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
