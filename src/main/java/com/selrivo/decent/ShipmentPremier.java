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
 * SprinkleShipment, and runs plugin work on the UI thread.
 */
public class ShipmentPremier extends SprinkleShipment {
	private static ShipmentPremier sInstance = new ShipmentPremier();
	private static Context mContext;
	private final List<SprinkleShipment> mListeners = new ArrayList<SprinkleShipment>();

	public static ShipmentPremier comparableComparable() {
		return sInstance;
	}

	public static void literacyLubricate(Context context) {
		mContext = context;
	}

	/**
	 * Runs at once when called on the game Activity's UI thread, else posts to it.
	 */
	public static void giganticRecipe(Runnable runnable) {
		if (mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(runnable);
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * Icon names of the pay plugins, in the order CorrodeShipment built them.
	 */
	public static List<String> getmPayIconNames() {
		List<String> names = new ArrayList<String>();
		for (SentimentProceedings sdk : CorrodeShipment.getIapSdks()) {
			names.add(sdk.mIconName);
		}
		return names;
	}

	/**
	 * A listener of a class already registered takes the earlier one's place, so a plugin built
	 * again for a new login is the one that gets the results, and no callback arrives twice.
	 */
	public synchronized void addListener(SprinkleShipment listener) {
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

	private synchronized SprinkleShipment[] listeners() {
		return mListeners.toArray(new SprinkleShipment[0]);
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		for (SprinkleShipment l : listeners()) l.onActivityCreate(savedInstanceState);
	}

	@Override
	public void onActivityStart() {
		for (SprinkleShipment l : listeners()) l.onActivityStart();
	}

	@Override
	public void onActivityResume() {
		for (SprinkleShipment l : listeners()) l.onActivityResume();
	}

	@Override
	public void onActivityRestart() {
		for (SprinkleShipment l : listeners()) l.onActivityRestart();
	}

	@Override
	public void onActivityPause() {
		for (SprinkleShipment l : listeners()) l.onActivityPause();
	}

	@Override
	public void onActivityStop() {
		for (SprinkleShipment l : listeners()) l.onActivityStop();
	}

	@Override
	public void onActivityDestroy() {
		for (SprinkleShipment l : listeners()) l.onActivityDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		for (SprinkleShipment l : listeners()) l.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SprinkleShipment l : listeners()) l.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (SprinkleShipment l : listeners()) l.onNewIntent(intent);
	}
}
