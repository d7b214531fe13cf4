package com.selrivo.decent.message;

/**
 * A message with command number 1711, set both on the object and on its header. The body is
 * RegisterRespBody.
 */
public class RegisterResponse extends NetMessage {
    public RegisterResponse(){
        number = 1711;
        header = new ResponseHeader();
        ((ResponseHeader)header).cmdNum = 1711;
        body = new RegisterRespBody();
    }

    public ResponseHeader header(){
        return (ResponseHeader)header;
    }

    public RegisterRespBody body(){
        return (RegisterRespBody)body;
    }

    public class RegisterRespBody implements MessageBody {
        public long user_id;
        public String user_account;
        public String token;


        @Override
        public int readBytes(PacketBuffer data) {
            int size;
            try {
                size = (int)data.getUnsignedInt();
                if(4 == size) return 4;
                user_id = data.getUnsignedInt();
                // 8 is the length word plus user_id.
                int count = 8;
                // A size of 8 carries user_id only, and the strings keep their current values.
                if(8 == size) return count;
                int tmp_user_account_size = (int)data.getUnsignedInt();
                if(tmp_user_account_size > size - count - 4) return -1;
                user_account = "";
                if(tmp_user_account_size > 0){
                    byte[] tmp = new byte[tmp_user_account_size];
                    data.getBytes(tmp);
                    user_account = new String(tmp);
                    count += tmp_user_account_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_token_size = (int)data.getUnsignedInt();
                if(tmp_token_size > size - count - 4) return -1;
                token = "";
                if(tmp_token_size > 0){
                    byte[] tmp = new byte[tmp_token_size];
                    data.getBytes(tmp);
                    token = new String(tmp);
                    count += tmp_token_size;
                }

                count += 4;
                if(count > size) return -1;
                // Bytes past token are skipped.
                data.resetPosition(data.position() + size - count);
                return size;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int writeBytes(PacketBuffer data) {
            try {

                int basePos = data.position();

                int count = 0;

                // A placeholder length, overwritten at basePos once the total is known.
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

                // The patch is done after all fields because count is only final then. Restoring
                // the position keeps later writes after this body.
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
