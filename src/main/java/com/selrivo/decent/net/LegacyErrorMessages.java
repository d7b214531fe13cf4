package com.selrivo.decent.net;

import android.content.Context;

import com.selrivo.decent.utils.UIUtils;

/**
 * Mapping between error codes and strings.
 */
public class LegacyErrorMessages {
    public static String getErrorMessage(Context context, int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 1006:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_acute_spy"));
                break;
            case 1009:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_acute_insect"));
                break;
            case 1007:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_lubricate_consensus"));
                break;
            case 1010:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_genuine_limp"));
                break;
            case 1702:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_clutch_rectify"));
                break;
            case 1719:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_faculty_internal"));
                break;
            case 1720:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_insect_slip"));
                break;
            default:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_decent_decent"));
                break;

        }
        return errorMessage;
    }
}
