/*
 * Static, process-wide holder for the pay parameter table and an optional allow-list of pay
 * channel names.
 */
package com.selrivo.decent.pay;

import java.util.Hashtable;

public class PayChannelConfig {

    private static Hashtable<String, String> mPayParams = null;

    private static String[] mEnabledPayChannels = null;

    public static void setPayParams(Hashtable<String, String> params) {
        mPayParams = params;
    }

    public static Hashtable<String, String> getPayParams() {
        return mPayParams;
    }

    /**
     * Splits on semicolons, so "googleplay;x" gives two names; null or empty clears the list.
     */
    public static void setEnabledPayChannels(String channels) {
        if (channels != null && channels.length() > 0) {
            mEnabledPayChannels = channels.split(";");
        } else {
            mEnabledPayChannels = null;
        }
    }

    public static String[] getEnabledPayChannels() {
        return mEnabledPayChannels;
    }

    /**
     * A null list allows every channel; otherwise the name must match an entry exactly, case
     * included.
     */
    public static boolean isPayChannelEnabled(String payChannel) {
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
