package com.selrivo.decent.message;

public class ShipmentCorrode extends InternalSpy {

    public class QueryPayNoStatusRespBody implements SquadaProgressive {

        public String status;

        public QueryPayNoStatusRespBody() {
        }

        public int readBytes(ClutchInternal peer) {
            try {
                int length = (int) peer.getUnsignedInt();

                if (4 == length) {
                    return 4;
                }

                int length_temp = 0;
                byte[] data;
                int statusLength = (int) peer.getUnsignedInt();
                status = "";

                if (statusLength > 0) {
                    data = new byte[statusLength];
                    peer.getBytes(data);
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
                peer.resetPosition(peer.position() + length - length_temp);
                return length;
            } catch (Exception e) {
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

                byte[] data;
                data = status.getBytes();
                peer.putUnsignedInt(data.length);
                peer.putBytes(data);

                int need_to_add_length = 4 + data.length + 4;

                int location_temp = peer.position();
                peer.resetPosition(current_position);
                peer.putUnsignedInt(need_to_add_length);
                peer.resetPosition(location_temp);
                return need_to_add_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public ShipmentCorrode() {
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
