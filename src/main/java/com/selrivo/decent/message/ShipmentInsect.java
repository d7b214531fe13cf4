package com.selrivo.decent.message;

public class ShipmentInsect extends InternalSpy{

    public class QuickLoginReqBody implements SquadaProgressive {

        public ShipmentSpy device_info;

        public SprinkleInsect version_info;

        public String auth_key;
        public long delay_ms;

        public QuickLoginReqBody() {
            device_info = new ShipmentSpy();

            version_info = new SprinkleInsect();
        }

        public int readBytes(ClutchInternal peer) {
            try {
                int length = (int) peer.getUnsignedInt();

                if (4 == length) {
                    return 4;
                }

                byte[] data;
                int length_temp = 0;
                int auth_keyLength = (int) peer.getUnsignedInt();
                auth_key = "";

                if (auth_keyLength > 0) {
                    data = new byte[auth_keyLength];
                    peer.getBytes(data);
                    auth_key = new String(data);
                    length_temp = auth_keyLength + 4;
                } else {
                    length_temp = 4;
                }

                length_temp = length_temp + 4;
                if (length_temp == length) {
                    return length_temp;
                }

                this.device_info = new ShipmentSpy();

                int read_length = this.device_info.readBytes(peer);

                if (-1 == read_length) {
                    return -1;
                } else {
                    length_temp += read_length;
                }
                if (length_temp == length) {
                    return length_temp;
                }
                this.version_info = new SprinkleInsect();

                read_length = this.version_info.readBytes(peer);

                if (-1 == read_length) {
                    return -1;
                } else {
                    length_temp += read_length;
                }
                if (length_temp == length) {
                    return length_temp;
                }

                delay_ms = peer.getUnsignedInt();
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

                int length = 0;
                byte[] data;

                data = auth_key.getBytes();

                peer.putUnsignedInt(data.length);
                peer.putBytes(data);
                int need_to_add_length = data.length + 4 + 4;

                length = this.device_info.writeBytes(peer);

                if (-1 == length) {
                    return -1;
                }

                need_to_add_length += length;

                length = this.version_info.writeBytes(peer);

                if (-1 == length) {
                    return -1;
                }

                need_to_add_length += length;
                peer.putUnsignedInt(delay_ms);
                need_to_add_length = need_to_add_length + 4;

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

    public ShipmentInsect() {
        number = 1700;

        header = new InternalOverhead();
        header().cmdNum = 1700;

        body = new QuickLoginReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead) this.header;
    }

    public QuickLoginReqBody body() {
        return (QuickLoginReqBody) this.body;
    }
}
