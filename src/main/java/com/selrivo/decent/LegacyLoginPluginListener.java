package com.selrivo.decent;

/**
 * Result codes passed to onResult as nCode. Each value from 0 to 6 is distinct.
 */
public interface LegacyLoginPluginListener {
		
	public static int ACTION_RET_LOGIN_SUCCEED = 0;
	public static int ACTION_RET_LOGIN_FAILED = 1;
	public static int ACTION_RET_LOGIN_CANCEL = 2;
	public static int ACTION_RET_LOGOUT_SUCCEED = 3;	
	public static int ACTION_RET_REQUEST_SUCCEED = 4;
	public static int ACTION_RET_INIT_SUCCESS = 5;
	public static int ACTION_RET_INIT_FAIL = 6;
	
	public void onResult(int nCode, String oMsg);
}
