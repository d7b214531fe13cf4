package com.selrivo.decent.net;

import android.content.Context;

import com.selrivo.decent.message.ServerResultCodes;
import com.selrivo.decent.utils.UIUtils;

/**
 * Mapping between error codes and strings.
 */
public class LegacyErrorMessages {
    public static String getErrorMessage(Context context, int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case ServerResultCodes.XA_NOT_FOUND_ACCOUNT:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_acute_spy"));
                break;
            case ServerResultCodes.XA_INVALID_PASSWD:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_acute_insect"));
                break;
            case ServerResultCodes.XA_ACCOUNT_EXIST:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_lubricate_consensus"));
                break;
            case ServerResultCodes.XA_DUPLICATE_BIND:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_genuine_limp"));
                break;
            case ServerResultCodes.XI_INVALID_ARG:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_clutch_rectify"));
                break;
            case ServerResultCodes.XI_INVALID__ACCOUNT_LEN:
                errorMessage = context.getString(UIUtils.getResourceId(context, "string",
                        "string_faculty_internal"));
                break;
            case ServerResultCodes.XI_INVALID__ACCOUNT_CHA:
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
