/*
 * Builds and parses the body of response number 1713: a user id and three length-prefixed strings
 * behind a total that excludes its own prefix. readBytes checks each string's length against the
 * room the total still allows, and it stops early when the running count equals the total. If the
 * total is larger, it skips the unread trailing bytes, so a body with more fields still parses.
 * writeBytes writes a zero placeholder, then the fields, then patches in the total.
 */
package com.selrivo.decent.message;

public class LoginResp extends InternalSpy {

    public LoginResp(){
        number = 1713;
        this.header = new MessageHeader();
        this.header.cmdNum = number;
        this.body = new LoginRespBody();
    }

    public MessageHeader header() {
        return (MessageHeader)header;
    }

    public LoginRespBody body() {
        return  (LoginRespBody)body;
    }

    public class LoginRespBody implements WireBody {
        public long user_id;
        public String user_account;
        public String token;
        public String new_password;

        @Override
        public int readBytes(WireBuffer buf) {
            try{
                int all_temp_atom_len = (int)buf.getUnsignedInt();
                // A total of 4 means an empty body, and 8 means only user_id is present.
                if (4 == all_temp_atom_len){
                    return 4;
                }

                this.user_id = buf.getUnsignedInt();
                if (8 == all_temp_atom_len){
                    return 8;
                }

                int user_account_temp_atom_len = (int)buf.getUnsignedInt();
                this.user_account = "";
                if (user_account_temp_atom_len > 0){
                    // A string longer than the room left is rejected. That room is the total minus
                    // the 8 counted for user_id minus this length field. Example: a total of 25
                    // allows 13 bytes, so a claimed 20 returns -1 before any array is allocated.
                    if (user_account_temp_atom_len > all_temp_atom_len - 8 - 4){
                        return -1;
                    }
                    byte[] user_account_atom_temp = new byte[user_account_temp_atom_len];
                    buf.getBytes(user_account_atom_temp);
                    this.user_account = (new String(user_account_atom_temp));
                    user_account_temp_atom_len += 8;
                }else {
                    // A zero length, or one that turns negative in the int cast, reads nothing and
                    // keeps the string empty.
                    user_account_temp_atom_len = 8;
                }

                user_account_temp_atom_len += 4;
                if (user_account_temp_atom_len == all_temp_atom_len){
                    return user_account_temp_atom_len;
                }

                int token_temp_atom_len = (int)buf.getUnsignedInt();
                this.token = "";
                if (token_temp_atom_len > 0){
                    // The same bound applies, measured from the count after user_account.
                    if (token_temp_atom_len > all_temp_atom_len - user_account_temp_atom_len - 4){
                        return -1;
                    }
                    byte[] token_atom_temp = new byte[token_temp_atom_len];
                    buf.getBytes(token_atom_temp);
                    this.token = (new String(token_atom_temp));
                    token_temp_atom_len += user_account_temp_atom_len;
                }else {
                    token_temp_atom_len = user_account_temp_atom_len;
                }

                token_temp_atom_len += 4;
                if (token_temp_atom_len == all_temp_atom_len){
                    return token_temp_atom_len;
                }

                int new_password_temp_atom_len = (int)buf.getUnsignedInt();
                this.new_password = "";
                if (new_password_temp_atom_len > 0){
                    // The same bound applies, measured from the count after token.
                    if (new_password_temp_atom_len > all_temp_atom_len - token_temp_atom_len - 4){
                        return -1;
                    }
                    byte[] new_password_atom_temp = new byte[new_password_temp_atom_len];
                    buf.getBytes(new_password_atom_temp);
                    this.new_password = (new String(new_password_atom_temp));
                    new_password_temp_atom_len += token_temp_atom_len;
                }else {
                    new_password_temp_atom_len = token_temp_atom_len;
                }

                new_password_temp_atom_len += 4;
                if (new_password_temp_atom_len == all_temp_atom_len){
                    return new_password_temp_atom_len;
                } else if (new_password_temp_atom_len > all_temp_atom_len) {
                    return -1;
                } else {
                    // skip trailing fields this version does not know
                    int next_property_pos = buf.position() + all_temp_atom_len - new_password_temp_atom_len;
                    buf.resetPosition(next_property_pos);
                    return all_temp_atom_len;
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return -1;

        }

        @Override
        public int writeBytes(WireBuffer buf) {
            try {
                int all_temp_atom_len_pos = buf.position();
                // placeholder for the total length, patched below
                buf.putInt(0);
                // The 4 placeholder bytes are excluded, and user_id counts as 8, to match the
                // reader.
                int all_temp_atom_len = 0;
                //user_id_atom
                all_temp_atom_len += 8;
                buf.putUnsignedInt(user_id);
                byte[] data;
                //user_account_atom
                data = user_account.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //user_account_atom
                data = token.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //token_atom
                data = new_password.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //new_password_atom
                int pos_temp = buf.position();
                // Patch the total, then return to the end of the body.
                buf.resetPosition(all_temp_atom_len_pos);
                buf.putUnsignedInt(all_temp_atom_len);
                buf.resetPosition(pos_temp);
                return all_temp_atom_len;
            }catch (Exception e){
                e.printStackTrace();
            }
            return -1;
        }
    }

}
