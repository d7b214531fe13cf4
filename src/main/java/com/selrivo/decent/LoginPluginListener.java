package com.selrivo.decent;

public interface LoginPluginListener {

	public static final int ACTION_RET_LOGIN_SUCCEED = 0;
	public static final int ACTION_RET_LOGIN_FAILED = 1;
	public static final int ACTION_RET_LOGIN_CANCEL = 2;
	public static final int ACTION_RET_LOGOUT_SUCCEED = 3;
	public static final int ACTION_RET_REQUEST_SUCCEED = 4;
	public static final int ACTION_RET_INIT_SUCCESS = 5;
	public static final int ACTION_RET_INIT_FAIL = 6;

	/**
	 * called with the result code and message of an action
	 */
	public void onResult(int code, String msg);
}
