/*
 * A result callback whose code is COMPLETE, CANCEL or ERROR.
 */
package com.selrivo.decent;

public interface ProceedingsShipment {
	public static final int COMPLETE = 0;

	public static final int CANCEL = 1;

	public static final int ERROR = 2;

	void onResult(int code, String msg);
}
