package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

/**
 * A record framed by a 4-byte total length that counts itself. After it come the length-prefixed
 * strings id, alias and name, then seven counted lists in this fixed order. Reading may stop after
 * any field once the declared size is used up.
 */
public class ChannelInfo implements MessageBody {
    public String id;
    public String alias;
    public String name;
    public List<KeyValue> channel_params = new ArrayList<>();
    public List<ChannelProduct> channel_products = new ArrayList<>();
    public List<KeyValue> mcc_codes = new ArrayList<>();
    public List<PayChannel> bank_payways = new ArrayList<>();
    public List<PayChannel> card_payways = new ArrayList<>();
    public List<ChannelProductExt> channel_products_ext = new ArrayList<>();
    public List<ChannelVersion> channel_version_info = new ArrayList<>();

    @Override
    public int readBytes(PacketBuffer data) {
        int size=0;
        try {
            size = (int) data.getUnsignedInt();
            // A size of 4 is the length word alone, so no field is touched.
            if (4 == size) return 4;
            int tmp_id_size = (int) data.getUnsignedInt();
            int count = 4;
            if (tmp_id_size > size - count - 4) return -1;
            id = "";
            // A zero length reads no bytes and leaves the field as "".
            if (tmp_id_size > 0) {
                byte[] tmp = new byte[tmp_id_size];
                data.getBytes(tmp);
                id = new String(tmp);
                count += tmp_id_size;
            }

            // Adds the 4-byte length prefix. For example, id "ab" brings count to 4 + 2 + 4 = 10.
            count += 4;
            // Each of these checks lets a shorter record end cleanly after the field just read.
            if (count == size) return count;

            int alias_size = (int) data.getUnsignedInt();
            if (alias_size > size - count - 4) return -1;
            alias = "";
            if (alias_size > 0) {
                byte[] tmp = new byte[alias_size];
                data.getBytes(tmp);
                alias = new String(tmp);
                count += alias_size;
            }

            count += 4;
            if (count == size) return count;

            int name_size = (int) data.getUnsignedInt();
            if (name_size > size - count - 4) return -1;
            name = "";
            if (name_size > 0) {
                byte[] tmp = new byte[name_size];
                data.getBytes(tmp);
                name = new String(tmp);
                count += name_size;
            }

            count += 4;
            if (count == size) return count;

            int tmp_channel_params_size = (int) data.getUnsignedInt();
            count += 4;
            // Every element takes at least 4 bytes for its own length word. A count above the
            // remaining bytes divided by 4 cannot fit, so it is rejected before the loop allocates
            // anything. For example, 20 bytes left allow at most 5 elements.
            if (tmp_channel_params_size > (size - count) / 4) return -1;

            // Clearing makes the list hold only this record's elements, not ones left over from an
            // earlier read.
            channel_params.clear();
            for (int i = 0; i < tmp_channel_params_size; i++) {
                channel_params.add(new KeyValue());
                int branchSize = channel_params.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;

            int tmp_channel_products_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_channel_products_size > (size - count) / 4) return -1;

            channel_products.clear();
            for (int i = 0; i < tmp_channel_products_size; i++) {
                channel_products.add(new ChannelProduct());
                int branch_sizse = channel_products.get(i).readBytes(data);
                if (branch_sizse == -1) return -1;
                count += branch_sizse;
            }

            if (count == size) return count;

            int tmp_mcc_codes_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_mcc_codes_size > (size - count) / 4) return -1;

            mcc_codes.clear();
            for (int i = 0; i < tmp_mcc_codes_size; i++) {
                mcc_codes.add(new KeyValue());
                int branchSize = mcc_codes.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;

            int tmp_bank_payways_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_bank_payways_size > (size - count) / 4) return -1;

            bank_payways.clear();
            for (int i = 0; i < tmp_bank_payways_size; i++) {
                bank_payways.add(new PayChannel());
                int branchSize = bank_payways.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;

            int tmp_card_payways_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_card_payways_size > (size - count) / 4) return -1;

            card_payways.clear();
            for (int i = 0; i < tmp_card_payways_size; i++) {
                card_payways.add(new PayChannel());
                int branchSize = card_payways.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;

            int tmp_channel_products_ext_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_channel_products_ext_size > (size - count) / 4) return -1;

            channel_products_ext.clear();
            for (int i = 0; i < tmp_channel_products_ext_size; i++) {
                channel_products_ext.add(new ChannelProductExt());
                int branchSize = channel_products_ext.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;

            int tmp_channel_version_info_size = (int) data.getUnsignedInt();
            count += 4;
            if (tmp_channel_version_info_size > (size - count) / 4) return -1;

            channel_version_info.clear();
            for (int i = 0; i < tmp_channel_version_info_size; i++) {
                channel_version_info.add(new ChannelVersion());
                int branchSize = channel_version_info.get(i).readBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            if (count == size) return count;
            // The nested elements used more bytes than the record declared.
            if (count > size) return -1;

            // Skips trailing bytes this reader does not parse, so the next read starts right after
            // the record.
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

            // A placeholder for the length word. It is patched at the end, once count is known.
            data.putInt(count);
            count += 4;

            byte[] tmp_id = id.getBytes();
            data.putUnsignedInt(tmp_id.length);
            count += 4;
            data.putBytes(tmp_id);
            count += tmp_id.length;

            byte[] tmp_alias = alias.getBytes();
            data.putUnsignedInt(tmp_alias.length);
            count += 4;
            data.putBytes(tmp_alias);
            count += tmp_alias.length;

            byte[] tmp_name = name.getBytes();
            data.putUnsignedInt(tmp_name.length);
            count += 4;
            data.putBytes(tmp_name);
            count += tmp_name.length;

            data.putUnsignedInt(channel_params.size());
            count += 4;

            for (int i = 0; i < channel_params.size(); i++) {
                int branchSize = channel_params.get(i).writeBytes(data);
                // A failed element aborts the write, leaving the bytes written so far in the
                // buffer.
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(channel_products.size());
            count += 4;

            for (int i = 0; i < channel_products.size(); i++) {
                int branchSize = channel_products.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(mcc_codes.size());
            count += 4;

            for (int i = 0; i < mcc_codes.size(); i++) {
                int branchSize = mcc_codes.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(bank_payways.size());
            count += 4;

            for (int i = 0; i < bank_payways.size(); i++) {
                int branchSize = bank_payways.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(card_payways.size());
            count += 4;

            for (int i = 0; i < card_payways.size(); i++) {
                int branchSize = card_payways.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(channel_products_ext.size());
            count += 4;

            for (int i = 0; i < channel_products_ext.size(); i++) {
                int branchSize = channel_products_ext.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            data.putUnsignedInt(channel_version_info.size());
            count += 4;

            for (int i = 0; i < channel_version_info.size(); i++) {
                int branchSize = channel_version_info.get(i).writeBytes(data);
                if (branchSize == -1) return -1;
                count += branchSize;
            }

            // Goes back to basePos to fill in the real length, then restores the position so later
            // writes append after this record.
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
