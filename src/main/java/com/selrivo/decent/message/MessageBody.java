package com.selrivo.decent.message;

public interface MessageBody {

	int readBytes(PacketBuffer buffer);
	
	int writeBytes(PacketBuffer buffer);
}
