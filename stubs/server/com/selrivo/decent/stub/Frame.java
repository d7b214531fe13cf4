/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import com.selrivo.decent.message.PacketBuffer;
import com.selrivo.decent.message.RequestHeader;
import com.selrivo.decent.message.MessageBody;
import com.selrivo.decent.message.ResponseHeader;
import com.selrivo.decent.utils.Rc4;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The server side of the frame that net/ServerConnection speaks: each direction one RC4 stream
 * keyed with "YOUR_SERVER_KEY" (utils/Rc4), length prefix included; a frame is a
 * little-endian u32 total (counting itself), then the header, then the body. Requests carry the
 * 20-byte RequestHeader header, replies the 16-byte ResponseHeader header, and a reply has a body
 * only when its cmdResult is 0.
 */
public final class Frame {

    public static final String SERVER_KEY = "YOUR_SERVER_KEY";
    /** The client reads only the low 16 bits of the total. */
    public static final int MAX_TOTAL = 0xFFFF;

    public final RequestHeader header;
    /** The body bytes, positioned at the body's length field. */
    public final PacketBuffer body;

    private Frame(RequestHeader header, PacketBuffer body) {
        this.header = header;
        this.body = body;
    }

    /** A cipher for one direction of one connection. */
    public static Rc4 cipher() {
        Rc4 c = new Rc4();
        c.init(SERVER_KEY);
        return c;
    }

    /** Reads and decrypts one request frame. */
    public static Frame read(InputStream in, Rc4 cipher) throws IOException {
        byte[] prefix = readFully(in, 4);
        cipher.update(prefix, prefix, 4);
        long total = (prefix[0] & 0xFFL) | (prefix[1] & 0xFFL) << 8 | (prefix[2] & 0xFFL) << 16
                | (prefix[3] & 0xFFL) << 24;
        if (total < 4 + 20 || total > MAX_TOTAL) {
            throw new IOException("bad frame length " + total);
        }
        int size = (int) total - 4;
        byte[] data = readFully(in, size);
        cipher.update(data, data, size);
        PacketBuffer buffer = new PacketBuffer(size, "LITTLE_ENDIAN");
        buffer.putBytes(data);
        buffer.resetPosition();
        RequestHeader header = new RequestHeader();
        header.readBytes(buffer);
        return new Frame(header, buffer);
    }

    /** Builds and encrypts one reply frame; the body is written only when cmdResult is 0. */
    public static byte[] reply(long cmdNum, int cmdResult, MessageBody body,
                               Rc4 cipher) throws IOException {
        PacketBuffer buffer = new PacketBuffer(1024, "LITTLE_ENDIAN");
        buffer.putInt(0);
        ResponseHeader header = new ResponseHeader();
        header.cmdNum = cmdNum;
        header.cmdResult = cmdResult;
        header.writeBytes(buffer);
        if (cmdResult == 0 && body != null && body.writeBytes(buffer) == -1) {
            throw new IOException("reply body " + cmdNum + " could not be written");
        }
        int total = buffer.position();
        if (total > MAX_TOTAL) {
            throw new IOException("reply " + cmdNum + " too long: " + total);
        }
        buffer.resetPosition();
        buffer.putInt(total);
        buffer.resetPosition(total);
        byte[] out = buffer.toBytes();
        cipher.update(out, out, out.length);
        return out;
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) {
            int r = in.read(b, got, n - got);
            if (r < 0) {
                throw new EOFException("connection closed after " + got + " of " + n + " bytes");
            }
            got += r;
        }
        return b;
    }
}
