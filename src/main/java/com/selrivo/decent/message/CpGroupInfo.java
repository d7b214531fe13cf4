package com.selrivo.decent.message;

/**
 * Body with a group id and one length-prefixed string. Both directions start with a 4-byte size
 * that counts itself.
 */
public class CpGroupInfo implements WireBody {

    public long _group_id;
    public String cp_group_id;


    @Override
    public int readBytes(WireBuffer buffer) {

        try {
            int requestLength = 0;
            long uint32;

            // A size of 4 or 8 marks a body that ends early. Fields not reached keep their
            // previous values.
            final int size = (int) buffer.getUnsignedInt();
            requestLength += 4;
            if (requestLength == size) {
                return requestLength;
            }

            _group_id = buffer.getUnsignedInt();
            requestLength += 4;
            if (requestLength == size) {
                return requestLength;
            }

            uint32 = (int) buffer.getUnsignedInt();
            requestLength += 4;
            cp_group_id = "";
            if (uint32 > 0) {
                // If the string is longer than the bytes the size still allows, the read fails
                // with -1.
                if (uint32 > size - requestLength) {
                    return -1;
                }
                byte[] cp_group_idBytes = new byte[(int) uint32];
                buffer.getBytes(cp_group_idBytes);
                cp_group_id = new String(cp_group_idBytes);
                requestLength += uint32;
            }
            if (requestLength > size) {
                return -1;
            }
            // Bytes past cp_group_id are skipped.
            buffer.resetPosition(buffer.position() + size - requestLength);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int writeBytes(WireBuffer buffer) {
        try {
            int responseLength = 0;
            int mark = buffer.position();
            // Placeholder for the size, overwritten once the total is known. With "abc" the total
            // is 4 + 4 + 4 + 3 = 15.
            buffer.putInt(0);
            responseLength += 4;
            buffer.putUnsignedInt(_group_id);
            responseLength += 4;
            // getBytes() uses the platform default charset, so the reader must share it. A null
            // cp_group_id ends in -1 through the catch.
            byte[] cp_group_idBytes = cp_group_id.getBytes();
            buffer.putUnsignedInt(cp_group_idBytes.length);
            responseLength += 4;
            buffer.putBytes(cp_group_idBytes);
            responseLength += cp_group_idBytes.length;
            int lastMark = buffer.position();
            buffer.resetPosition(mark);
            buffer.putUnsignedInt(responseLength);
            buffer.resetPosition(lastMark);
            return responseLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
