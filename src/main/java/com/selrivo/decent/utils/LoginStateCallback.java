/*
 * Declares integer state codes and a callback that receives the new and previous state when the
 * shown fragment should change.
 */
package com.selrivo.decent.utils;

public interface LoginStateCallback {
    int STATE_LOGIN = 1;

    int STATE_REGIST = 2;

    int STATE_LOGINING = 3;

    int STATE_BIND = 4;

    int STATE_QUICK_REGIST = 5;

    int STATE_WEB_PAY = 6;

    int STATE_LOCAL_PAY = 7;

    int STATE_BIND__ACCOUNT = 8;

    void onChangeFragment(int state, int previousState);

}
