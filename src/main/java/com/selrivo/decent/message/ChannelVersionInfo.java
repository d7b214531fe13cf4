package com.selrivo.decent.message;

public class ChannelVersionInfo implements WireBody {
    public short major_version;
    public short minor_version;
    public short revision_version;
    public String update_addr;
    public String announce_addr;
    public String announce_begin;
    public String announce_end;
    public long announce_rate;
    public boolean is_show_announce;
    public String version_desc;
    public long update_option;
    public boolean is_test;
    public boolean is_whitelist;

    public ChannelVersionInfo() {
    }

    @Override
    public int readBytes(WireBuffer buffer) {
        try {
            int length = (int) buffer.getUnsignedInt();

            if (4 == length) {
                return 4;
            }

            major_version = buffer.getUnsignedByte();

            if (5 == length) {
                return 5;
            }

            minor_version = buffer.getUnsignedByte();

            if (6 == length) {
                return 6;
            }

            revision_version = buffer.getUnsignedByte();

            if (7 == length) {
                return 7;
            }

            int length_temp =0;
            byte[] data;
            int update_addrLength = (int) buffer.getUnsignedInt();
            update_addr = "";

            if (update_addrLength > 0) {
                data = new byte[update_addrLength];
                buffer.getBytes(data);
                update_addr = new String(data);
                length_temp = 7 + update_addrLength;
            } else {
                length_temp = 7;
            }

            length_temp = length_temp +4;

            if (length_temp== length) {
                return length_temp;
            }

            int announce_addrLength = (int) buffer.getUnsignedInt();
            announce_addr = "";

            if (announce_addrLength > 0) {
                data = new byte[announce_addrLength];
                buffer.getBytes(data);
                announce_addr = new String(data);
                length_temp = length_temp + announce_addrLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int announce_beginLength = (int) buffer.getUnsignedInt();
            announce_begin = "";

            if (announce_beginLength > 0) {
                data = new byte[announce_beginLength];
                buffer.getBytes(data);
                announce_begin = new String(data);
                length_temp = length_temp + announce_beginLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int announce_endLength = (int) buffer.getUnsignedInt();
            announce_end = "";

            if (announce_endLength > 0) {
                data = new byte[announce_endLength];
                buffer.getBytes(data);
                announce_end = new String(data);
                length_temp = length_temp +announce_endLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            announce_rate = buffer.getUnsignedInt();

            length_temp = length_temp + 4 ;
            if (length_temp == length) {
                return length_temp;
            }

            is_show_announce = buffer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            int version_descLength = (int) buffer.getUnsignedInt();
            version_desc = "";

            if (version_descLength > 0) {
                data = new byte[version_descLength];
                buffer.getBytes(data);
                version_desc = new String(data);
                length_temp = length_temp +version_descLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            update_option = buffer.getUnsignedInt();
            length_temp = length_temp + 4 ;
            if (length_temp == length) {
                return length_temp;
            }

            is_test = buffer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            is_whitelist = buffer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            if (length_temp > length) {
                return -1;
            }

            // skip fields this version does not know
            buffer.resetPosition(buffer.position() + length - length_temp);
            return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

     @Override
     public int writeBytes(WireBuffer buffer) {
         try {
             int current_position = buffer.position();
             // length prefix, filled in once the body is written
             buffer.putInt(0);

             buffer.putUnsignedByte(major_version);
             buffer.putUnsignedByte(minor_version);
             buffer.putUnsignedByte(revision_version);

             byte[] data = update_addr.getBytes();
             buffer.putUnsignedInt(data.length);
             buffer.putBytes(data);
             int length = 4 + 3 + data.length + 4;

             data = announce_addr.getBytes();
             buffer.putUnsignedInt(data.length);
             buffer.putBytes(data);
             length = length + 4 + data.length;

             data = announce_begin.getBytes();
             buffer.putUnsignedInt(data.length);
             buffer.putBytes(data);
             length = length + 4 + data.length;

             data = announce_end.getBytes();
             buffer.putUnsignedInt(data.length);
             buffer.putBytes(data);
             length = length + 4 + data.length;
             
             buffer.putUnsignedInt(announce_rate);

             buffer.putBoolean(is_show_announce);
             length = length + 4 + 1 ;
             
             data = version_desc.getBytes();
             buffer.putUnsignedInt(data.length);
             buffer.putBytes(data);
             length = length + 4 + data.length;

             buffer.putUnsignedInt(update_option);

             buffer.putBoolean(is_test);
             buffer.putBoolean(is_whitelist);

             length = length + 4 + 1 + 1;

             int locationTemp = buffer.position();
             buffer.resetPosition(current_position);
             buffer.putUnsignedInt(length);
             buffer.resetPosition(locationTemp);
             return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }
}
