package com.selrivo.decent.message;

public class ProgressiveAcute extends InternalSpy {

    public IdiomLimp header() {
        return (IdiomLimp) header;
    }

    public XP_QueryOrderStatusRespBody body() {
        return (XP_QueryOrderStatusRespBody) body;
    }

    public ProgressiveAcute() {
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
    public class XP_QueryOrderStatusRespBody implements SquadaProgressive {
        public String pay_no;
        public String currency;
        public double amount;
        public double amount_usd;
        public long coin;

        @Override
        public int readBytes(ClutchInternal clutchInternal) {

            try {
                int responseLength = 0;
                long uint32;

                // After each field the read stops if the size has been reached. A shorter body
                // fills only the leading fields and leaves the rest unchanged.
                final int size = (int) clutchInternal.getUnsignedInt();
                responseLength += 4;
                if (responseLength == size) {
                    return responseLength;
                }

                uint32 = (int) clutchInternal.getUnsignedInt();
                responseLength += 4;
                pay_no = "";
                if (uint32 > 0) {
                    // Each string length is checked against the bytes the size still allows. A
                    // longer string fails the read with -1.
                    if (uint32 > size - responseLength) {
                        return -1;
                    }
                    byte[] pay_noBytes = new byte[(int) uint32];
                    clutchInternal.getBytes(pay_noBytes);
                    pay_no = new String(pay_noBytes);
                    responseLength += uint32;
                }
                if (responseLength == size) {
                    return responseLength;
                }

                uint32 = (int) clutchInternal.getUnsignedInt();
                responseLength += 4;
                currency = "";
                if (uint32 > 0) {
                    if (uint32 > size - responseLength) {
                        return -1;
                    }
                    byte[] currencyBytes = new byte[(int) uint32];
                    clutchInternal.getBytes(currencyBytes);
                    currency = new String(currencyBytes);
                    responseLength += uint32;
                }
                if (responseLength == size) {
                    return responseLength;
                }

                // Both amounts are 8-byte doubles. coin is an unsigned 32-bit value held in a
                // long.
                amount = clutchInternal.getDouble();
                responseLength += 8;
                if (responseLength == size) {
                    return responseLength;
                }

                amount_usd = clutchInternal.getDouble();
                responseLength += 8;
                if (responseLength == size) {
                    return responseLength;
                }

                coin = clutchInternal.getUnsignedInt();
                responseLength += 4;
                return responseLength;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int writeBytes(ClutchInternal clutchInternal) {
            try {
                int responseLength = 0;
                int mark = clutchInternal.position();
                // Size placeholder. With pay_no "P1" and currency "USD" the total is 4 + (4 + 2) +
                // (4 + 3) + 8 + 8 + 4 = 37.
                clutchInternal.putInt(0);
                responseLength += 4;
                // A null pay_no or currency throws, and the write returns -1. The placeholder, and
                // with a null currency also pay_no, is already in the buffer by then.
                byte[] pay_noBytes = pay_no.getBytes();
                clutchInternal.putUnsignedInt(pay_noBytes.length);
                responseLength += 4;
                clutchInternal.putBytes(pay_noBytes);
                responseLength += pay_noBytes.length;
                byte[] currencyBytes = currency.getBytes();
                clutchInternal.putUnsignedInt(currencyBytes.length);
                responseLength += 4;
                clutchInternal.putBytes(currencyBytes);
                responseLength += currencyBytes.length;
                clutchInternal.putDouble(amount);
                responseLength += 8;
                clutchInternal.putDouble(amount_usd);
                responseLength += 8;
                clutchInternal.putUnsignedInt(coin);
                responseLength += 4;
                int lastMark = clutchInternal.position();
                clutchInternal.resetPosition(mark);
                clutchInternal.putUnsignedInt(responseLength);
                clutchInternal.resetPosition(lastMark);
                return responseLength;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}
