/*
 * Builds and parses the body of request number 1856: four length-prefixed strings followed by a
 * ClientDeviceInfo and a SprinkleInsect, each of which reads and writes itself. The constructor
 * stamps an InternalOverhead header with that number. Both directions count the 4-byte total
 * prefix, so the reader's running count starts from 4. readBytes stops early when the count
 * reaches the total. writeBytes delegates to the two nested objects, and a -1 from either is
 * passed straight back.
 */
package com.selrivo.decent.message;

public class CommitReceiptReq extends InternalSpy {

    public CommitReceiptReq(){
        number = 1856;
        this.header = new InternalOverhead();
        this.header.cmdNum = number;
        this.body = new CommitReceiptReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public CommitReceiptReqBody body() {
        return  (CommitReceiptReqBody)body;
    }

    public class CommitReceiptReqBody implements WireBody {
        public String pay_no;
        public String receipt;
        public String pay_channel;
        public String auth_key;
        /**
         * These are set up front so writeBytes can delegate without a null check, and readBytes
         * replaces both with fresh instances.
         */
        public ClientDeviceInfo device_info = new ClientDeviceInfo();
        public SprinkleInsect version_info = new SprinkleInsect();

        @Override
        public int readBytes(WireBuffer buf) {
            try{
                // Example: pay_no "P1", an empty receipt, pay_channel "c" and auth_key "k" give
                // counts of 10, 14, 19 and 24 after each string. The two nested lengths are then
                // added, which is the same sum writeBytes records.
                int all_temp_atom_len = (int)buf.getUnsignedInt();
                if (4 == all_temp_atom_len){
                    return 4;
                }

                int pay_no_temp_atom_len = (int)buf.getUnsignedInt();
                this.pay_no = "";
                // Lengths of zero, or negative after the int cast, read nothing and leave the
                // string empty.
                if (pay_no_temp_atom_len > 0){
                    byte[] pay_no_atom_temp = new byte[pay_no_temp_atom_len];
                    buf.getBytes(pay_no_atom_temp);
                    this.pay_no = (new String(pay_no_atom_temp));
                    pay_no_temp_atom_len += 4;
                }else {
                    // The 4 here stands for the total prefix, and this string's own length field
                    // is added next.
                    pay_no_temp_atom_len = 4;
                }

                pay_no_temp_atom_len += 4;
                if (pay_no_temp_atom_len == all_temp_atom_len){
                    return pay_no_temp_atom_len;
                }

                int receipt_temp_atom_len = (int)buf.getUnsignedInt();
                this.receipt = "";
                if (receipt_temp_atom_len > 0){
                    byte[] receipt_atom_temp = new byte[receipt_temp_atom_len];
                    buf.getBytes(receipt_atom_temp);
                    this.receipt = (new String(receipt_atom_temp));
                    receipt_temp_atom_len += pay_no_temp_atom_len;
                }else {
                    receipt_temp_atom_len = pay_no_temp_atom_len;
                }

                receipt_temp_atom_len += 4;
                if (receipt_temp_atom_len == all_temp_atom_len){
                    return receipt_temp_atom_len;
                }

                int pay_channel_temp_atom_len = (int)buf.getUnsignedInt();
                this.pay_channel = "";
                if (pay_channel_temp_atom_len > 0){
                    byte[] pay_channel_atom_temp = new byte[pay_channel_temp_atom_len];
                    buf.getBytes(pay_channel_atom_temp);
                    this.pay_channel = (new String(pay_channel_atom_temp));
                    pay_channel_temp_atom_len += receipt_temp_atom_len;
                }else {
                    pay_channel_temp_atom_len = receipt_temp_atom_len;
                }

                pay_channel_temp_atom_len += 4;
                if (pay_channel_temp_atom_len == all_temp_atom_len){
                    return pay_channel_temp_atom_len;
                }

                int auth_key_temp_atom_len = (int)buf.getUnsignedInt();
                this.auth_key = "";
                if (auth_key_temp_atom_len > 0){
                    byte[] auth_key_atom_temp = new byte[auth_key_temp_atom_len];
                    buf.getBytes(auth_key_atom_temp);
                    this.auth_key = (new String(auth_key_atom_temp));
                    auth_key_temp_atom_len += pay_channel_temp_atom_len;
                }else {
                    auth_key_temp_atom_len = pay_channel_temp_atom_len;
                }

                auth_key_temp_atom_len += 4;
                if (auth_key_temp_atom_len == all_temp_atom_len){
                    return auth_key_temp_atom_len;
                }
                //class device_info
                this.device_info = new ClientDeviceInfo();
                int device_info_len = this.device_info.readBytes(buf);
                // A -1 from a nested reader aborts the whole body.
                if (device_info_len == -1){
                    return -1;
                }
                //class device_info
                auth_key_temp_atom_len += device_info_len;
                if (auth_key_temp_atom_len == all_temp_atom_len){
                    return auth_key_temp_atom_len;
                }

                //class version_info
                this.version_info = new SprinkleInsect();
                int version_info_len = this.version_info.readBytes(buf);
                if (version_info_len == -1){
                    return -1;
                }
                //class version_info
                auth_key_temp_atom_len += version_info_len;
                // The final step returns the count without comparing it to the total, and no
                // trailing bytes are skipped.
                return auth_key_temp_atom_len;

            }catch (Exception e){
                e.printStackTrace();
            }
            return -1;

        }

        @Override
        public int writeBytes(WireBuffer buf) {
            try {
                int all_temp_atom_len_pos = buf.position();
                // placeholder for the total length, patched below; the total counts its own 4 bytes
                buf.putInt(0);
                int all_temp_atom_len = 4;
                byte[] data;
                //pay_no_atom
                data = pay_no.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //pay_no_atom
                data = receipt.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //receipt_atom
                data = pay_channel.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //pay_channel_atom
                data = auth_key.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //auth_key_atom
                int indirect_class_len;
                //class device_info
                indirect_class_len = device_info.writeBytes(buf);
                // Returning here leaves the placeholder at zero.
                if (indirect_class_len == -1){
                    return -1;
                }
                all_temp_atom_len += indirect_class_len;
                //class device_info
                //class version_info
                indirect_class_len = version_info.writeBytes(buf);
                if (indirect_class_len == -1){
                    return -1;
                }
                all_temp_atom_len += indirect_class_len;
                //class version_info
                int pos_temp = buf.position();
                // Patch the total, then restore the position to the end of the body.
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
