/*
 * Encodes a fixed 20-byte command header as five unsigned 32-bit values: number, sequence,
 * reserve, source id and session. Reads and writes use the same field order, and each returns a
 * constant 20.
 */
package com.selrivo.decent.message;

public class CmdHeader extends InsectLure
{

	public long cmdSrcId;

	public long cmdSession;

	@Override
	public int readBytes(WireBuffer buf)
	{
		cmdNum = buf.getUnsignedInt();
		cmdSeq = buf.getUnsignedInt();
		cmdReserve = buf.getUnsignedInt();
		cmdSrcId = buf.getUnsignedInt();
		cmdSession = buf.getUnsignedInt();
		return 20;
	}

	@Override
	public int writeBytes(WireBuffer buf)
	{
		buf.putUnsignedInt(cmdNum);
		buf.putUnsignedInt(cmdSeq);
		buf.putUnsignedInt(cmdReserve);
		buf.putUnsignedInt(cmdSrcId);
		buf.putUnsignedInt(cmdSession);
		return 20;
	}

}
