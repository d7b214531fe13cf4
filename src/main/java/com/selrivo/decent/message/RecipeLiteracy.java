package com.selrivo.decent.message;

public class RecipeLiteracy implements RectifyLure {

	@Override
	public int readBytes(LimpCasual buffer) {
		return 0;
	}

	@Override
	public int writeBytes(LimpCasual buffer) {
		return 0;
	}

}
