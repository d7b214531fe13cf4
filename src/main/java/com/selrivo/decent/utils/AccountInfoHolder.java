/*
 * Holds one process-wide map of account info; the setter replaces the stored map reference, so the
 * getter returns whichever map was set last.
 */
package com.selrivo.decent.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理帐号信息保存
 */
public class AccountInfoHolder {

    private static Map<String, String> mQAccountInfos = new HashMap<>();

    public static void setQAccountInfo(Map<String, String> accountInfos) {
        mQAccountInfos = accountInfos;
    }

    public static Map<String, String> getQAccountInfo() {
        return mQAccountInfos;
    }
}
