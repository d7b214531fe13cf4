/*
 * Builds and parses the body of request number 1960: a user id, two strings, a ClientDeviceInfo
 * and a SprinkleInsect that read and write themselves, and then two more strings, all behind a
 * total that excludes its own prefix. The constructor stamps an InternalOverhead header with that
 * number. readBytes bounds each string by the room the total still allows, stops when its running
 * count equals the total, and skips trailing bytes. writeBytes writes group_name and role_name as
 * empty when they are null, so those two fields can be left unset.
 */
package com.selrivo.decent.message;

public class RecordRoleLoginReq extends InternalSpy {

    public RecordRoleLoginReq(){
        number = 1960;
        this.header = new InternalOverhead();
        this.header.cmdNum = number;
        this.body = new RecordRoleLoginReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public RecordRoleLoginReqBody body() {
        return  (RecordRoleLoginReqBody)body;
    }

    public class RecordRoleLoginReqBody implements WireBody {
        public long user_id;
        public String group_id;
        public String role_id;
        /**
         * These are set up front so writeBytes can delegate without a null check, and readBytes
         * replaces both with fresh instances.
         */
        public ClientDeviceInfo device_info = new ClientDeviceInfo();
        public SprinkleInsect version_info = new SprinkleInsect();
        /**
         * These may stay null; writeBytes sends them as zero-length strings.
         */
        public String group_name;
        public String role_name;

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

                // Example: group_id "g1", role_id "r", nested lengths D and V, a null group_name
                // and role_name "n" give counts of 14, 19, 19+D+V, 23+D+V and 28+D+V. writeBytes
                // records the same 28+D+V.
                int group_id_temp_atom_len = (int)buf.getUnsignedInt();
                this.group_id = "";
                if (group_id_temp_atom_len > 0){
                    // A string longer than the room left is rejected. That room is the total minus
                    // the 8 counted for user_id minus this length field. Example: a total of 20
                    // allows 8 bytes, so a claimed 10 returns -1 before any allocation.
                    if (group_id_temp_atom_len > all_temp_atom_len - 8 - 4){
                        return -1;
                    }
                    byte[] group_id_atom_temp = new byte[group_id_temp_atom_len];
                    buf.getBytes(group_id_atom_temp);
                    this.group_id = (new String(group_id_atom_temp));
                    group_id_temp_atom_len += 8;
                }else {
                    group_id_temp_atom_len = 8;
                }

                group_id_temp_atom_len += 4;
                if (group_id_temp_atom_len == all_temp_atom_len){
                    return group_id_temp_atom_len;
                }

                int role_id_temp_atom_len = (int)buf.getUnsignedInt();
                this.role_id = "";
                if (role_id_temp_atom_len > 0){
                    // This bound is measured from the count after group_id.
                    if (role_id_temp_atom_len > all_temp_atom_len - group_id_temp_atom_len - 4){
                        return -1;
                    }
                    byte[] role_id_atom_temp = new byte[role_id_temp_atom_len];
                    buf.getBytes(role_id_atom_temp);
                    this.role_id = (new String(role_id_atom_temp));
                    role_id_temp_atom_len += group_id_temp_atom_len;
                }else {
                    role_id_temp_atom_len = group_id_temp_atom_len;
                }

                role_id_temp_atom_len += 4;
                if (role_id_temp_atom_len == all_temp_atom_len){
                    return role_id_temp_atom_len;
                }
                //class device_info
                this.device_info = new ClientDeviceInfo();
                int device_info_len = this.device_info.readBytes(buf);
                // A -1 from a nested reader aborts the whole body.
                if (device_info_len == -1){
                    return -1;
                }
                //class device_info
                role_id_temp_atom_len += device_info_len;
                if (role_id_temp_atom_len == all_temp_atom_len){
                    return role_id_temp_atom_len;
                }

                //class version_info
                this.version_info = new SprinkleInsect();
                int version_info_len = this.version_info.readBytes(buf);
                if (version_info_len == -1){
                    return -1;
                }
                //class version_info
                role_id_temp_atom_len += version_info_len;
                // A body that ends after the nested objects leaves group_name and role_name null,
                // because they are only set to "" further down.
                if (role_id_temp_atom_len == all_temp_atom_len){
                    return role_id_temp_atom_len;
                }

                int group_name_temp_atom_len = (int)buf.getUnsignedInt();
                this.group_name = "";
                if (group_name_temp_atom_len > 0){
                    // This bound uses the count including both nested lengths.
                    if (group_name_temp_atom_len > all_temp_atom_len - role_id_temp_atom_len - 4){
                        return -1;
                    }
                    byte[] group_name_atom_temp = new byte[group_name_temp_atom_len];
                    buf.getBytes(group_name_atom_temp);
                    this.group_name = (new String(group_name_atom_temp));
                    group_name_temp_atom_len += role_id_temp_atom_len;
                }else {
                    group_name_temp_atom_len = role_id_temp_atom_len;
                }

                group_name_temp_atom_len += 4;
                if (group_name_temp_atom_len == all_temp_atom_len){
                    return group_name_temp_atom_len;
                }

                int role_name_temp_atom_len = (int)buf.getUnsignedInt();
                this.role_name = "";
                if (role_name_temp_atom_len > 0){
                    if (role_name_temp_atom_len > all_temp_atom_len - group_name_temp_atom_len - 4){
                        return -1;
                    }
                    byte[] role_name_atom_temp = new byte[role_name_temp_atom_len];
                    buf.getBytes(role_name_atom_temp);
                    this.role_name = (new String(role_name_atom_temp));
                    role_name_temp_atom_len += group_name_temp_atom_len;
                }else {
                    role_name_temp_atom_len = group_name_temp_atom_len;
                }

                role_name_temp_atom_len += 4;
                if (role_name_temp_atom_len == all_temp_atom_len){
                    return role_name_temp_atom_len;
                } else if (role_name_temp_atom_len > all_temp_atom_len) {
                    return -1;
                } else {
                    // skip trailing fields this version does not know
                    int next_property_pos = buf.position() + all_temp_atom_len - role_name_temp_atom_len;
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
                //group_id_atom
                data = group_id.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //group_id_atom
                data = role_id.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //role_id_atom
                int indirect_class_len;
                //class device_info
                indirect_class_len = device_info.writeBytes(buf);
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
                //group_name_atom
                data = group_name == null ? new byte[0] : group_name.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //group_name_atom
                //role_name_atom
                data = role_name == null ? new byte[0] : role_name.getBytes();
                all_temp_atom_len += 4;
                all_temp_atom_len += data.length;
                buf.putUnsignedInt(data.length);
                buf.putBytes(data);
                //role_name_atom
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
