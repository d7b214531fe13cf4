/*
 * Supplies fixed host, HTTP port and socket port values; each getter first logs the stored net
 * flag and review flag and, when review is "0" and the connected flag is set, calls
 * NetFlagPrefs.setNetFlag, so reading a value can change stored preferences. The returned values
 * never depend on those checks.
 */
package com.selrivo.decent.utils;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.model.NetFlagPrefs;

public class ServerSettings {

    /**
     * Set through setConnected and read by each getter to decide whether to update the net flag.
     */
    private static boolean mConnected;

    public static int getPort() {
        if (NetFlagPrefs.getNetFlag().equals("1")) {
            System.out.println("p==1=");
        }
        // getIsReview is called up to twice and compared as a string, so a value other than "1" or
        // "0" skips both branches, while a null result throws.
        if (PluginManager.getIsReview().equals("1")) {
            System.out.println("q==2=");
        } else if (PluginManager.getIsReview().equals("0")) {
            if (isConnected()) {
                System.out.println("q===");
                NetFlagPrefs.setNetFlag();
            }

        }
        int port = 7050;
        System.out.println("port=" + port);
        return port;
    }

    public static String getHttpPort() {
        if (NetFlagPrefs.getNetFlag().equals("1")) {
            System.out.println("hp==1=");
        }
        if (PluginManager.getIsReview().equals("1")) {
            System.out.println("hp==2=");
        } else if (PluginManager.getIsReview().equals("0")) {
            if (isConnected()) {
                System.out.println("hp===");
                NetFlagPrefs.setNetFlag();
            }
        }
        String httpPort = "8020";
        System.out.println("httpPort=" + httpPort);
        return httpPort;
    }

    public static String getHost() {
        if (NetFlagPrefs.getNetFlag().equals("1")) {
            System.out.println("q==1=");
        }
        if (PluginManager.getIsReview().equals("1")) {
            System.out.println("p==2=");
        } else if (PluginManager.getIsReview().equals("0")) {
            if (isConnected()) {
                System.out.println("p===");
                NetFlagPrefs.setNetFlag();
            }
        }
        String host = "server.vendor-two.example";
        System.out.println("host=" + host);
        return host;
    }

    public static void setConnected(boolean connected) {
        ServerSettings.mConnected = connected;
    }

    public static boolean isConnected() {
        return mConnected;
    }

}
