package com.selrivo.decent.message;

public class XpQueryOrderStatusResp extends InternalSpy {

    public IdiomLimp header() {
        return (IdiomLimp) header;
    }

    public XP_QueryOrderStatusRespBody body() {
        return (XP_QueryOrderStatusRespBody) body;
    }

    public XpQueryOrderStatusResp() {
        number = 2009;
        IdiomLimp head = new IdiomLimp();
        head.cmdNum = 2009;
        this.header = head;

        XP_QueryOrderStatusRespBody xp_queryOrderStatusRespBody = new XP_QueryOrderStatusRespBody();
        this.body = xp_queryOrderStatusRespBody;
    }

    /**
     * Fields go on the wire in declaration order: pay_no, currency, amount, amount_usd, coin.
     */
    public class XP_QueryOrderStatusRespBody implements WireBody {
        public String pay_no;
        public String currency;
        public double amount;
        public double amount_usd;
        public long coin;

        @Override
        public int readBytes(WireBuffer buffer) {

            try {
                int responseLength = 0;
                long uint32;

                // After each field the read stops if the size has been reached. A shorter body
                // fills only the leading fields and leaves the rest unchanged.
                final int size = (int) buffer.getUnsignedInt();
                responseLength += 4;
                if (responseLength == size) {
                    return responseLength;
                }

                uint32 = (int) buffer.getUnsignedInt();
                responseLength += 4;
                pay_no = "";
                if (uint32 > 0) {
                    // Each string length is checked against the bytes the size still allows. A
                    // longer string fails the read with -1.
                    if (uint32 > size - responseLength) {
                        return -1;
                    }
                    byte[] pay_noBytes = new byte[(int) uint32];
                    buffer.getBytes(pay_noBytes);
                    pay_no = new String(pay_noBytes);
                    responseLength += uint32;
                }
                if (responseLength == size) {
                    return responseLength;
                }

                uint32 = (int) buffer.getUnsignedInt();
                responseLength += 4;
                currency = "";
                if (uint32 > 0) {
                    if (uint32 > size - responseLength) {
                        return -1;
                    }
                    byte[] currencyBytes = new byte[(int) uint32];
                    buffer.getBytes(currencyBytes);
                    currency = new String(currencyBytes);
                    responseLength += uint32;
                }
                if (responseLength == size) {
                    return responseLength;
                }

                // Both amounts are 8-byte doubles. coin is an unsigned 32-bit value held in a
                // long.
                amount = buffer.getDouble();
                responseLength += 8;
                if (responseLength == size) {
                    return responseLength;
                }

                amount_usd = buffer.getDouble();
                responseLength += 8;
                if (responseLength == size) {
                    return responseLength;
                }

                coin = buffer.getUnsignedInt();
                responseLength += 4;
                return responseLength;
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
                // Size placeholder. With pay_no "P1" and currency "USD" the total is 4 + (4 + 2) +
                // (4 + 3) + 8 + 8 + 4 = 37.
                buffer.putInt(0);
                responseLength += 4;
                // A null pay_no or currency throws, and the write returns -1. The placeholder, and
                // with a null currency also pay_no, is already in the buffer by then.
                byte[] pay_noBytes = pay_no.getBytes();
                buffer.putUnsignedInt(pay_noBytes.length);
                responseLength += 4;
                buffer.putBytes(pay_noBytes);
                responseLength += pay_noBytes.length;
                byte[] currencyBytes = currency.getBytes();
                buffer.putUnsignedInt(currencyBytes.length);
                responseLength += 4;
                buffer.putBytes(currencyBytes);
                responseLength += currencyBytes.length;
                buffer.putDouble(amount);
                responseLength += 8;
                buffer.putDouble(amount_usd);
                responseLength += 8;
                buffer.putUnsignedInt(coin);
                responseLength += 4;
                int lastMark = buffer.position();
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
