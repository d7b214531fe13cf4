package com.selrivo.decent;

import android.content.Intent;
import android.os.Bundle;

/**
 * Listener for the game Activity's lifecycle, fed by ActivityEventDispatcher. Every callback does
 * nothing, so a plugin overrides only those it needs.
 */
public class ActivityEventListener {
	public void onActivityCreate(Bundle savedInstanceState) {
	}

	public void onActivityStart() {
	}

	public void onActivityResume() {
	}

	public void onActivityRestart() {
	}

	public void onActivityPause() {
	}

	public void onActivityStop() {
	}

	public void onActivityDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
