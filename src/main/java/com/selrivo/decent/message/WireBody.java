package com.selrivo.decent.message;

public interface WireBody {
	public int readBytes(WireBuffer in);
	public int writeBytes(WireBuffer out);
}
