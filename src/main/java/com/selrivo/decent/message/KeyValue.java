package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Key/value pair used as a list element in the channel configuration response. It is two
 * length-prefixed strings behind a 4-byte total length.
 */
public class KeyValue implements MessageBody {
    public String key;
    public String value;

    public KeyValue() {
    }

    private static byte[] readField(PacketBuffer buffer, int len) throws Exception {
        byte[] chunk = new byte[Math.min(len, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            if (remaining < chunk.length) {
                chunk = new byte[remaining];
            }
            buffer.getBytes(chunk);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    public int readBytes(PacketBuffer buffer) {
        try {
            int pos = 0;
            int total_len = (int)buffer.getUnsignedInt();
            // A total of 4 means no fields, so key and value keep their previous values, which are
            // null on a new object.
            if (4 == total_len) {
                return 4;
            }
            pos += 4;
            int len = (int)buffer.getUnsignedInt();
            this.key = "";
            if (len > 0) {
                byte[] buf = readField(buffer, len);
                this.key = new String(buf);
                pos += len;
            }

            pos += 4;
            // A body that ends after the key leaves value unchanged.
            if (pos == total_len) {
                return pos;
            }
            len = (int)buffer.getUnsignedInt();
            this.value = "";
            if (len > 0) {
                byte[] buf = readField(buffer, len);
                this.value = new String(buf);
                pos += len;
            }

            pos += 4;
            // value is the last field, so the return is the bytes consumed.
            return pos;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int writeBytes(PacketBuffer buffer) {
        try {
            int pos1 = buffer.position();
            buffer.putInt(0);
            // For example, "k" and "vv" encode as 4+5+6 = 15 bytes, and 15 is back-filled into the
            // prefix.
            int pos = 4;
			byte[] bytes= this.key.getBytes();
			buffer.putUnsignedInt(bytes.length);
			buffer.putBytes(bytes);
			pos += bytes.length + 4;
			bytes= this.value.getBytes();
			buffer.putUnsignedInt(bytes.length);
			buffer.putBytes(bytes);
			pos += bytes.length + 4;
			// back-fill the length prefix
			int pos2 = buffer.position();
			buffer.resetPosition(pos1);
			buffer.putUnsignedInt(pos);
			buffer.resetPosition(pos2);
			return pos;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
