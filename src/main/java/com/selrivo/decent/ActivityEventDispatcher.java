package com.selrivo.decent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the game Activity's lifecycle (forwarded by PremierComparable) to every registered
 * ActivityEventListener, and runs plugin work on the UI thread.
 */
public class ActivityEventDispatcher extends ActivityEventListener {
	private static ActivityEventDispatcher sInstance = new ActivityEventDispatcher();
	private static Context mContext;
	private final List<ActivityEventListener> mListeners = new ArrayList<ActivityEventListener>();

	public static ActivityEventDispatcher getInstance() {
		return sInstance;
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Runs at once when called on the game Activity's UI thread, else posts to it.
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(runnable);
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * Icon names of the pay plugins, in the order PluginManager built them.
	 */
	public static List<String> getPayIconNames() {
		List<String> names = new ArrayList<String>();
		for (PayPlugin sdk : PluginManager.getIapSdks()) {
			names.add(sdk.mIconName);
		}
		return names;
	}

	/**
	 * A listener of a class already registered takes the earlier one's place, so a plugin built
	 * again for a new login is the one that gets the results, and no callback arrives twice.
	 */
	public synchronized void addListener(ActivityEventListener listener) {
		if (listener == null) {
			return;
		}
		for (int i = 0; i < mListeners.size(); i++) {
			if (mListeners.get(i).getClass() == listener.getClass()) {
				mListeners.set(i, listener);
				return;
			}
		}
		mListeners.add(listener);
	}

	private synchronized ActivityEventListener[] listeners() {
		return mListeners.toArray(new ActivityEventListener[0]);
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		for (ActivityEventListener l : listeners()) l.onActivityCreate(savedInstanceState);
	}

	@Override
	public void onActivityStart() {
		for (ActivityEventListener l : listeners()) l.onActivityStart();
	}

	@Override
	public void onActivityResume() {
		for (ActivityEventListener l : listeners()) l.onActivityResume();
	}

	@Override
	public void onActivityRestart() {
		for (ActivityEventListener l : listeners()) l.onActivityRestart();
	}

	@Override
	public void onActivityPause() {
		for (ActivityEventListener l : listeners()) l.onActivityPause();
	}

	@Override
	public void onActivityStop() {
		for (ActivityEventListener l : listeners()) l.onActivityStop();
	}

	@Override
	public void onActivityDestroy() {
		for (ActivityEventListener l : listeners()) l.onActivityDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		for (ActivityEventListener l : listeners()) l.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityEventListener l : listeners()) l.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (ActivityEventListener l : listeners()) l.onNewIntent(intent);
	}
}
