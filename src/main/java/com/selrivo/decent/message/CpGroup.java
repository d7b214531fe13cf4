package com.selrivo.decent.message;

/**
 * Standalone block: a self-inclusive 4-byte length, a 4-byte _group_id, then the length-prefixed
 * cp_group_id.
 */
public class CpGroup implements MessageBody{

    public long _group_id;

    public String cp_group_id;

    public CpGroup() {
    }

    @Override
    public int readBytes(PacketBuffer buf) {
        int nPos = 0;
        try {
            /**包体长度*/
            int nTotalLen = (int) buf.getUnsignedInt();

            // A length of 4 carries no fields, so _group_id and cp_group_id stay unchanged.
            if (4 == nTotalLen) {
                return 4;
            }

            nPos += 4;

            /**_group_id*/
            _group_id = buf.getUnsignedInt();

            nPos += 4;

            if (nPos == nTotalLen) {
                return nPos;
            }

            //string cp_group_id; 长度 + 内容
            int cpGroupIdLen = (int) buf.getUnsignedInt();
            nPos += 4;
            cp_group_id = "";
            if (cpGroupIdLen > buf.capacity() - buf.position()) {
                return -1;
            }
            if (cpGroupIdLen > 0) {
                byte[] byteTemp = new byte[cpGroupIdLen];
                buf.getBytes(byteTemp);
                cp_group_id = new String(byteTemp);
                nPos += cpGroupIdLen;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        // This returns the bytes actually read. Extra bytes that the declared length covers are
        // not skipped.
        return nPos;
    }

    @Override
    public int writeBytes(PacketBuffer buf) {
        try {
            int nPos = 0;
            int nTotalPos = buf.position();

            buf.putInt(0);

            buf.putUnsignedInt(_group_id);

            nPos += 8;

            //string cp_group_id; 长度 + 内容
            byte[] bufAccount = cp_group_id.getBytes();
            buf.putUnsignedInt(bufAccount.length);
            buf.putBytes(bufAccount);
            nPos += 4 + bufAccount.length;



            int tempTotal = buf.position();

            //回写包体长度
            buf.resetPosition(nTotalPos);
            buf.putUnsignedInt(nPos);

            buf.resetPosition(tempTotal);
            return nPos;

        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }


}
