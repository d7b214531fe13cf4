package com.selrivo.decent.message;

/**
 * Shared header fields; each concrete header defines its own byte layout.
 */
public abstract class PacketHeader {

    public long  cmdNum;
    public long  cmdSeq;
    public long  cmdReserve;

    public abstract int readBytes(PacketBuffer buf);
    public abstract int writeBytes(PacketBuffer buf);

}
