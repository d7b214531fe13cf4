package com.selrivo.decent.message;

public class RecipeInternal implements SquadaProgressive {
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

    public RecipeInternal() {
    }

    @Override
    public int readBytes(ClutchInternal peer) {
        try {
            int length = (int) peer.getUnsignedInt();

            if (4 == length) {
                return 4;
            }

            major_version = peer.getUnsignedByte();

            if (5 == length) {
                return 5;
            }

            minor_version = peer.getUnsignedByte();

            if (6 == length) {
                return 6;
            }

            revision_version = peer.getUnsignedByte();

            if (7 == length) {
                return 7;
            }

            int length_temp =0;
            byte[] data;
            int update_addrLength = (int) peer.getUnsignedInt();
            update_addr = "";

            if (update_addrLength > 0) {
                data = new byte[update_addrLength];
                peer.getBytes(data);
                update_addr = new String(data);
                length_temp = 7 + update_addrLength;
            } else {
                length_temp = 7;
            }

            length_temp = length_temp +4;

            if (length_temp== length) {
                return length_temp;
            }

            int announce_addrLength = (int) peer.getUnsignedInt();
            announce_addr = "";

            if (announce_addrLength > 0) {
                data = new byte[announce_addrLength];
                peer.getBytes(data);
                announce_addr = new String(data);
                length_temp = length_temp + announce_addrLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int announce_beginLength = (int) peer.getUnsignedInt();
            announce_begin = "";

            if (announce_beginLength > 0) {
                data = new byte[announce_beginLength];
                peer.getBytes(data);
                announce_begin = new String(data);
                length_temp = length_temp + announce_beginLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int announce_endLength = (int) peer.getUnsignedInt();
            announce_end = "";

            if (announce_endLength > 0) {
                data = new byte[announce_endLength];
                peer.getBytes(data);
                announce_end = new String(data);
                length_temp = length_temp +announce_endLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            announce_rate = peer.getUnsignedInt();

            length_temp = length_temp + 4 ;
            if (length_temp == length) {
                return length_temp;
            }

            is_show_announce = peer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            int version_descLength = (int) peer.getUnsignedInt();
            version_desc = "";

            if (version_descLength > 0) {
                data = new byte[version_descLength];
                peer.getBytes(data);
                version_desc = new String(data);
                length_temp = length_temp +version_descLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            update_option = peer.getUnsignedInt();
            length_temp = length_temp + 4 ;
            if (length_temp == length) {
                return length_temp;
            }

            is_test = peer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            is_whitelist = peer.getBoolean();
            length_temp = length_temp +1;
            if (length_temp == length) {
                return length_temp;
            }

            if (length_temp > length) {
                return -1;
            }

            // skip fields this version does not know
            peer.resetPosition(peer.position() + length - length_temp);
            return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

     @Override
     public int writeBytes(ClutchInternal peer) {
         try {
             int current_position = peer.position();
             // length prefix, filled in once the body is written
             peer.putInt(0);

             peer.putUnsignedByte(major_version);
             peer.putUnsignedByte(minor_version);
             peer.putUnsignedByte(revision_version);

             byte[] data;
             data = update_addr.getBytes();
             peer.putUnsignedInt(data.length);
             peer.putBytes(data);
             int length = 4 + 3 + data.length + 4;

             data = announce_addr.getBytes();
             peer.putUnsignedInt(data.length);
             peer.putBytes(data);
             length = length + 4 + data.length;

             data = announce_begin.getBytes();
             peer.putUnsignedInt(data.length);
             peer.putBytes(data);
             length = length + 4 + data.length;

             data = announce_end.getBytes();
             peer.putUnsignedInt(data.length);
             peer.putBytes(data);
             length = length + 4 + data.length;
             
             peer.putUnsignedInt(announce_rate);

             peer.putBoolean(is_show_announce);
             length = length + 4 + 1 ;
             
             data = version_desc.getBytes();
             peer.putUnsignedInt(data.length);
             peer.putBytes(data);
             length = length + 4 + data.length;

             peer.putUnsignedInt(update_option);

             peer.putBoolean(is_test);
             peer.putBoolean(is_whitelist);

             length = length + 4 + 1 + 1;

             int locationTemp = peer.position();
             peer.resetPosition(current_position);
             peer.putUnsignedInt(length);
             peer.resetPosition(locationTemp);
             return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }
}
