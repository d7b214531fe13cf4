/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which is not served here: just
 * the members the SDK's Adjust plugin (InteractionInternal) calls. It sends nothing; each tracked
 * event is only written to the log under the tag "Adjust".
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
	public static void trackEvent(AdjustEvent event) {
		Log.i("Adjust", "trackEvent " + event.eventToken
				+ (event.currency == null ? "" : " " + event.revenue + " " + event.currency));
	}
}
