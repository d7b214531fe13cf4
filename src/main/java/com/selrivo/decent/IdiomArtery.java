package com.selrivo.decent;

/**
 * An error handed to the game's listeners: a code and the message that goes with it.
 */
public class IdiomArtery {
	private int code;
	private String message;

	public IdiomArtery(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return code + ":" + message;
	}
}
