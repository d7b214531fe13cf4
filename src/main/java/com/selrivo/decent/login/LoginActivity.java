package com.selrivo.decent.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.utils.LoginStateCallback;

/**
 * Hosts the login screens, one fragment per state of LoginStateCallback. It opens on the saved
 * account's auto-login (STATE_LOGINING) when an account is saved, else on the login screen
 * (STATE_LOGIN), which reads the intent's "login_way" extra. While it shows, it is the context of
 * the login plugins that its screens build, so a provider's sign-in is started on it and its
 * result comes back here.
 */
public class LoginActivity extends FragmentActivity implements LoginStateCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginSession.init(getApplicationContext());
        PluginManager.setLoginContext(this);
        if (savedInstanceState == null) {
            onChangeFragment(LoginSession.getRecentAccount() != null ? STATE_LOGINING : STATE_LOGIN, 0);
        }
    }

    @Override
    public void onChangeFragment(int state, int previousState) {
        Fragment fragment;
        switch (state) {
            case STATE_LOGIN:
                fragment = new LoginFragment();
                break;
            case STATE_REGIST:
                fragment = new RegisterFragment();
                break;
            case STATE_LOGINING:
                fragment = new AutoLoginFragment();
                break;
            case STATE_BIND:
                fragment = new BindGuestFragment();
                break;
            case STATE_QUICK_REGIST:
                fragment = new QuickRegisterFragment();
                break;
            case STATE_BIND__ACCOUNT:
                fragment = new BindAccountFragment();
                break;
            default:
                return;
        }
        // Server answers may arrive while the host is paused, after its state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        PluginManager.setLoginContext(InsectSquada.getContext());
        super.onDestroy();
    }

    /**
     * Results of requests started on this Activity (the password page, a provider sign-in) reach
     * the shown fragments, which hand them on to the SDK's plugins.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
