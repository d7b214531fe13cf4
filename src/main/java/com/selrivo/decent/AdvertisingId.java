package com.selrivo.decent;

/**
 * The advertising id. It comes from the device's ad service, which this SDK does not bundle, so
 * none is known and the id is empty.
 */
public class AdvertisingId {
	public static String getAdvertisingId() {
		return "";
	}
}
