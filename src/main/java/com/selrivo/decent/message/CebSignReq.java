package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 去新版本(客户端全新版本小包,可扩展)中心服务器，认证请求
 */
public class CebSignReq extends InternalSpy {
    /**
     * Authentication request, command 1968, with an InternalOverhead header. number and
     * header.cmdNum must match.
     */
    public CebSignReq() {
        number = 1968;

        header = new InternalOverhead();
        header.cmdNum = 1968;

        body = new CEBSignReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public CEBSignReqBody body() {
        return (CEBSignReqBody)body;
    }

    /**
     * Reads size bytes in chunks of at most 4096, so a large declared length is not allocated up
     * front.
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

    public class CEBSignReqBody implements WireBody {
        public String appid; //代理商ID
        public String channel;//渠道号 , 示例:ych
        public String content;

        public int readBytes(WireBuffer reader) {
            try {
                // len counts its own 4 bytes, so 4 means no fields were sent.
                int len = (int) reader.getUnsignedInt();
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                nFieldLen = (int) reader.getUnsignedInt();
                appid = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Platform default charset, the same one writeBytes uses.
                    appid = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                // If the body ends after appid, channel and content keep their previous values.
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                channel = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    channel = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen= (int) reader.getUnsignedInt();
                content = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    content = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                // A declared len shorter than what was read is rejected with -1.
                if (nLen > len) {
                    return -1;
                }
                // Unknown trailing bytes are skipped so the reader stops exactly at the end of the
                // body.
                reader.resetPosition(reader.position() + len - nLen);
                return len;
            } catch(Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                writer.putInt(0);

                // A null appid, channel or content throws, and the method returns -1.
                byte[] strBytes = appid.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = channel.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = content.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                writer.resetPosition(nNumPos);
                // For example, appid "a", channel "ych" and empty content give len 4 + 5 + 7 + 4 =
                // 20.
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
