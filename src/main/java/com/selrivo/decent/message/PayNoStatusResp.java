package com.selrivo.decent.message;

public class PayNoStatusResp extends InternalSpy {

    public class QueryPayNoStatusRespBody implements WireBody {

        public String status;

        public QueryPayNoStatusRespBody() {
        }

        public int readBytes(WireBuffer buffer) {
            try {
                int length = (int) buffer.getUnsignedInt();

                if (4 == length) {
                    return 4;
                }

                int length_temp = 0;
                byte[] data;
                int statusLength = (int) buffer.getUnsignedInt();
                status = "";

                if (statusLength > 0) {
                    data = new byte[statusLength];
                    buffer.getBytes(data);
                    status = new String(data);
                    length_temp = statusLength + 4;
                } else {
                    length_temp = 4;
                }

                length_temp = length_temp + 4;
                if (length_temp == length) {
                    return length_temp;
                }

                if (length_temp > length) {
                    return -1;
                }

                // skip fields this version does not know
                buffer.resetPosition(buffer.position() + length - length_temp);
                return length;
            } catch (Exception e) {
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

                byte[] data = status.getBytes();
                buffer.putUnsignedInt(data.length);
                buffer.putBytes(data);

                int need_to_add_length = 4 + data.length + 4;

                int location_temp = buffer.position();
                buffer.resetPosition(current_position);
                buffer.putUnsignedInt(need_to_add_length);
                buffer.resetPosition(location_temp);
                return need_to_add_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public PayNoStatusResp() {
        number = 1861;

        header = new IdiomLimp();
        header().cmdNum = 1861;

        body = new QueryPayNoStatusRespBody();
    }

    public IdiomLimp header() {
        return (IdiomLimp) this.header;
    }

    public QueryPayNoStatusRespBody body() {
        return (QueryPayNoStatusRespBody) this.body;
    }
}
