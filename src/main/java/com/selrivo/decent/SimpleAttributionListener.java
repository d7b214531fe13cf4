package com.selrivo.decent;

/**
 * Callback with a single notification method that takes no arguments.
 */
public abstract interface SimpleAttributionListener {
	
	public abstract void onAttribute();
	
}
