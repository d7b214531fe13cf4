package com.selrivo.decent;

import android.content.Intent;
import android.os.Bundle;

public class PremierComparable {
	public static void comparableOwe(Bundle savedInstanceState) {
		ShipmentPremier.comparableComparable().onActivityCreate(savedInstanceState);
	}

	public static void premierGenuine() {
		ShipmentPremier.comparableComparable().onActivityStart();
	}

	public static void oweEnlighten() {
		ShipmentPremier.comparableComparable().onActivityResume();
	}

	public static void progressiveLure() {
		ShipmentPremier.comparableComparable().onActivityRestart();
	}

	public static void recipeArtery() {
		ShipmentPremier.comparableComparable().onActivityPause();
	}

	public static void overheadIdiom() {
		ShipmentPremier.comparableComparable().onActivityStop();
	}

	public static void literacySpy() {
		ShipmentPremier.comparableComparable().onActivityDestroy();
	}

	public static void clutchInsect(Bundle outState) {
		ShipmentPremier.comparableComparable().onSaveInstanceState(outState);
	}

	public static void splashRecipe(int requestCode, int resultCode, Intent data) {
		ShipmentPremier.comparableComparable().onActivityResult(requestCode, resultCode, data);
	}

	public static void progressiveCasual(Intent intent) {
		ShipmentPremier.comparableComparable().onNewIntent(intent);
	}
}
