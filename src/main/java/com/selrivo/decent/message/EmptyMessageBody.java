package com.selrivo.decent.message;

public class EmptyMessageBody implements MessageBody {

	@Override
	public int readBytes(PacketBuffer buffer) {
		return 0;
	}

	@Override
	public int writeBytes(PacketBuffer buffer) {
		return 0;
	}

}
