package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 注册请求
 */
public class LoginReq extends InternalSpy {
    /**
     * Request with command 1712. number and header.cmdNum hold the same value and must be changed
     * together. Requests here use an InternalOverhead header.
     */
    public LoginReq() {
        number = 1712;

        header = new InternalOverhead();
        header.cmdNum = 1712;

        body = new LoginReqBody();
    }

    /**
     * This cast holds only while header is still the InternalOverhead set in the constructor.
     */
    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public LoginReqBody body() {
        return (LoginReqBody)body;
    }

    /**
     * Reads exactly size bytes in chunks of at most 4096, so a large declared length does not
     * allocate its whole buffer before any data arrives. For example, size 10000 is read as 4096,
     * 4096, then 1808 bytes. Callers pass only size > 0.
     */
    private static byte[] readField(WireBuffer reader, int size) throws Exception {
        byte[] chunk = new byte[Math.min(size, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int left = size;
        while (left > 0) {
            if (left < chunk.length) {
                chunk = new byte[left];
            }
            reader.getBytes(chunk);
            out.write(chunk, 0, chunk.length);
            left -= chunk.length;
        }
        return out.toByteArray();
    }

    /**
     * This is a non-static inner class, so code outside needs an enclosing instance, as in msg.new
     * LoginReqBody().
     */
    public class LoginReqBody implements WireBody {
        public String account;//账号：手机/邮箱/QQ/微信
        public String password;//铭文后的密码
        public String auth_key;//设备唯一码
        public ClientDeviceInfo device_info;
        public SprinkleInsect version_info;
        public long delay_ms;//游戏时长（以毫秒为单位）
        public LoginReqBody() {
            device_info = new ClientDeviceInfo();
            version_info = new SprinkleInsect();
        }
        public int readBytes(WireBuffer reader) {
            try {
                // The leading 4-byte length counts itself and the whole body. A value of 4 means
                // an empty body, and every field keeps its previous value.
                int len = (int)reader.getUnsignedInt();
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                nFieldLen = (int)reader.getUnsignedInt();
                account = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Decodes with the platform default charset, matching getBytes() in
                    // writeBytes.
                    account = new String(bs);
                    nLen += nFieldLen;
                }
                // Each string costs 4 length bytes plus its data. Once nLen reaches len, the
                // remaining fields were not sent and keep their prior values. For example, account
                // "ab" alone gives len 10.
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int)reader.getUnsignedInt();
                password = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    password = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int)reader.getUnsignedInt();
                auth_key = "";
                if (nFieldLen > 0)  {
                    byte bs[] = readField(reader, nFieldLen);
                    auth_key = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                device_info = new ClientDeviceInfo();
                // A nested structure reports its own byte count, or -1, and -1 is passed up
                // unchanged.
                nFieldLen = device_info.readBytes(reader);
                if (nFieldLen == -1) return -1;
                nLen += nFieldLen;
                if (nLen == len) {
                    return nLen;
                }

                version_info = new SprinkleInsect();
                nFieldLen = version_info.readBytes(reader);
                if (nFieldLen == -1) return -1;
                nLen += nFieldLen;
                if (nLen == len) {
                    return nLen;
                }

                // delay_ms is the last field and is read without checking len.
                delay_ms = reader.getUnsignedInt();
                nLen += 4;

                return nLen;
            }catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }

        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                // Placeholder for the length, patched once the body size is known.
                writer.putInt(0);

                // A null string throws here, and the method returns -1.
                byte[] strBytes = account.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = password.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = auth_key.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                int nFieldLen = device_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                nFieldLen = version_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                // The 4-byte field holds at most 4294967295 ms, about 49.7 days.
                writer.putUnsignedInt(delay_ms);
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                // Writes the length into the reserved slot, then restores the position so later
                // writes follow the body.
                writer.resetPosition(nNumPos);
                writer.putUnsignedInt(len);
                writer.resetPosition(nNewPos);
                return len;
            }catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }
    }
}
