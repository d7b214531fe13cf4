package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Version block nested in register and login bodies: app id, language, channel, three version
 * bytes and ext, behind a 4-byte total length.
 */
public class VersionInfo implements MessageBody {
    public long app_id;
    public String app_lang;
    public String channel;
    public short major_version;
    public short minor_version;
    public short revision_version;
    public String ext;

    public VersionInfo() {
    }

    /**
     * This is the same chunked read the messages use. At most 4096 bytes are allocated per step.
     */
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
            int total_len = (int) buffer.getUnsignedInt();
            if (4 == total_len) {
                return 4;
            }
            pos += 4;
            // The unsigned 32-bit id is held in a long, so values above 2^31-1 stay positive.
            this.app_id = buffer.getUnsignedInt();
            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            int len = (int) buffer.getUnsignedInt();
            this.app_lang = "";
            if (len > 0) {
                byte[] buf = readField(buffer, len);
                this.app_lang = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            len = (int) buffer.getUnsignedInt();
            this.channel = "";
            if (len > 0) {
                byte[] buf = readField(buffer, len);
                this.channel = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos == total_len) {
                return pos;
            }
            // Each version part is one unsigned byte, 0 to 255, held in a short.
            this.major_version = buffer.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            this.minor_version = buffer.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            this.revision_version = buffer.getUnsignedByte();
            ++pos;
            if (pos == total_len) {
                return pos;
            }
            // ext is the last known field. Bytes after it are skipped, so the return is total_len.
            len = (int) buffer.getUnsignedInt();
            this.ext = "";
            if (len > 0) {
                byte[] buf = readField(buffer, len);
                this.ext = new String(buf);
                pos += len;
            }

            pos += 4;
            if (pos > total_len) {
                return -1;
            }
            buffer.resetPosition(buffer.position() + total_len - pos);
            return total_len;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int writeBytes(PacketBuffer buffer) {
        try {
            int pos1 = buffer.position();
            buffer.putInt(0);
            // The count includes the prefix. For example, app_id, "en", "", three bytes and ""
            // give 4+4+6+4+3+4 = 25.
            int pos = 4;
            byte[] bytes = null;
            buffer.putUnsignedInt(this.app_id);
            pos += 4;
            bytes = this.app_lang.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            pos += bytes.length + 4;
            bytes = this.channel.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            pos += bytes.length + 4;
            buffer.putUnsignedByte(this.major_version);
            ++pos;
            buffer.putUnsignedByte(this.minor_version);
            ++pos;
            buffer.putUnsignedByte(this.revision_version);
            ++pos;
            bytes = this.ext.getBytes();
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
