/*
 * Receives attribution callbacks: construction initialises both preference stores from the plugin
 * context, and a bundle carrying a tracker name sets the attribution channel and saves that name.
 */
package com.selrivo.decent;

import android.os.Bundle;

import com.selrivo.decent.model.NetFlagPrefs;
import com.selrivo.decent.model.StartupPrefs;

public class DestinyRectify extends AttributionListener {
	private static final String TAG = "DestinyRectify";

	/**
	 * Reads the application context from PluginManager, so setApplicationContext must run before
	 * this is constructed.
	 */
	public DestinyRectify() {
		super();
		System.out.println("sssssssssssssssssss");
		NetFlagPrefs.init(PluginManager.getApplicationContext());
		StartupPrefs.init(PluginManager.getApplicationContext());

	}

	@Override
	public void onAttribute(Bundle data) {
		System.out.println("DestinyRectify--onAttribute");

		// Bundles without a tracker name change neither the channel nor the stored value.
		if (data.containsKey("trackerName"))
		{
			String trackerName = data.getString("trackerName");

			InsectSquada.setAttributionChannel(trackerName);
			StartupPrefs.saveTrackerName(trackerName);
		}
	}

	
	
}
