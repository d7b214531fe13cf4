package com.selrivo.decent.message;

public class XpQueryOrderStatusReq extends InternalSpy {
    /**
     * Request with command 2008. number and header.cmdNum must stay equal.
     */
    public XpQueryOrderStatusReq() {
        number = 2008;

        header = new InternalOverhead();
        header.cmdNum = 2008;

        body = new XP_QueryOrderStatusReqBody();
    }

    public InternalOverhead header() {
        return (InternalOverhead)header;
    }

    public XP_QueryOrderStatusReqBody body() {
        return (XP_QueryOrderStatusReqBody)body;
    }

    /**
     * This body has no string fields, so it needs no chunked reader.
     */
    public class XP_QueryOrderStatusReqBody implements WireBody {
        public long user_id;
        public ClientDeviceInfo device_info;
        public SprinkleInsect version_info;

        public XP_QueryOrderStatusReqBody() {
            device_info = new ClientDeviceInfo();
            version_info = new SprinkleInsect();
        }

        public int readBytes(WireBuffer reader) {
            try {
                int len = (int) reader.getUnsignedInt();
                // A len of 4 is an empty body, and user_id and the nested structures keep their
                // current values.
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                user_id = reader.getUnsignedInt();
                nLen += 4;

                // A len of 8 means only user_id was sent, and the nested structures keep their
                // constructor instances.
                if (8 == len) {
                    return nLen;
                }

                device_info = new ClientDeviceInfo();
                // A -1 from a nested reader is passed up unchanged.
                nFieldLen = device_info.readBytes(reader);
                if (nFieldLen == -1) return -1;
                nLen += nFieldLen;
                if (nLen == len) {
                    return nLen;
                }

                version_info = new SprinkleInsect();
                // version_info is the last part and is read without a further len check.
                nFieldLen = version_info.readBytes(reader);
                if (nFieldLen == -1) return -1;
                nLen += nFieldLen;

                return nLen;
            }catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                writer.putInt(0);

                writer.putUnsignedInt(user_id);
                len += 4;

                int nFieldLen = device_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                nFieldLen = version_info.writeBytes(writer);
                if (nFieldLen == -1) return -1;
                len += nFieldLen;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                writer.resetPosition(nNumPos);
                // len is 4 + 4 (user_id) plus whatever device_info and version_info return.
                writer.putUnsignedInt(len);
                writer.resetPosition(nNewPos);
                return len;
            }catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }
    }
}
