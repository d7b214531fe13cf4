package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Version block nested in register and login bodies: app id, language, channel, three version
 * bytes and ext, behind a 4-byte total length.
 */
public class SplashProgressive implements RectifyLure {
    public long app_id;
    public String app_lang;
    public String channel;
    public short major_version;
    public short minor_version;
    public short revision_version;
    public String ext;

    public SplashProgressive() {
    }

    /**
     * This is the same chunked read the messages use. At most 4096 bytes are allocated per step.
     */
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
            int total_len = (int) os.getUnsignedInt();
            if (4 == total_len) {
                return 4;
            }
            pos += 4;
            // The unsigned 32-bit id is held in a long, so values above 2^31-1 stay positive.
            this.app_id = os.getUnsignedInt();
            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            int len = (int) os.getUnsignedInt();
            this.app_lang = "";
            if (len > 0) {
                byte[] buf = readField(os, len);
                this.app_lang = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            len = (int) os.getUnsignedInt();
            this.channel = "";
            if (len > 0) {
                byte[] buf = readField(os, len);
                this.channel = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            // Each version part is one unsigned byte, 0 to 255, held in a short.
            this.major_version = os.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            this.minor_version = os.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            this.revision_version = os.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            // ext is the last known field. Bytes after it are skipped, so the return is total_len.
            len = (int) os.getUnsignedInt();
            this.ext = "";
            if (len > 0) {
                byte[] buf = readField(os, len);
                this.ext = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos > total_len) {
                return -1;
            }
            os.resetPosition(os.position() + total_len - pos);
            return total_len;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int writeBytes(LimpCasual os) {
        try {
            int pos1 = os.position();
            os.putInt(0);
            // The count includes the prefix. For example, app_id, "en", "", three bytes and ""
            // give 4+4+6+4+3+4 = 25.
            int pos = 4;
            byte[] bytes = null;
            os.putUnsignedInt(this.app_id);
            pos += 4;
            bytes = this.app_lang.getBytes();
            os.putUnsignedInt(bytes.length);
            os.putBytes(bytes);
            pos += bytes.length + 4;
            bytes = this.channel.getBytes();
            os.putUnsignedInt(bytes.length);
            os.putBytes(bytes);
            pos += bytes.length + 4;
            os.putUnsignedByte(this.major_version);
            ++pos;
            os.putUnsignedByte(this.minor_version);
            ++pos;
            os.putUnsignedByte(this.revision_version);
            ++pos;
            bytes = this.ext.getBytes();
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
