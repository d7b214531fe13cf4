package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Request message 1700. Its body has the same layout as the quick register request, but reading
 * skips fields it does not know.
 */
public class QuickLoginRequest extends NetMessage {
    public QuickLoginRequest() {
        this.number = 1700;
        this.header = new RequestHeader();
        this.header.cmdNum = 1700;
        this.body = new QuickLoginReqBody();
    }

    public RequestHeader header() {
        return (RequestHeader)this.header;
    }

    public QuickLoginReqBody body() {
        return (QuickLoginReqBody)this.body;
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

    public class QuickLoginReqBody implements MessageBody {
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public VersionInfo version_info = new VersionInfo();
        public long delay_ms;

        public QuickLoginReqBody() {
        }

        public int readBytes(PacketBuffer buffer)  {
            try {
                int pos = 0;
                int total_len = (int)buffer.getUnsignedInt();
                // The prefix counts itself, so 4 is the smallest total and means an empty body.
                if (4 == total_len) {
                    return 4;
                }
                 pos += 4;
                int len = (int)buffer.getUnsignedInt();
                this.auth_key = "";
                if (len > 0) {
                    byte[] buf = readField(buffer, len);
                    this.auth_key = new String(buf);
                    pos += len;
                }

                pos += 4;
                if (pos == total_len) {
                    return pos;
                }
                // A fresh object replaces the old one, so nothing from an earlier decode survives
                // in it.
                this.device_info = new DeviceInfo();
                int total_len_n = this.device_info.readBytes(buffer);
                if (total_len_n == -1) {
                    return -1;
                }

                pos += total_len_n;
                if (pos == total_len) {
                    return pos;
                }
                this.version_info = new VersionInfo();
                total_len_n = this.version_info.readBytes(buffer);
                if (total_len_n == -1) {
                    return -1;
                }

                pos += total_len_n;
                if (pos == total_len) {
                    return pos;
                }
                // delay_ms is an unsigned 32-bit value held in a long.
                this.delay_ms = buffer.getUnsignedInt();
                pos += 4;
                if (pos == total_len) {
                    return pos;
                }
                // Reading past the declared length means the nested blocks disagree with the outer
                // count, so the body is rejected.
                if (pos > total_len) {
                    return -1;
                }
                // skip trailing fields not known to this version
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
                // For example, auth_key "xy" with nested blocks of D and V bytes gives 4+6+D+V+4.
                int pos = 4;
				// A null auth_key makes getBytes throw, and the method then returns -1.
				byte[] bytes = this.auth_key.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos += bytes.length + 4;
                int total_len_n = this.device_info.writeBytes(buffer);
                if (total_len_n == -1) {
                    return -1;
                }

                pos += total_len_n;
                total_len_n = this.version_info.writeBytes(buffer);
                if (total_len_n == -1) {
                    return -1;
                }
                // delay_ms goes after the version block to match the read order. Its 4 bytes are
                // counted together with the block's length.
                buffer.putUnsignedInt(this.delay_ms);
                pos += total_len_n + 4;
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
}
