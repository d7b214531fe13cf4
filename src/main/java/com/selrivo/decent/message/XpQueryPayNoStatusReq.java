package com.selrivo.decent.message;

/**
 * Request for command 2014. number and head.cmdNum are set to the same value.
 */
public class XpQueryPayNoStatusReq extends InternalSpy {

    public InternalOverhead header() {
        return (InternalOverhead) header;
    }

    public XP_QueryPayNoStatusReqBody body() {
        return (XP_QueryPayNoStatusReqBody) body;
    }

    public XpQueryPayNoStatusReq() {
        number = 2014;

        InternalOverhead head = new InternalOverhead();
        head.cmdNum = 2014;
        this.header = head;

        XP_QueryPayNoStatusReqBody xp_queryPayNoStatusReqBody = new XP_QueryPayNoStatusReqBody();
        this.body = xp_queryPayNoStatusReqBody;
    }

    public class XP_QueryPayNoStatusReqBody implements WireBody {
        public String pay_no;

        @Override
        public int readBytes(WireBuffer buffer) {

            try {
                int requestLength = 0;
                long uint32;

                // The size counts its own 4 bytes, so a size of 4 means an empty body and pay_no
                // is left unchanged.
                final int size = (int) buffer.getUnsignedInt();
                requestLength += 4;
                if (requestLength == size) {
                    return requestLength;
                }

                uint32 = (int) buffer.getUnsignedInt();
                requestLength += 4;
                pay_no = "";
                if (uint32 > 0) {
                    if (uint32 > size - requestLength) {
                        return -1;
                    }
                    byte[] pay_noBytes = new byte[(int) uint32];
                    buffer.getBytes(pay_noBytes);
                    pay_no = new String(pay_noBytes);
                    requestLength += uint32;
                }
                // Bytes past pay_no that the size still covers are skipped, so the buffer ends
                // exactly at the end of the body. With size 20 and an 8-byte pay_no, 16 bytes are
                // read, 4 are skipped, and 20 is returned.
                if (requestLength == size) {
                    return requestLength;
                } else if (requestLength > size) {
                    return -1;
                } else {
                    int skipedlength = size - requestLength;
                    buffer.resetPosition(buffer.position() + skipedlength);
                    return size;
                }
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
                // Size placeholder, filled in after pay_no is written. With "ABC" the final value
                // is 4 + 4 + 3 = 11.
                buffer.putInt(0);
                responseLength += 4;
                byte[] pay_noBytes = pay_no.getBytes();
                buffer.putUnsignedInt(pay_noBytes.length);
                responseLength += 4;
                buffer.putBytes(pay_noBytes);
                responseLength += pay_noBytes.length;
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
}
