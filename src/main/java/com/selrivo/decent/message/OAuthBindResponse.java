package com.selrivo.decent.message;

/**
 * Message type 1707, with a ResponseHeader header whose cmdNum matches number.
 */
public class OAuthBindResponse extends NetMessage {

    public OAuthBindResponse() {
        number = 1707;
        header = new ResponseHeader();
        header.cmdNum = 1707L;
        body = new OAuthBindRespBody();
    }

    public ResponseHeader header(){
        return (ResponseHeader) this.header;
    }

    public OAuthBindRespBody body(){
        return (OAuthBindRespBody)this.body;
    }

    /**
     * Wire layout: a self-inclusive 4-byte length, a 4-byte user_id, then the length-prefixed
     * user_account, token and ext strings.
     */
    public class OAuthBindRespBody implements MessageBody {
        public long user_id;
        public String user_account;
        public String token;
        public String ext;

        public OAuthBindRespBody() {
        }

        @Override
        public int readBytes(PacketBuffer buf) {
            try {
                int nPos = 0;
                /**包体长度*/
                int nTotalLen = (int) buf.getUnsignedInt();
                if (4 == nTotalLen) {
                    return 4;
                }
                nPos += 4;

                /**user_Id*/
                user_id = buf.getUnsignedInt();
                nPos += 4;
                if (nPos == nTotalLen) {
                    return nPos;
                }

                //string user_account; 长度 + 内容
                int accountLen = (int) buf.getUnsignedInt();
                nPos += 4;
                user_account = "";
                // A declared length past the end of the array fails with -1. Zero-length strings
                // are skipped because getBytes rejects a length of 0.
                if (accountLen > buf.capacity() - buf.position()) {
                    return -1;
                }
                if (accountLen > 0) {
                    byte[] byteTemp = new byte[accountLen];
                    buf.getBytes(byteTemp);
                    user_account = new String(byteTemp);
                    nPos += accountLen;
                }

                if (nPos == nTotalLen) {
                    return nPos;
                }

                //string token; 长度 + 内容
                int tokenLen = (int) buf.getUnsignedInt();
                nPos += 4;
                token = "";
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

                //string ext; 长度 + 内容
                int extLen = (int) buf.getUnsignedInt();
                nPos += 4;
                ext = "";
                if (extLen > buf.capacity() - buf.position()) {
                    return -1;
                }
                if (extLen > 0) {
                    byte[] byteTemp = new byte[extLen];
                    buf.getBytes(byteTemp);
                    ext = new String(byteTemp);
                    nPos += extLen;
                }

                if (nPos == nTotalLen) {
                    return nPos;
                }

                // If more bytes were read than the body declared, the body is rejected.
                if(nPos>nTotalLen)
                    return -1;
                // skip unknown trailing fields
                buf.resetPosition(buf.position() + nTotalLen - nPos);
                return nTotalLen;
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }

        @Override
        public int writeBytes(PacketBuffer buf) {

            try {
                int nPos = 0;
                int nTotalPos = buf.position();

                buf.putInt(0);

                buf.putUnsignedInt(user_id);
                // 8 = the length placeholder plus user_id, of which only the low 32 bits are
                // written.
                nPos += 8;

                //string user_account; 长度 + 内容
                byte[] bufAccount = user_account.getBytes();
                buf.putUnsignedInt(bufAccount.length);
                buf.putBytes(bufAccount);
                nPos += 4 + bufAccount.length;

                //string token; 长度 + 内容
                byte[] bufToken = token.getBytes();
                buf.putUnsignedInt(bufToken.length);
                buf.putBytes(bufToken);
                nPos += 4 + bufToken.length;

                //string ext; 长度 + 内容
                byte[] bufExt = ext.getBytes();
                buf.putUnsignedInt(bufExt.length);
                buf.putBytes(bufExt);
                nPos += 4 + bufExt.length;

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
