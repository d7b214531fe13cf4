package com.selrivo.decent.message;

/**
 * Message type 1800. The header's cmdNum is set to the same value as number.
 */
public class UserVerifyRequest extends NetMessage {

    public UserVerifyRequest() {
        number = 1800;
        header = new RequestHeader();
        header.cmdNum = 1800L;
        body = new UserVerifyReqBody();
    }

    public RequestHeader header(){
        return (RequestHeader) this.header;
    }

    public UserVerifyReqBody body(){
        return (UserVerifyReqBody)this.body;
    }

    /**
     * Wire layout: a 4-byte length that counts itself, a 4-byte user_id, the length-prefixed token
     * and auth_key strings, then the device_info and version_info blocks.
     */
    public class UserVerifyReqBody implements MessageBody{
        public long user_id;
        public String token;
        public String auth_key;
        /**
         * 设备信息
         */
        public DeviceInfo device_info;
        /**
         * 版本信息
         */
        public VersionInfo version_info;

        public UserVerifyReqBody() {
            device_info = new DeviceInfo();
            version_info = new VersionInfo();
        }

        @Override
        public int readBytes(PacketBuffer buf) {
            int nPos = 0;
            try {

                /**包体长度*/
                int nTotalLen = (int) buf.getUnsignedInt();
                // A length of 4 means the body is only its own length field. All fields keep their
                // current values.
                if (4 == nTotalLen) {
                    return 4;
                }
                nPos += 4;

                /**user_Id*/
                user_id = buf.getUnsignedInt();
                nPos += 4;
                // Each check of nPos against nTotalLen lets a shorter body end early. Fields after
                // that point are left as they were.
                if (nPos == nTotalLen) {
                    return nPos;
                }

                //string token; 长度 + 内容
                int tokenLen = (int) buf.getUnsignedInt();
                nPos += 4;
                token = "";
                // A declared length larger than the bytes left in the array gives -1 before any
                // allocation. An empty string is not read at all, because getBytes rejects a zero
                // length.
                if (tokenLen > buf.capacity() - buf.position()) {
                    return -1;
                }
                if (tokenLen > 0) {
                    byte[] byteTemp = new byte[tokenLen];
                    buf.getBytes(byteTemp);
                    token = new String(byteTemp);
                    nPos += tokenLen;
                }

                if (nPos == nTotalLen) {
                    return nPos;
                }

                //string auth_key; 长度 + 内容
                int authKeyLen = (int) buf.getUnsignedInt();
                nPos += 4;
                auth_key = "";
                if (authKeyLen > buf.capacity() - buf.position()) {
                    return -1;
                }
                if (authKeyLen > 0) {
                    byte[] byteTemp = new byte[authKeyLen];
                    buf.getBytes(byteTemp);
                    auth_key = new String(byteTemp);
                    nPos += authKeyLen;
                }

                if (nPos == nTotalLen) {
                    return nPos;
                }

                //DeviceInfo device_info;
                device_info = new DeviceInfo();
                // The nested block returns its own byte count, or -1, which is passed straight up.
                int nTemp = device_info.readBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

                if (nPos == nTotalLen) {
                    return nPos;
                }

                //VersionInfo 结构读取

                version_info = new VersionInfo();
                nTemp = version_info.readBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
            return nPos;
        }

        @Override
        public int writeBytes(PacketBuffer buf) {

            try {

                int nPos = 0;
                int nTotalPos = buf.position();

                // This is a placeholder for the length. It is overwritten at the end, once the
                // body size is known.
                buf.putInt(0);
                buf.putUnsignedInt(user_id);
                // 8 = the placeholder plus user_id. Only the low 32 bits of user_id are written.
                nPos += 8;

                //string token; 长度 + 内容
                byte[] bufToken = token.getBytes();
                buf.putUnsignedInt(bufToken.length);
                buf.putBytes(bufToken);
                nPos += 4 + bufToken.length;

                //string auth_key; 长度 + 内容
                byte[] bufAuthKey = auth_key.getBytes();
                buf.putUnsignedInt(bufAuthKey.length);
                buf.putBytes(bufAuthKey);
                nPos += 4 + bufAuthKey.length;

                //DeviceInfo device_info;
                int nTemp = device_info.writeBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

                //VersionInfo 结构写入
                nTemp = version_info.writeBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

                int tempTotal = buf.position();

                //回写包体长度
                buf.resetPosition(nTotalPos);
                buf.putUnsignedInt(nPos);

                buf.resetPosition(tempTotal);

                return nPos;
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }
}
