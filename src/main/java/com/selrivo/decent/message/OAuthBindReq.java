package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 第三方绑定请求
 */
public class OAuthBindReq extends InternalSpy{
    /**
     * Third-party binding request, command 1706. Keep number and header.cmdNum equal.
     */
    public OAuthBindReq() {
        number = 1706;

        header = new InternalOverhead();
        header.cmdNum = 1706;

        body = new OAuthBindReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public OAuthBindReqBody body() {
        return (OAuthBindReqBody)body;
    }

    /**
     * Reads size bytes in chunks of at most 4096, so a large declared length is not allocated all
     * at once.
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

    public class OAuthBindReqBody implements WireBody {
        public String oauth_type;
        //第三方bind_type:
        //微信：“wx”，网页微信：“wechat”，qq：“qq”，新浪微博：“sina_weibo”，
        //facebook :  “facebook” ,  VK : "vk" ,   推特 : "twitter" ,  苹果 : "apple"
        public String oauth_token;

        public String auth_key; //设备唯一码
        public ClientDeviceInfo device_info;
        public SprinkleInsect version_info;
        public String oauth_account;

        /**
         * The nested structures start non-null so writeBytes can run without the caller setting
         * them.
         */
        public OAuthBindReqBody() {
            device_info = new ClientDeviceInfo();
            version_info = new SprinkleInsect();
        }

        public int readBytes(WireBuffer reader) {
            try {
                // The leading length counts itself, so a len of 4 means an empty body, and every
                // field keeps its value.
                int len = (int) reader.getUnsignedInt();
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                nFieldLen = (int) reader.getUnsignedInt();
                oauth_type = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    oauth_type = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                // Reading stops once nLen reaches len, so any fields after that point keep their
                // previous values.
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                oauth_token = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Platform default charset, matching getBytes() in writeBytes.
                    oauth_token = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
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

                // A fresh instance is read into, so values from an earlier device_info do not
                // carry over.
                device_info = new ClientDeviceInfo();
                // The nested reader returns its own byte count, or -1, which is passed up.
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

                // oauth_account follows version_info on the wire, and writeBytes must keep the
                // same order.
                nFieldLen = (int) reader.getUnsignedInt();
                oauth_account = "";
                if (nFieldLen > 0)  {
                    byte bs[] = readField(reader, nFieldLen);
                    oauth_account = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                // A declared len shorter than the fields read is rejected with -1.
                if (nLen > len) {
                    return -1;
                }
                // Trailing bytes this class does not know are skipped, and len is returned.
                reader.resetPosition(reader.position() + len - nLen);
                return len;
            }catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                writer.putInt(0);

                // oauth_type, oauth_token, auth_key and oauth_account must be non-null, or the
                // exception is caught and -1 is returned.
                byte[] strBytes = oauth_type.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = oauth_token.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = auth_key.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // A -1 from a nested writer aborts the whole body.
                int nFieldLen = device_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                nFieldLen = version_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                strBytes = oauth_account.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                writer.resetPosition(nNumPos);
                // len is 4 plus 4 for each of the four strings, plus their bytes, plus whatever
                // device_info and version_info return.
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
