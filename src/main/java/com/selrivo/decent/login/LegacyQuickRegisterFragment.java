/*
 * Shows the account and password just created by quick registration and logs in with them, either
 * when a three-second countdown ends or when the user taps the button. onViewCreated starts the
 * countdown, turns the inherited user and password fields into read-only plain-text labels via
 * setNeedPassword, and fills them from QAccountInfoHolder. The timeIsFinish flag is shared by the
 * button and the timer, so login runs once per attempt. A successful login saves the account in
 * LegacyLoginSession, reports success with userId and token, shows a welcome toast and finishes
 * the host activity.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.QAccountInfoHolder;
import com.selrivo.decent.utils.AppUtils;
import com.selrivo.decent.utils.LoginStateCallback;
import com.selrivo.decent.utils.UIUtils;

import java.util.Map;

/**
 * 一键快速注册页
 */
public class LegacyQuickRegisterFragment extends LegacyBaseLoginFragment implements View.OnClickListener{

    public static String TAG = "LegacyQuickRegisterFragment";

    private String mBindAccount;
    private String mBindPassword;

    private String[] account_passwords;

    private TextView mTextQRegisterSuc, mTextsaveHint;
    private Button mbutnAutoLogin;

    /**
     * Times are in milliseconds: a 3000 ms countdown that ticks every 800 ms.
     */
    private static final long BEGIN_TIME = 3000;//倒计时总时长
    private static final long STOP_TIIME = 800;//倒计时间隔

    private TimeCount time;
    private boolean timeIsFinish=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.setLoginState(LoginStateCallback.STATE_QUICK_REGIST);
        AppUtils.setAppLocale(mContext, InsectSquada.getLanguage());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getResLayoutId("layout_quick_register"),
                container, false);
    }

    //获取控件，并设置需要密码
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        time=new TimeCount(BEGIN_TIME,STOP_TIIME);
        time.start();

        setNeedPassword(true);

        // The account and password shown here, each after a label string, are the same values
        // login sends.
        Map<String, String> map = QAccountInfoHolder.getQAccountInfo();
        mBindAccount = map.get("account");
        mBindPassword = map.get("password");
        mEditText_user.setTextColor(Color.WHITE);
        mEditText_user.setText(getResString("string_consensus_consensus") + mBindAccount);

        mEditText_password.setTextColor(Color.WHITE);
        mEditText_password.setText(getResString("string_sentiment_faculty") + mBindPassword);

        mbutnAutoLogin = (Button) view.findViewById(getResId("id_button_quickRegister"));

        mTextQRegisterSuc=(TextView)view.findViewById(getResId("id_text_quickRegisterSuccess"));
        mTextQRegisterSuc.setText(getResStringId("string_lure_pedestrian"));

        mTextsaveHint = (TextView) view.findViewById(getResId("id_text_saveHint"));
        mTextsaveHint.setText(getResStringId("string_biography_consensus"));


        // 0 is PERMISSION_GRANTED; without storage permission the save hint is hidden but keeps
        // its space, since INVISIBLE is used rather than GONE.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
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

    // 设置账号和密码框的属性
    @Override
    public void setNeedPassword(boolean isShow) {
        // 设置用户名样式
        mEditText_user.setHint(null);
        // Removing hint, background, focus and icons makes the edit fields act as read-only
        // labels.
        mEditText_user.setBackgroundDrawable(null);
        mEditText_user.clearFocus();
        mEditText_user.setFocusable(false);
        mEditText_user.setCompoundDrawables(null, null, null, null);

        // 设置密码样式
        mEditText_password.setHint(null);
        mEditText_password.setBackgroundDrawable(null);
        mEditText_password.setFocusable(false);
        mEditText_password.setCompoundDrawables(null, null, null, null);

        // 明码显示
        mEditText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // 小眼睛：不可点
        mImageSee.setClickable(false);
        mImageSee.setVisibility(View.GONE);

        // 隐藏小眼睛图标
        mImageOpen.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        //倒计时没有跑完时，自动登入游戏
        if (v.getId() == getResId("id_button_quickRegister")) {
            // The button calls the timer's onFinish directly, so it reaches login only if the
            // countdown has not already started one; the host activity then finishes without
            // waiting for the login response.
            time.onFinish();
            timeIsFinish=true;

            ((Activity) mContext).finish();
        }
    }

    /**
     * A failed account or password check returns without a request and leaves timeIsFinish set, so
     * neither the button nor the timer tries again.
     */
    public void login() {
        // 判断account合法性
        if (!AppUtils.isValidAccount(mContext, mBindAccount))
            return;
        // 判断password合法性
        if (!AppUtils.isValidPassword(mContext, mBindPassword))
            return;

        com.selrivo.decent.net.ApiClient.newInstance().login2(mBindAccount, mBindPassword,
                new com.selrivo.decent.net.ApiClient.RequestCallback2() {

                    @Override
                    public void onResponse(int errorCode, Bundle data) {
                        Log.d(TAG, "receive code:" + errorCode);

                        // Any nonzero code is passed to showErrorCodeToast. Zero means success, and
                        // data must then hold userId and token.
                        if (errorCode != 0) {
                            // 返回错误错误码
                            timeIsFinish=false;
                            UIUtils.showErrorCodeToast(mContext, errorCode);
                        } else {

                            InsectSquada.setLoginType("");

                            InsectSquada.destinyPremier("Quick login");

                            String userId = data.getString("userId");
                            saveAccountAndFinish(userId, data.getString("token"));
                        }
                    }
                });
    }



    private void saveAccountAndFinish(String userId, String token) {


        // The two-argument form saves with an empty login type.
        saveAccountAndFinish(userId, token, "");
    }

    private void saveAccountAndFinish(String userId, String token, String loginType) {

        // The temporary account entry is replaced only when an account name exists; the remaining
        // session fields are set regardless.
        if (mBindAccount != null && mBindAccount.length() > 0) {
            LegacyLoginSession.replaceTempAccount(mBindAccount, mBindPassword);
        }

        LegacyLoginSession.setLoginType(loginType);
        LegacyLoginSession.setUserAccount(mBindAccount);
        LegacyLoginSession.setCreateAccount(true);
        // The setters above run first, so the session already holds the account, login type and
        // new-account flag when success is reported.
        LegacyLoginSession.notifyLoginSuccess(mContext, userId, token);

        // The null check covers only the toast and finishing; notifyLoginSuccess above has already
        // received mContext.
        if (mContext != null) {
            UIUtils.showWelcomeToast(mContext, mBindAccount);
            ((Activity) mContext).finish();
        }
    }



    /**
     * A non-static inner timer, so its callbacks can reach the fragment's button, the timeIsFinish
     * flag and login.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长和间隔
        }

        @Override
        public void onFinish() {
            // This guard is what keeps the button path and the countdown from logging in twice. A
            // failed login clears it.
            if(!timeIsFinish){
                timeIsFinish=true;
                login();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 2400 ms left shows (2s) before the button text.
            mbutnAutoLogin.setText("("+millisUntilFinished / 1000+"s)"+getResString("string_corrode_shipment"));

        }

    }

}
