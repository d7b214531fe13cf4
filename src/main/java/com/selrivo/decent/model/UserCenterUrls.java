/*
 * Looks up a page title and URL by URL_TYPE index and returns "" for any index outside the arrays;
 * slot 0 belongs to no type.
 */
package com.selrivo.decent.model;

import com.selrivo.decent.SdkConstants;

public class UserCenterUrls {

    private static String[] TITLES = {"", SdkConstants.USER_CENTER, SdkConstants.CHANGE_PASSWORD};
    private static String[] URLS = {"", "", ""};

    /**
     * These constants serve as array indexes into TITLES and URLS.
     */
    public interface URL_TYPE {
        public static final int USER_CENTER = 1;
        public static final int CHANGE_PASSWORD = 2;
    }

    public static String getTitle(int urlType) {
        if (urlType >= 0 && urlType < TITLES.length) {
            return TITLES[urlType];
        }
        return "";
    }

    public static String getUrl(int urlType) {
        if (urlType >= 0 && urlType < URLS.length) {
            return URLS[urlType];
        }
        return "";
    }
}
