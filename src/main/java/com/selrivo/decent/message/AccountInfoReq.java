package com.selrivo.decent.message;

public class AccountInfoReq extends InternalSpy {

    public InternalOverhead header() {
        return (InternalOverhead) header;
    }

    public AccountInfoReqBody body() {
        return (AccountInfoReqBody) body;
    }

    /**
     * Request for command 1732, with an InternalOverhead header.
     */
    public AccountInfoReq() {
        number = 1732;

        InternalOverhead head = new InternalOverhead();
        head.cmdNum = 1732;
        this.header = head;

        AccountInfoReqBody accountInfoReqBody = new AccountInfoReqBody();
        this.body = accountInfoReqBody;
    }

    public class AccountInfoReqBody implements WireBody {
        public long user_id;

        @Override
        public int readBytes(WireBuffer buffer) {

            try {
                int requestLength = 0;

                // A size of 4 means no user_id was sent, and the field keeps its previous value.
                final int size = (int) buffer.getUnsignedInt();
                requestLength += 4;
                if (requestLength == size) {
                    return requestLength;
                }

                // user_id is an unsigned 32-bit value held in a long, so values above 2^31 - 1
                // stay positive.
                user_id = buffer.getUnsignedInt();
                requestLength += 4;
                return requestLength;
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
                buffer.putInt(0);
                responseLength += 4;
                buffer.putUnsignedInt(user_id);
                responseLength += 4;
                int lastMark = buffer.position();
                buffer.resetPosition(mark);
                // The total is always 8: the 4-byte size plus the 4-byte user_id.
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
