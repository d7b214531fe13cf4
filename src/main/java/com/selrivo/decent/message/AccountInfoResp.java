package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 获取玩家个人信息回复
 */
public class AccountInfoResp extends InternalSpy {
    /**
     * Account info reply, command 1733. number and header.cmdNum must stay equal.
     */
    public AccountInfoResp() {
        number = 1733;

        header = new IdiomLimp();
        header.cmdNum = 1733;

        body = new AccountInfoRespBody();
    }

    public IdiomLimp header() {
        return (IdiomLimp)header;
    }

    public AccountInfoRespBody body() {
        return (AccountInfoRespBody)body;
    }

    /**
     * Reads size bytes in chunks of at most 4096, so a large declared length is not allocated all
     * at once.
     */
    private static byte[] readField(WireBuffer reader, int size) throws Exception {
        byte[] chunk = new byte[Math.min(size, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int left = size;
        while (left > 0) {
            if (left < chunk.length) {
                chunk = new byte[left];
            }
            reader.getBytes(chunk);
            out.write(chunk, 0, chunk.length);
            left -= chunk.length;
        }
        return out.toByteArray();
    }

    public class AccountInfoRespBody implements WireBody {
        public long user_id;
        public String account;			//邮箱：qq邮箱，微信账号：weixin，手机号登陆:phone
        public String device_id;			//设备特征码：获取失败为空
        public String phone;				//手机号码
        public String mail;				//QQ邮箱
        public String weixin;			//微信
        public String real_name;			//真实姓名
        public String identity_number;	//身份号码
        public long flag;				//Bit 0：1-绑定邮箱，0-没有绑定邮箱；	2-1-绑定手机，0-没有绑定手机；Bit 1：1-绑定身份信息，0-没有绑定身份信息；Bit 2：1-已领取封号奖励，0-未领取封号奖励；Bit 3-绑定微信，0-没有绑定微信
        public String create_time;		//注册时间

        public int readBytes(WireBuffer reader) {
            try {
                // Every field is optional from the end. Reading stops as soon as nLen equals the
                // declared len, and the fields after that point keep their previous values.
                int len = (int) reader.getUnsignedInt();
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                user_id = reader.getUnsignedInt();
                nLen += 4;

                // A len of 8 means the body holds only the length and user_id.
                if (8 == len) {
                    return nLen;
                }

                // Each string is a 4-byte byte count followed by that many bytes. A count of 0
                // leaves the field as an empty string.
                nFieldLen = (int) reader.getUnsignedInt();
                account = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Platform default charset, the same one getBytes() uses when writing.
                    account = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                device_id = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    device_id = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                phone = "";
                if (nFieldLen > 0)  {
                    byte bs[] = readField(reader, nFieldLen);
                    phone = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                mail = "";
                if (nFieldLen > 0)  {
                    byte bs[] = readField(reader, nFieldLen);
                    mail = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                weixin = "";
                if (nFieldLen > 0)  {
                    byte bs[] = readField(reader, nFieldLen);
                    weixin = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                real_name = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    real_name = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                identity_number = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    identity_number = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                // flag is 4 bytes, unsigned. Test bit n with (flag >> n) & 1, using the bit
                // meanings listed on the field.
                flag = reader.getUnsignedInt();
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                nFieldLen = (int) reader.getUnsignedInt();
                // create_time is the last field and is read whatever len says.
                create_time = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    create_time = new String(bs);

                    nLen += nFieldLen;
                }
                nLen += 4;

                return nLen;
            } catch(Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                // Placeholder for the length, patched once the body size is known.
                writer.putInt(0);

                writer.putUnsignedInt(user_id);
                len += 4;

                // All eight strings must be non-null. Otherwise the NullPointerException is caught
                // and -1 is returned.
                byte[] strBytes = account.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = device_id.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = phone.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = mail.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = weixin.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = real_name.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                strBytes = identity_number.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // flag sits between identity_number and create_time on the wire. Keep this order
                // the same as in readBytes.
                writer.putUnsignedInt(flag);
                len += 4;

                strBytes = create_time.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                // With every string empty, len is 4 + 4 (user_id) + 8 × 4 + 4 (flag) = 44.
                writer.resetPosition(nNumPos);
                writer.putUnsignedInt(len);
                writer.resetPosition(nNewPos);
                return len;
            } catch(Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }
    }
}
