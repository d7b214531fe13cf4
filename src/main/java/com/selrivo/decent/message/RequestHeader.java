package com.selrivo.decent.message;

/**************************************************
* 包体头定义
***************************************************/
public class RequestHeader extends PacketHeader { 
	public long cmdSrcId;	// 源id 4个字节
	public long cmdSession;	// Session 4个字节
	
	/**
	 * Fixed 20-byte header: five unsigned 4-byte fields, in the same order as writeBytes.
	 */
	public int readBytes( PacketBuffer rstream ) {
		cmdNum = rstream.getUnsignedInt();
		cmdSeq = rstream.getUnsignedInt();
		cmdReserve = rstream.getUnsignedInt();
		cmdSrcId = rstream.getUnsignedInt();
		cmdSession =rstream.getUnsignedInt();
		return 20;
	}
	
	/**
	 * Must mirror readBytes field for field.
	 */
	public  int writeBytes( PacketBuffer wstream ) {
		wstream.putUnsignedInt( cmdNum ); //4字节 cmdNum
		wstream.putUnsignedInt( cmdSeq ); //4字节 cmdSeq
		wstream.putUnsignedInt( cmdReserve ); //4字节 cmdReserve
		wstream.putUnsignedInt( cmdSrcId ); //4字节 cmdSrcId
		wstream.putUnsignedInt( cmdSession ); //4字节 cmdSession
		return 20;
	}
}
