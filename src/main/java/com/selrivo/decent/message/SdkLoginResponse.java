package com.selrivo.decent.message;

/**
 * A message with command number 1703 on both the object and its header. The body is
 * SDKLoginRespBody.
 */
public class SdkLoginResponse extends NetMessage {
    public SdkLoginResponse(){
        number = 1703;
        header = new ResponseHeader();
        ((ResponseHeader)header).cmdNum = 1703;
        body = new SDKLoginRespBody();
    }

    public ResponseHeader header(){
        return (ResponseHeader)header;
    }

    public SDKLoginRespBody body(){
        return (SDKLoginRespBody)body;
    }

    public class SDKLoginRespBody implements MessageBody{

        public long user_id;
        public String user_account;
        public String token;
        public String ext;

        @Override
        public int readBytes(PacketBuffer data) {
            int size;
            try {

                size = (int)data.getUnsignedInt();
                if(4 == size) return 4;

                this.user_id = data.getUnsignedInt();
                int count = 8;
                // Only user_id is present, so the three strings keep their current values, which
                // may still be null.
                if(8 == size) return count;

                int tmp_account_size = (int)data.getUnsignedInt();
                if(tmp_account_size > size - count - 4) return -1;
                this.user_account = "";
                if(tmp_account_size > 0){
                    byte[] tmp = new byte[tmp_account_size];
                    data.getBytes(tmp);
                    this.user_account = new String(tmp);
                    count += tmp_account_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_token_size = (int)data.getUnsignedInt();
                if(tmp_token_size > size - count - 4) return -1;
                this.token = "";
                if(tmp_token_size > 0){
                    byte[] tmp = new byte[tmp_token_size];
                    data.getBytes(tmp);
                    this.token = new String(tmp);
                    count += tmp_token_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_ext_size = (int)data.getUnsignedInt();
                // The length must fit in the declared size after its own 4-byte prefix, or the
                // record is rejected.
                if(tmp_ext_size > size - count - 4) return -1;
                this.ext = "";
                if(tmp_ext_size > 0){
                    byte[] tmp = new byte[tmp_ext_size];
                    data.getBytes(tmp);
                    this.ext = new String(tmp);
                    count += tmp_ext_size;
                }

                count += 4;
                if(count == size) return count;
                // The strings ran past the declared size.
                if(count > size) return -1;

                // Skips bytes past ext so the stream lines up with the next record.
                data.resetPosition(data.position() + size - count);

                return size;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int writeBytes(PacketBuffer data) {
            // Every string must be non-null. A null causes an exception that ends in -1.
            try {

                int basePos = data.position();

                int count = 0;

                // A placeholder length, patched at basePos after every field is written.
                data.putInt(count);
                count += 4;

                data.putUnsignedInt(user_id);
                count += 4;

                byte[] tmp_user_account = user_account.getBytes();
                data.putUnsignedInt(tmp_user_account.length);
                count += 4;
                data.putBytes(tmp_user_account);
                count += tmp_user_account.length;

                byte[] tmp_token = token.getBytes();
                data.putUnsignedInt(tmp_token.length);
                count += 4;
                data.putBytes(tmp_token);
                count += tmp_token.length;

                byte[] tmp_ext = ext.getBytes();
                data.putUnsignedInt(tmp_ext.length);
                count += 4;
                data.putBytes(tmp_ext);
                count += tmp_ext.length;

                // Rewrites the length at basePos, then returns to the end so further writes follow
                // this body.
                int tmpPosition = data.position();
                data.resetPosition(basePos);
                data.putUnsignedInt(count);
                data.resetPosition(tmpPosition);

                return count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}
