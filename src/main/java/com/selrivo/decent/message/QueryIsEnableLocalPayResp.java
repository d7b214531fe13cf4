package com.selrivo.decent.message;

/**
 * Response for command 1799, carrying an IdiomLimp header.
 */
public class QueryIsEnableLocalPayResp extends InternalSpy {

    public IdiomLimp header() {
        return (IdiomLimp) header;
    }

    public QueryIsEnableLocalPayRespBody body() {
        return (QueryIsEnableLocalPayRespBody) body;
    }

    public QueryIsEnableLocalPayResp() {
        number = 1799;
        IdiomLimp head = new IdiomLimp();
        head.cmdNum = 1799;
        this.header = head;

        QueryIsEnableLocalPayRespBody queryIsEnableLocalPayRespBody = new QueryIsEnableLocalPayRespBody();
        this.body = queryIsEnableLocalPayRespBody;
    }

    public class QueryIsEnableLocalPayRespBody implements WireBody {
        public boolean is_enable;

        @Override
        public int readBytes(WireBuffer buffer) {

            try {
                int responseLength = 0;

                // A size of 4 means no flag was sent. is_enable then keeps its current value,
                // which is false on a fresh object.
                final int size = (int) buffer.getUnsignedInt();
                responseLength += 4;
                if (responseLength == size) {
                    return responseLength;
                }

                is_enable = buffer.getBoolean();
                // The flag takes one byte; bytes past it up to size are skipped.
                responseLength += 1;
                if (responseLength > size) {
                    return -1;
                }
                buffer.resetPosition(buffer.position() + size - responseLength);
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
                buffer.putInt(0);
                responseLength += 4;
                buffer.putBoolean(is_enable);
                responseLength += 1;
                int lastMark = buffer.position();
                // Goes back to the placeholder to store the total, then returns to the end so
                // later writes follow the body.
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
