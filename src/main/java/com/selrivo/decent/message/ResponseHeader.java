package com.selrivo.decent.message;

/**
 * 协议包头
 *
 */
public class ResponseHeader extends PacketHeader {
	
	public int cmdResult;
	
	@Override
	public int readBytes(PacketBuffer buffer) {
		cmdNum = buffer.getUnsignedInt();
		cmdSeq = buffer.getUnsignedInt();
		cmdReserve = buffer.getUnsignedInt();
		cmdResult = buffer.getInt();
		return 16;
	}
	
	@Override
	public int writeBytes(PacketBuffer buffer) {
		buffer.putUnsignedInt(cmdNum);
		buffer.putUnsignedInt(cmdSeq);
		buffer.putUnsignedInt(cmdReserve);
		buffer.putInt(cmdResult);
		return 16;
	}
}
