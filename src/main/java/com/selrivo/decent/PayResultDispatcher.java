package com.selrivo.decent;

import java.util.Hashtable;
import java.util.List;

/**
 * Hands a pay plugin's result to the plugin's result listener (set by
 * PluginManager.setPayResultListener). With no listener set, the result is dropped.
 */
public class PayResultDispatcher {

	public static void sendResult(PayPlugin adapter, int code, String msg) {
		adapter.onResult(code, msg);
	}

	/**
	 * The product list goes to the listener as text.
	 */
	public static void sendProducts(PayPlugin adapter, int code, List<Hashtable<String, String>> products) {
		adapter.onResult(code, String.valueOf(products));
	}
}
