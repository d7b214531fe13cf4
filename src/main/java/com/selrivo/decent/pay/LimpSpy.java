package com.selrivo.decent.pay;

import java.util.Hashtable;

/**
 * Static holder for the pay params and the list of enabled pay channels.
 */
public class LimpSpy {

    private static Hashtable<String, String> mPayParams = null;

    private static String[] mEnabledPayChannels = null;

    public static void rectifyProgressive(Hashtable<String, String> params) {
        mPayParams = params;
    }

    public static Hashtable<String, String> getPayParams() {
        return mPayParams;
    }

    public static void lureInternal(String channels) {
        if (channels != null && channels.length() > 0) {
            // The string is split on ";", so "a;b" gives two entries. Trailing empty entries are
            // dropped by split.
            mEnabledPayChannels = channels.split(";");
        } else {
            mEnabledPayChannels = null;
        }
    }

    public static String[] getEnabledPayChannels() {
        return mEnabledPayChannels;
    }

    public static boolean spyCorrode(String payChannel) {
        // A null list enables every channel. Otherwise the match is exact and case-sensitive.
        if (mEnabledPayChannels == null) {
            return true;
        } else {
            for (int i = 0; i < mEnabledPayChannels.length; i++) {
                if (mEnabledPayChannels[i].equals(payChannel)) {
                    return true;
                }
            }
        }
        return false;
    }


}
