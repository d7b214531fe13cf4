package com.selrivo.decent.message;

public interface SquadaProgressive {
	public int readBytes(ClutchInternal in);
	public int writeBytes(ClutchInternal out);
}
