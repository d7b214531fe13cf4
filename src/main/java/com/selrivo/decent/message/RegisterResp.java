package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 注册回复
 */
public class RegisterResp extends InternalSpy {
    /**
     * Reply with command 1711, using an IdiomLimp header. number and header.cmdNum must stay
     * equal.
     */
    public RegisterResp() {
        number = 1711;

        header = new IdiomLimp();
        header.cmdNum = 1711;

        body = new RegisterRespBody();
    }

    public IdiomLimp header() {
        return (IdiomLimp)header;
    }

    public RegisterRespBody body() {
        return (RegisterRespBody)body;
    }

    /**
     * This is the same chunked reader as the request classes use: at most 4096 bytes are allocated
     * per read.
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

    public class RegisterRespBody implements WireBody {
        public long user_id;
        public String user_account;//邮箱：qq邮箱，微信账号：weixin，手机号登陆:phone
        public String token;

        public int readBytes(WireBuffer reader) {
            try {
                int len = (int) reader.getUnsignedInt();
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                // user_id is a fixed 4-byte unsigned value, so a len of 8 means only user_id was
                // sent.
                user_id = reader.getUnsignedInt();
                nLen += 4;

                if (8 == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                user_account = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Platform default charset, matching getBytes() in writeBytes.
                    user_account = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                // Stopping when nLen reaches len lets a shorter body leave token unset. token
                // itself is read without a further check.
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                token = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    token = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;

                return nLen;
            } catch(Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                // Placeholder for the length, patched after the fields are written.
                writer.putInt(0);

                writer.putUnsignedInt(user_id);
                len += 4;

                byte[] strBytes = user_account.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = token.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                // The length counts itself. With user_account "u1" and token "t", len is 4 + 4 + 6
                // + 5 = 19.
                writer.resetPosition(nNumPos);
                writer.putUnsignedInt(len);
                writer.resetPosition(nNewPos);
                return len;
            } catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }
    }
}
