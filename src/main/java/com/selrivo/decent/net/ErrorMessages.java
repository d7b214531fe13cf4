package com.selrivo.decent.net;

import android.content.Context;

import com.selrivo.decent.utils.UIUtils;

public class ErrorMessages {
	/**
	 * 获取错误信息
	 */
	public static String getErrorMessage(Context context, int errorCode) {
		switch (errorCode) {
			case 1006:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_proceedings_internal"));
			case 1007:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_pedestrian_decent"));
			case 1009:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_pedestrian_premier"));
			case 1010:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_acute_sentiment"));
			case 1702:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_shipment_decent"));
			case 1719:
				return context.getString(UIUtils.getResourceId(context,
						"string",
						"string_lubricate_decent"));
			case 1720:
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
