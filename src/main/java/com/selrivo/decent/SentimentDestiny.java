package com.selrivo.decent;

import java.util.Hashtable;
import java.util.List;

/**
 * Hands a pay plugin's result to the plugin's result listener (set by
 * CorrodeShipment.consensusEnlighten). With no listener set, the result is dropped.
 */
public class SentimentDestiny {

	public static void acuteIdiom(SentimentProceedings adapter, int code, String msg) {
		adapter.onResult(code, msg);
	}

	/**
	 * The product list goes to the listener as text.
	 */
	public static void cellarIdiom(SentimentProceedings adapter, int code, List<Hashtable<String, String>> products) {
		adapter.onResult(code, String.valueOf(products));
	}
}
