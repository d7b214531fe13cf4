/*
 * Static hooks that forward each activity lifecycle callback, plus saved state, results and new
 * intents, to the shared ActivityEventDispatcher instance. The host activity calls each hook from
 * its matching callback, so registered listeners see the same order of events the activity gets.
 */
package com.selrivo.decent;

import android.content.Intent;
import android.os.Bundle;

public class PremierComparable {
	public static void comparableOwe(Bundle savedInstanceState) {
		ActivityEventDispatcher.getInstance().onActivityCreate(savedInstanceState);
	}

	public static void premierGenuine() {
		ActivityEventDispatcher.getInstance().onActivityStart();
	}

	public static void oweEnlighten() {
		ActivityEventDispatcher.getInstance().onActivityResume();
	}

	public static void progressiveLure() {
		ActivityEventDispatcher.getInstance().onActivityRestart();
	}

	public static void recipeArtery() {
		ActivityEventDispatcher.getInstance().onActivityPause();
	}

	public static void overheadIdiom() {
		ActivityEventDispatcher.getInstance().onActivityStop();
	}

	public static void literacySpy() {
		ActivityEventDispatcher.getInstance().onActivityDestroy();
	}

	public static void clutchInsect(Bundle outState) {
		ActivityEventDispatcher.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * The request code, result code and intent are passed on unchanged.
	 */
	public static void splashRecipe(int requestCode, int resultCode, Intent data) {
		ActivityEventDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void progressiveCasual(Intent intent) {
		ActivityEventDispatcher.getInstance().onNewIntent(intent);
	}
}
