package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 *游戏充值
 */
public class PayResp extends InternalSpy {
    /**
     * Payment reply, command 1851, set in both number and header.cmdNum.
     */
    public PayResp() {
        number = 1851;

        header = new IdiomLimp();
        header.cmdNum = 1851;

        body = new PayRespBody();
    }

    public IdiomLimp header() {
        return (IdiomLimp)header;
    }

    public PayRespBody body() {
        return (PayRespBody)body;
    }

    /**
     * Reads size bytes in chunks of at most 4096 rather than in one allocation of the declared
     * size.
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

    public class PayRespBody implements WireBody {
        public String pay_no;//支付订单号
        public long discount;//折扣（放大100倍，低于100时打折，显示折扣时需除以100）

        public int readBytes(WireBuffer reader) {
            try {
                int len = (int) reader.getUnsignedInt();
                // A len of 4 is an empty body, and pay_no and discount keep their previous values.
                if (4 == len) return len;

                int nFieldLen = 0, nLen = 4;
                nFieldLen = (int) reader.getUnsignedInt();
                pay_no = "";
                if (nFieldLen > 0) {
                    byte bs[] = readField(reader, nFieldLen);
                    // Platform default charset, matching getBytes() in writeBytes.
                    pay_no = new String(bs);
                    nLen += nFieldLen;
                }
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                // Scaled by 100, so for example 85 displays as 0.85.
                discount = reader.getUnsignedInt();
                nLen += 4;
                if (nLen == len) {
                    return nLen;
                }

                // A declared len shorter than the fields already read is rejected with -1.
                if (nLen > len) {
                    return -1;
                }
                // Bytes beyond the known fields are skipped so the reader ends at the end of the
                // body. The method then returns len, not nLen.
                reader.resetPosition(reader.position() + len - nLen);
                return len;
            } catch(Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }

        public int writeBytes(WireBuffer writer) {
            try {
                int len = 0;
                int nNumPos = writer.position();
                writer.putInt(0);

                byte[] strBytes = pay_no.getBytes();
                writer.putUnsignedInt(strBytes.length);
                writer.putBytes(strBytes);
                len += strBytes.length;
                len += 4;

                writer.putUnsignedInt(discount);
                len += 4;

                // the length field counts itself
                len += 4;

                int nNewPos = writer.position();
                writer.resetPosition(nNumPos);
                // For example, pay_no "AB12" gives len 4 + (4 + 4) + 4 + 4 = 20 once the length
                // itself is counted.
                writer.putUnsignedInt(len);
                writer.resetPosition(nNewPos);
                return len;
            } catch (Exception e) {
                e.printStackTrace();
                return  -1;
            }
        }
    }
}
