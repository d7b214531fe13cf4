package com.selrivo.decent.lib;

public final class R {

	private R() {
	}

}
