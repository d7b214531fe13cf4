/*
 * Supplies fixed connection endpoints: getPort, getHttpPort and getHost always return constants,
 * whatever the flags hold. Before returning, each getter reads the stored net flag and the review
 * flag from PluginManager. When the review flag is "0" and connected is true, each getter calls
 * LegacyNetFlagPrefs.setNetFlag, so calling any getter can change that stored flag. A null from
 * getNetFlag or getIsReview throws NullPointerException at equals.
 */
package com.selrivo.decent.utils;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.model.LegacyNetFlagPrefs;

public class ServerConfig {
    /**
     * Stays false until setConnected is called, so the setNetFlag branch cannot run before then.
     */
    private static boolean connected;

    public static int getPort() {
        if (LegacyNetFlagPrefs.getNetFlag()
                .equals("1")) {
            System.out.println("p==1=");
        }
        if (PluginManager.getIsReview()
                .equals("1")) {
            System.out.println("q==2=");
        } else if (PluginManager.getIsReview()
                .equals("0")) {
            if (isConnected()) {
                System.out.println("q===");
                LegacyNetFlagPrefs.setNetFlag();
            }
        }
        System.out.println("port=" + "7050");
        // Always 7050, because it parses a constant.
        return Integer.parseInt("7050");
    }

    public static String getHttpPort() {
        if (LegacyNetFlagPrefs.getNetFlag()
                .equals("1")) {
            System.out.println("hp==1=");
        }
        if (PluginManager.getIsReview()
                .equals("1")) {
            System.out.println("hp==2=");
        } else if (PluginManager.getIsReview()
                .equals("0")) {
            if (isConnected()) {
                System.out.println("hp===");
                LegacyNetFlagPrefs.setNetFlag();
            }
        }
        System.out.println("httpPort=" + "8020");
        return "8020";
    }

    public static String getHost() {
        if (LegacyNetFlagPrefs.getNetFlag()
                .equals("1")) {
            System.out.println("q==1=");
        }
        if (PluginManager.getIsReview()
                .equals("1")) {
            System.out.println("p==2=");
        } else if (PluginManager.getIsReview()
                .equals("0")) {
            if (isConnected()) {
                System.out.println("p===");
                LegacyNetFlagPrefs.setNetFlag();
            }
        }
        System.out.println("host=" + "server.host.example");
        return "server.host.example";
    }

    public static void setConnected(boolean connected) {
        ServerConfig.connected = connected;
    }

    public static boolean isConnected() {
        return connected;
    }
}
