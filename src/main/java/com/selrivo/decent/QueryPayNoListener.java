package com.selrivo.decent;

/**
 * Listener for the result of a pay-number query.
 */
public interface QueryPayNoListener {
	public void onResult(int code, String message);
}
