package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Key/value pair used as a list element in the channel configuration response. It is two
 * length-prefixed strings behind a 4-byte total length.
 */
public class SpyPedestrian implements RectifyLure {
    public String key;
    public String value;

    public SpyPedestrian() {
    }

    private static byte[] readField(LimpCasual os, int len) throws Exception {
        byte[] chunk = new byte[Math.min(len, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            if (remaining < chunk.length) {
                chunk = new byte[remaining];
            }
            os.getBytes(chunk);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    public int readBytes(LimpCasual os) {
        try {
            int pos = 0;
            int total_len = (int)os.getUnsignedInt();
            // A total of 4 means no fields, so key and value keep their previous values, which are
            // null on a new object.
            if (4 == total_len) {
                return 4;
            }
            pos += 4;
            int len = (int)os.getUnsignedInt();
            this.key = "";
            if (len > 0) {
                byte[] buf = readField(os, len);
                this.key = new String(buf);
                pos += len;
            }

            pos += 4;
            // A body that ends after the key leaves value unchanged.
            if (pos == total_len) {
                return pos;
            }
            len = (int)os.getUnsignedInt();
            this.value = "";
            if (len > 0) {
                byte[] buf = readField(os, len);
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

    public int writeBytes(LimpCasual os) {
        try {
            int pos1 = os.position();
            os.putInt(0);
            // For example, "k" and "vv" encode as 4+5+6 = 15 bytes, and 15 is back-filled into the
            // prefix.
            int pos = 4;
			byte[] bytes= this.key.getBytes();
			os.putUnsignedInt(bytes.length);
			os.putBytes(bytes);
			pos += bytes.length + 4;
			bytes= this.value.getBytes();
			os.putUnsignedInt(bytes.length);
			os.putBytes(bytes);
			pos += bytes.length + 4;
			// back-fill the length prefix
			int pos2 = os.position();
			os.resetPosition(pos1);
			os.putUnsignedInt(pos);
			os.resetPosition(pos2);
			return pos;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
