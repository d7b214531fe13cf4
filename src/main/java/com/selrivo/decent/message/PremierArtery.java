package com.selrivo.decent.message;

/**
 * Shared header fields; each concrete header defines its own byte layout.
 */
public abstract class PremierArtery {

    public long  cmdNum;
    public long  cmdSeq;
    public long  cmdReserve;

    public abstract int readBytes(LimpCasual buf);
    public abstract int writeBytes(LimpCasual buf);

}
