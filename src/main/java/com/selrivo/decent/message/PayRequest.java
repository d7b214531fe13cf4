package com.selrivo.decent.message;

/**
 * A message with command number 1850. Unlike the others shown here, its header is a RequestHeader.
 * The body is PayReqBody.
 */
public class PayRequest extends NetMessage {
    public PayRequest(){
        number = 1850;
        header = new RequestHeader();
        ((RequestHeader)header).cmdNum = 1850;
        body = new PayReqBody();
    }

    public RequestHeader header(){
        return (RequestHeader)header;
    }

    public PayReqBody body(){
        return (PayReqBody)body;
    }

    /**
     * Wire order: user_id and role_id (4 bytes each), six strings, device_info, version_info,
     * three more strings, then product_quantity (4 bytes).
     */
    public class PayReqBody implements MessageBody{

        public long user_id;
        public long role_id;
        public String receipt;
        public String pay_channel;
        public String cp_ext;
        public String pay_no;
        public String product_id;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public VersionInfo version_info = new VersionInfo();
        public String cp_role_id;
        public String cp_group_id;
        public String channel_user_id;
        public long product_quantity;



        @Override
        public int readBytes(PacketBuffer data) {
            int size;
            try {
                size = (int)data.getUnsignedInt();
                if(4 == size) return 4;

                user_id = data.getUnsignedInt();
                int count = 8;
                if(8 == size) return count;

                role_id = data.getUnsignedInt();
                count += 4;
                // 12 is the length word plus user_id and role_id.
                if(12 == size) return count;

                int tmp_receipt_size = (int)data.getUnsignedInt();
                if(tmp_receipt_size > size - count - 4) return -1;
                receipt = "";
                if(tmp_receipt_size > 0){
                    byte[] tmp = new byte[tmp_receipt_size];
                    data.getBytes(tmp);
                    receipt = new String(tmp);
                    count += tmp_receipt_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_pay_channel = (int)data.getUnsignedInt();
                if(tmp_pay_channel > size - count - 4) return -1;
                pay_channel = "";
                if(tmp_pay_channel > 0){
                    byte[] tmp = new byte[tmp_pay_channel];
                    data.getBytes(tmp);
                    pay_channel = new String(tmp);
                    count += tmp_pay_channel;
                }

                count += 4;
                if(count == size) return count;

                int tmp_cp_ext_size = (int)data.getUnsignedInt();
                if(tmp_cp_ext_size > size - count - 4) return -1;
                cp_ext = "";
                if(tmp_cp_ext_size > 0){
                   byte[] tmp = new byte[tmp_cp_ext_size];
                   data.getBytes(tmp);
                   cp_ext = new String(tmp);
                   count += tmp_cp_ext_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_pay_no_size = (int)data.getUnsignedInt();
                if(tmp_pay_no_size > size - count - 4) return -1;
                pay_no = "";
                if(tmp_pay_no_size > 0){
                    byte[] tmp = new byte[tmp_pay_no_size];
                    data.getBytes(tmp);
                    pay_no = new String(tmp);
                    count += tmp_pay_no_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_product_id_size = (int)data.getUnsignedInt();
                if(tmp_product_id_size > size - count - 4) return -1;
                product_id = "";
                if(tmp_product_id_size > 0){
                    byte[] tmp = new byte[tmp_product_id_size];
                    data.getBytes(tmp);
                    product_id = new String(tmp);
                    count += tmp_product_id_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_auth_key_size= (int)data.getUnsignedInt();
                if(tmp_auth_key_size > size - count - 4) return -1;
                auth_key = "";
                if(tmp_auth_key_size > 0){
                    byte[] tmp = new byte[tmp_auth_key_size];
                    data.getBytes(tmp);
                    auth_key = new String(tmp);
                    count += tmp_auth_key_size;
                }

                count += 4;
                if(count == size) return count;

                // Replaced with a new object so no values from an earlier read survive. The nested
                // read returns its own size, which covers its own framing.
                device_info = new DeviceInfo();
                int tmpSize = device_info.readBytes(data);
                if(tmpSize == -1) return -1;
                count += tmpSize;

                // The record may end after either nested object.
                if(count == size) return count;

                version_info = new VersionInfo();
                tmpSize = version_info.readBytes(data);
                if(tmpSize == -1) return -1;
                count += tmpSize;

                if(count == size) return count;

                int tmp_cp_role_id_size = (int)data.getUnsignedInt();
                if(tmp_cp_role_id_size > size - count - 4) return -1;
                cp_role_id = "";
                if(tmp_cp_role_id_size > 0){
                    byte[] tmp = new byte[tmp_cp_role_id_size];
                    data.getBytes(tmp);
                    cp_role_id = new String(tmp);
                    count += tmp_cp_role_id_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_cp_group_id_size = (int)data.getUnsignedInt();
                if(tmp_cp_group_id_size > size - count - 4) return -1;
                cp_group_id = "";
                if(tmp_cp_group_id_size > 0){
                    byte[] tmp = new byte[tmp_cp_group_id_size];
                    data.getBytes(tmp);
                    cp_group_id = new String(tmp);
                    count += tmp_cp_group_id_size;
                }

                count += 4;
                if(count == size) return count;

                int tmp_channel_user_id_size = (int)data.getUnsignedInt();
                if(tmp_channel_user_id_size > size - count - 4) return -1;
                channel_user_id = "";
                if(tmp_channel_user_id_size > 0){
                    byte[] tmp = new byte[tmp_channel_user_id_size];
                    data.getBytes(tmp);
                    channel_user_id = new String(tmp);
                    count += tmp_channel_user_id_size;
                }

                count += 4;
                if(count == size) return count;

                // The last field is a fixed 4 bytes, so a full record is 4 bytes longer than one
                // ending at channel_user_id.
                product_quantity = data.getUnsignedInt();
                count += 4;
                if(count == size) return count;
                // The nested objects or strings used more bytes than the declared size.
                if(count > size) return -1;

                // Moves past trailing bytes within the declared size so the next record starts
                // right after this one.
                data.resetPosition(data.position() + size - count);

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            return size;
        }

        @Override
        public int writeBytes(PacketBuffer data) {
            try {

                int basePos = data.position();
                int count = 0;
                // A placeholder length, patched at basePos once count covers every field.
                data.putInt(count);
                count += 4;

                data.putUnsignedInt(user_id);
                count += 4;

                data.putUnsignedInt(role_id);
                count += 4;

                byte[] tmp_receipt = receipt.getBytes();
                data.putUnsignedInt(tmp_receipt.length);
                count += 4;
                data.putBytes(tmp_receipt);
                count += tmp_receipt.length;

                byte[] tmp_pay_channel = pay_channel.getBytes();
                data.putUnsignedInt(tmp_pay_channel.length);
                count += 4;
                data.putBytes(tmp_pay_channel);
                count += tmp_pay_channel.length;

                byte[] tmp_cp_ext = cp_ext.getBytes();
                data.putUnsignedInt(tmp_cp_ext.length);
                count += 4;
                data.putBytes(tmp_cp_ext);
                count += tmp_cp_ext.length;

                byte[] tmp_pay_no= pay_no.getBytes();
                data.putUnsignedInt(tmp_pay_no.length);
                count += 4;
                data.putBytes(tmp_pay_no);
                count += tmp_pay_no.length;

                byte[] tmp_product_id = product_id.getBytes();
                data.putUnsignedInt(tmp_product_id.length);
                count += 4;
                data.putBytes(tmp_product_id);
                count += tmp_product_id.length;

                byte[] tmp_auth_key= auth_key.getBytes();
                data.putUnsignedInt(tmp_auth_key.length);
                count += 4;
                data.putBytes(tmp_auth_key);
                count += tmp_auth_key.length;

                // Nested writes return their full size. A failure returns -1 and leaves the
                // partial bytes in the buffer.
                int branchSize = device_info.writeBytes(data);
                if(branchSize == -1) return -1;
                count += branchSize;

                branchSize = version_info.writeBytes(data);
                if(branchSize == -1) return -1;
                count += branchSize;

                byte[] tmp_cp_role_id = cp_role_id.getBytes();
                data.putUnsignedInt(tmp_cp_role_id.length);
                count +=4;
                data.putBytes(tmp_cp_role_id);
                count += tmp_cp_role_id.length;

                byte[] tmp_cp_group_id = cp_group_id.getBytes();
                data.putUnsignedInt(tmp_cp_group_id.length);
                count += 4;
                data.putBytes(tmp_cp_group_id);
                count += tmp_cp_group_id.length;

                byte[] tmp_channel_user_id = channel_user_id.getBytes();
                data.putUnsignedInt(tmp_channel_user_id.length);
                count += 4;
                data.putBytes(tmp_channel_user_id);
                count += tmp_channel_user_id.length;

                data.putUnsignedInt(product_quantity);
                count += 4;


                // Only now is count final. Write it at basePos, then restore the end position so
                // the next message follows.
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
