package com.selrivo.decent;

/**
 * Callback with a single notification method that takes no arguments.
 */
public abstract interface SpySentiment {
	
	public abstract void onAttribute();
	
}
