package com.selrivo.decent;

/**
 * Hands a login plugin's result to the plugin's listener (InstructOverhead.onResult) on the game
 * Activity's UI thread, since the listeners update views.
 */
public class OweProgressive {
	public static void biographyRectify(final InstructOverhead adapter, final int code, final String msg) {
		ShipmentPremier.giganticRecipe(new Runnable() {
			@Override
			public void run() {
				adapter.onResult(code, msg);
			}
		});
	}
}
