/*
 * A process-wide holder for one map of string pairs. The setter stores the caller's map itself, so
 * later changes by the caller show through the getter.
 */
package com.selrivo.decent.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Q帐号信息管理器
 */
public class QAccountInfoHolder {

    private static Map<String, String> mQAccountInfos = new HashMap<String, String>();

    public static void setQAccountInfo(Map<String, String> money) {
        mQAccountInfos = money;
    }

    public static Map<String, String> getQAccountInfo() {
        return mQAccountInfos;
    }
}
