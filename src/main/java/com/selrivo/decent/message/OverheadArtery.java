package com.selrivo.decent.message;

/**
 * Body with a group id and one length-prefixed string. Both directions start with a 4-byte size
 * that counts itself.
 */
public class OverheadArtery implements SquadaProgressive {

    public long _group_id;
    public String cp_group_id;


    @Override
    public int readBytes(ClutchInternal clutchInternal) {

        try {
            int requestLength = 0;
            long uint32;

            // A size of 4 or 8 marks a body that ends early. Fields not reached keep their
            // previous values.
            final int size = (int) clutchInternal.getUnsignedInt();
            requestLength += 4;
            if (requestLength == size) {
                return requestLength;
            }

            _group_id = clutchInternal.getUnsignedInt();
            requestLength += 4;
            if (requestLength == size) {
                return requestLength;
            }

            uint32 = (int) clutchInternal.getUnsignedInt();
            requestLength += 4;
            cp_group_id = "";
            if (uint32 > 0) {
                // If the string is longer than the bytes the size still allows, the read fails
                // with -1.
                if (uint32 > size - requestLength) {
                    return -1;
                }
                byte[] cp_group_idBytes = new byte[(int) uint32];
                clutchInternal.getBytes(cp_group_idBytes);
                cp_group_id = new String(cp_group_idBytes);
                requestLength += uint32;
            }
            if (requestLength > size) {
                return -1;
            }
            // Bytes past cp_group_id are skipped.
            clutchInternal.resetPosition(clutchInternal.position() + size - requestLength);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int writeBytes(ClutchInternal clutchInternal) {
        try {
            int responseLength = 0;
            int mark = clutchInternal.position();
            // Placeholder for the size, overwritten once the total is known. With "abc" the total
            // is 4 + 4 + 4 + 3 = 15.
            clutchInternal.putInt(0);
            responseLength += 4;
            clutchInternal.putUnsignedInt(_group_id);
            responseLength += 4;
            // getBytes() uses the platform default charset, so the reader must share it. A null
            // cp_group_id ends in -1 through the catch.
            byte[] cp_group_idBytes = cp_group_id.getBytes();
            clutchInternal.putUnsignedInt(cp_group_idBytes.length);
            responseLength += 4;
            clutchInternal.putBytes(cp_group_idBytes);
            responseLength += cp_group_idBytes.length;
            int lastMark = clutchInternal.position();
            clutchInternal.resetPosition(mark);
            clutchInternal.putUnsignedInt(responseLength);
            clutchInternal.resetPosition(lastMark);
            return responseLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
