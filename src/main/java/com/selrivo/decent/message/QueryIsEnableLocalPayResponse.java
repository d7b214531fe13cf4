package com.selrivo.decent.message;

/**
 * Message type 1799, with a ResponseHeader header whose cmdNum matches number.
 */
public class QueryIsEnableLocalPayResponse extends NetMessage {

    public QueryIsEnableLocalPayResponse() {
        number = 1799;
        header = new ResponseHeader();
        header.cmdNum = 1799L;
        body = new QueryIsEnableLocalPayRespBody();
    }

    public ResponseHeader header(){
        return (ResponseHeader) this.header;
    }

    public QueryIsEnableLocalPayRespBody body(){
        return (QueryIsEnableLocalPayRespBody)this.body;
    }

    public class QueryIsEnableLocalPayRespBody implements MessageBody{
        public boolean is_enable;

        public QueryIsEnableLocalPayRespBody() {
        }

        @Override
        public int readBytes(PacketBuffer buf) {
            try {
                /**包体长度*/
                int nTotalLen = (int) buf.getUnsignedInt();
                // A body of length 4 has no flag, so is_enable keeps its current value.
                if (4 == nTotalLen) {
                    return 4;
                }

                // Only a byte equal to 1 reads as true. Any other value gives false.
                is_enable = buf.getBoolean(); //占一个字节


                // The fixed 5 is the 4-byte length plus the 1-byte flag. Further bytes covered by
                // the declared length are not consumed.
                return 5;
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }

        }

        @Override
        public int writeBytes(PacketBuffer buf) {

            try {

                int nTotalPos = buf.position();

                buf.putInt(0);
                buf.putBoolean(is_enable); //占一个字节

                int tempTotal = buf.position();

                //回写包体长度
                buf.resetPosition(nTotalPos);
                // The length is always 5, matching the two fields just written.
                buf.putUnsignedInt(5);

                buf.resetPosition(tempTotal);

                return 5;
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }

}
