package com.selrivo.decent.message;

public class QuickLoginReq extends InternalSpy{

    public class QuickLoginReqBody implements WireBody {

        public ClientDeviceInfo device_info;

        public SprinkleInsect version_info;

        public String auth_key;
        public long delay_ms;

        public QuickLoginReqBody() {
            device_info = new ClientDeviceInfo();

            version_info = new SprinkleInsect();
        }

        public int readBytes(WireBuffer buffer) {
            try {
                int length = (int) buffer.getUnsignedInt();

                if (4 == length) {
                    return 4;
                }

                byte[] data;
                int length_temp = 0;
                int auth_keyLength = (int) buffer.getUnsignedInt();
                auth_key = "";

                if (auth_keyLength > 0) {
                    data = new byte[auth_keyLength];
                    buffer.getBytes(data);
                    auth_key = new String(data);
                    length_temp = auth_keyLength + 4;
                } else {
                    length_temp = 4;
                }

                length_temp = length_temp + 4;
                if (length_temp == length) {
                    return length_temp;
                }

                this.device_info = new ClientDeviceInfo();

                int read_length = this.device_info.readBytes(buffer);

                if (-1 == read_length) {
                    return -1;
                } else {
                    length_temp += read_length;
                }
                if (length_temp == length) {
                    return length_temp;
                }
                this.version_info = new SprinkleInsect();

                read_length = this.version_info.readBytes(buffer);

                if (-1 == read_length) {
                    return -1;
                } else {
                    length_temp += read_length;
                }
                if (length_temp == length) {
                    return length_temp;
                }

                delay_ms = buffer.getUnsignedInt();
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

                int length = 0;
                byte[] data;

                data = auth_key.getBytes();

                buffer.putUnsignedInt(data.length);
                buffer.putBytes(data);
                int need_to_add_length = data.length + 4 + 4;

                length = this.device_info.writeBytes(buffer);

                if (-1 == length) {
                    return -1;
                }

                need_to_add_length += length;

                length = this.version_info.writeBytes(buffer);

                if (-1 == length) {
                    return -1;
                }

                need_to_add_length += length;
                buffer.putUnsignedInt(delay_ms);
                need_to_add_length = need_to_add_length + 4;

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

    public QuickLoginReq() {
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
