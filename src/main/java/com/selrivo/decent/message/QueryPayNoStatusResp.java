/*
 * Builds and parses the body of response number 2015, which carries a single length-prefixed
 * status string behind a total-length prefix. Unlike the other responses, this total counts its
 * own 4 bytes. readBytes checks its count against the total, fails on overrun and skips any
 * trailing bytes, while writeBytes patches the total in after writing.
 */
package com.selrivo.decent.message;

public class QueryPayNoStatusResp extends InternalSpy {

    public QueryPayNoStatusResp(){
        number = 2015;
        this.header = new MessageHeader();
        this.header.cmdNum = number;
        this.body = new XP_QueryPayNoStatusRespBody();
    }

    public MessageHeader header() {
        return (MessageHeader)header;
    }

    public XP_QueryPayNoStatusRespBody body() {
        return  (XP_QueryPayNoStatusRespBody)body;
    }

    public class XP_QueryPayNoStatusRespBody implements WireBody {
        public String status;

        @Override
        public int readBytes(WireBuffer buf) {
            try {
                // Example: status "ok" gives a count of 2+4+4 = 10, and writeBytes records 4+2+4 =
                // 10.
                int all_temp_atom_len = (int) buf.getUnsignedInt();
                // A total of 4 means a body with only the prefix.
                if (4 == all_temp_atom_len) {
                    return 4;
                }
                int status_temp_atom_len = (int) buf.getUnsignedInt();
                this.status = "";
                if (status_temp_atom_len > 0) {
                    byte[] status_atom_temp = new byte[status_temp_atom_len];
                    buf.getBytes(status_atom_temp);
                    this.status = (new String(status_atom_temp));
                    status_temp_atom_len += 4;
                } else {
                    // A zero length, or one that turns negative in the int cast, reads nothing and
                    // leaves the status empty. The 4 stands for the total prefix.
                    status_temp_atom_len = 4;
                }

                status_temp_atom_len += 4;
                if (status_temp_atom_len == all_temp_atom_len) {
                    return status_temp_atom_len;
                } else if (status_temp_atom_len > all_temp_atom_len) {
                    return -1;
                } else {
                    // skip trailing fields this version does not know
                    int next_property_pos = buf.position() + all_temp_atom_len - status_temp_atom_len;
                    buf.resetPosition(next_property_pos);
                    return all_temp_atom_len;
                }

            } catch (Exception e) {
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
                byte[] data;
                int all_temp_atom_len = 0;
                //status_atom
                data = status.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //status_atom
                all_temp_atom_len += 4;
                int pos_temp = buf.position();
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
