package com.selrivo.decent;

/**
 * Hands a login plugin's result to the plugin's listener (LoginPlugin.onResult) on the game
 * Activity's UI thread, since the listeners update views.
 */
public class LoginResultDispatcher {
	public static void postResult(final LoginPlugin adapter, final int code, final String msg) {
		ActivityEventDispatcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.onResult(code, msg);
			}
		});
	}
}
