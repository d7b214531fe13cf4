/*
 * Builds and parses the body of response number 1701: a user id and three length-prefixed strings
 * (user_account, _account, token, in that order) behind a total that excludes its own prefix. The
 * constructor stamps a MessageHeader with that number. readBytes returns as soon as its running
 * count equals the total, returns -1 if the count passes it, and skips trailing bytes when the
 * total is larger. writeBytes must emit the fields in the same order and patch the total
 * afterwards.
 */
package com.selrivo.decent.message;

public class QuickLoginResp extends InternalSpy {

    public QuickLoginResp(){
        number = 1701;
        this.header = new MessageHeader();
        this.header.cmdNum = number;
        this.body = new QuickLoginRespBody();
    }

    public MessageHeader header() {
        return (MessageHeader)header;
    }

    public QuickLoginRespBody body() {
        return  (QuickLoginRespBody)body;
    }

    public class QuickLoginRespBody implements WireBody {
        public long user_id;
        public String user_account;
        public String _account;
        public String token;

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

                // Example: user_account "a", _account "bc" and token "xyz" give counts of 13, 19
                // and 26, and writeBytes records 8+5+6+7 = 26.
                int user_account_temp_atom_len = (int)buf.getUnsignedInt();
                this.user_account = "";
                // A zero length, or one that turns negative in the int cast, reads nothing and
                // leaves the string empty.
                if (user_account_temp_atom_len > 0){
                    byte[] user_account_atom_temp = new byte[user_account_temp_atom_len];
                    buf.getBytes(user_account_atom_temp);
                    this.user_account = (new String(user_account_atom_temp));
                    user_account_temp_atom_len += 8;
                }else {
                    user_account_temp_atom_len = 8;
                }

                user_account_temp_atom_len += 4;
                if (user_account_temp_atom_len == all_temp_atom_len){
                    return user_account_temp_atom_len;
                }

                int account_temp_atom_len = (int)buf.getUnsignedInt();
                this._account = "";
                if (account_temp_atom_len > 0){
                    byte[] account_atom_temp = new byte[account_temp_atom_len];
                    buf.getBytes(account_atom_temp);
                    this._account = (new String(account_atom_temp));
                    account_temp_atom_len += user_account_temp_atom_len;
                }else {
                    account_temp_atom_len = user_account_temp_atom_len;
                }

                account_temp_atom_len += 4;
                if (account_temp_atom_len == all_temp_atom_len){
                    return account_temp_atom_len;
                }

                int token_temp_atom_len = (int)buf.getUnsignedInt();
                this.token = "";
                if (token_temp_atom_len > 0){
                    byte[] token_atom_temp = new byte[token_temp_atom_len];
                    buf.getBytes(token_atom_temp);
                    this.token = (new String(token_atom_temp));
                    token_temp_atom_len += account_temp_atom_len;
                }else {
                    token_temp_atom_len = account_temp_atom_len;
                }

                token_temp_atom_len += 4;
                if (token_temp_atom_len == all_temp_atom_len){
                    return token_temp_atom_len;
                } else if (token_temp_atom_len > all_temp_atom_len) {
                    return -1;
                } else {
                    // skip trailing fields this version does not know
                    int next_property_pos = buf.position() + all_temp_atom_len - token_temp_atom_len;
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
                data = _account.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //_account_atom
                data = token.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //token_atom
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
