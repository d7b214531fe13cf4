package com.selrivo.decent.net;

import android.content.Context;

import com.selrivo.decent.message.ServerResultCodes;
import com.selrivo.decent.utils.UIUtils;

public class ErrorMessages {
	/**
	 * 获取错误信息
	 */
	public static String getErrorMessage(Context context, int errorCode) {
		switch (errorCode) {
			case ServerResultCodes.XA_NOT_FOUND_ACCOUNT:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_proceedings_internal"));
			case ServerResultCodes.XA_ACCOUNT_EXIST:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_pedestrian_decent"));
			case ServerResultCodes.XA_INVALID_PASSWD:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_pedestrian_premier"));
			case ServerResultCodes.XA_DUPLICATE_BIND:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_acute_sentiment"));
			case ServerResultCodes.XI_INVALID_ARG:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_shipment_decent"));
			case ServerResultCodes.XI_INVALID__ACCOUNT_LEN:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_lubricate_decent"));
			case ServerResultCodes.XI_INVALID__ACCOUNT_CHA:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_enlighten_rectify"));
			default:

				break;
		}
		return context.getString(UIUtils.getResourceId(context,
				"string",
				"string_insect_gigantic"));
	}
}
