package com.selrivo.decent.message;

/**
 * Message type 2008, with a RequestHeader header whose cmdNum matches number.
 */
public class XpQueryOrderStatusRequest extends NetMessage {

    public XpQueryOrderStatusRequest() {
        number = 2008;
        header = new RequestHeader();
        header.cmdNum = 2008L;
        body = new XP_QueryOrderStatusReqBody();
    }

    public RequestHeader header(){
        return (RequestHeader) this.header;
    }

    public XP_QueryOrderStatusReqBody body(){
        return (XP_QueryOrderStatusReqBody)this.body;
    }

    /**
     * Wire layout: a self-inclusive 4-byte length, a 4-byte user_id, then the device_info and
     * version_info blocks, with no strings.
     */
    public class XP_QueryOrderStatusReqBody implements MessageBody{
        /**
         * 账户ID - account.
         */
        public long user_id;
        /**
         * 设备信息
         */
        public DeviceInfo device_info;
        /**
         * 版本信息
         */
        public VersionInfo version_info;

        public XP_QueryOrderStatusReqBody() {
            device_info = new DeviceInfo();
            version_info = new VersionInfo();
        }

        @Override
        public int readBytes(PacketBuffer buf) {
            int nPos = 0;
            try {

                /**包体长度*/
                int nTotalLen = (int) buf.getUnsignedInt();
                if (4 == nTotalLen) {
                    return 4;
                }
                nPos += 4;

                /**user_Id*/
                user_id = buf.getUnsignedInt();
                nPos += 4;
                // A body that ends after user_id keeps the device_info and version_info objects it
                // already holds.
                if (nPos == nTotalLen) {
                    return nPos;
                }

                //DeviceInfo device_info;
                device_info = new DeviceInfo();
                int nTemp = device_info.readBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

                if (nPos == nTotalLen) {
                    return nPos;
                }


                //VersionInfo 结构读取
                version_info = new VersionInfo();
                // When the version block is read, the total is not compared with nTotalLen. The
                // count of bytes actually consumed is returned.
                nTemp = version_info.readBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
            return nPos;
        }

        @Override
        public int writeBytes(PacketBuffer buf) {

            try {

                int nPos = 0;
                int nTotalPos = buf.position();

                buf.putInt(0);
                buf.putUnsignedInt(user_id);
                // 8 = the length placeholder plus user_id, truncated to 32 bits.
                nPos += 8;


                //DeviceInfo device_info;
                int nTemp = device_info.writeBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;


                //VersionInfo 结构写入
                nTemp = version_info.writeBytes(buf);
                if (nTemp == -1) {
                    return -1;
                }
                nPos += nTemp;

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

}
