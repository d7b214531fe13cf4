/*
 * Reads and writes a fixed four-field header in one order: cmdNum, cmdSeq and cmdReserve as
 * unsigned values, then cmdResult as a signed int.
 */
package com.selrivo.decent.message;

public class MessageHeader extends InsectLure {
    public int cmdResult;

    @Override
    public int readBytes(WireBuffer buf) {
        cmdNum = buf.getUnsignedInt();
        cmdSeq = buf.getUnsignedInt();
        cmdReserve = buf.getUnsignedInt();
        cmdResult = buf.getInt();
        // 16 is a fixed count, not measured from the buffer.
        return 16;
    }

    @Override
    public int writeBytes(WireBuffer buf) {
        buf.putUnsignedInt(cmdNum);
        buf.putUnsignedInt(cmdSeq);
        buf.putUnsignedInt(cmdReserve);
        buf.putInt(cmdResult);

        return 16;
    }
}
