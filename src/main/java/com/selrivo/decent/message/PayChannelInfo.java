/*
 * Encodes a payment channel name and a list of payment type strings for a WireBuffer. The layout
 * is a 4-byte total size that counts itself, the channel as a length-prefixed string, then a
 * 4-byte entry count followed by that many length-prefixed strings. readBytes rejects any string
 * longer than the bytes still declared, and writeBytes fills in the size once the list has been
 * written.
 */
package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class PayChannelInfo implements WireBody {

    public String pay_channel;
    public List<String> pay_type = new ArrayList<String>();

    @Override
    public int readBytes(WireBuffer buffer) {
        long position;
        try {
            position = buffer.getUnsignedInt();
            int bodySize = (int) position;

            if (4 == bodySize)
                return bodySize;

            int incLen = (int) buffer.getUnsignedInt();
            pay_channel = "";
            position = 4;
            if (incLen > 0) {
                // At this point position excludes this string's own prefix, hence the extra -4:
                // with bodySize 20, pay_channel may be at most 20-4-4 = 12 bytes.
                if (incLen > bodySize - position - 4)
                    return -1;
                byte[] tmpByte = new byte[incLen];
                buffer.getBytes(tmpByte);
                pay_channel = new String(tmpByte);
                position += incLen;
            }
            position += 4;

            // A body that ends after pay_channel leaves pay_type as it was.
            if (position == bodySize) {
                return (int) position;
            }

            int cnt = (int) buffer.getUnsignedInt();
            position += 4;

            // Clearing first means the list holds only the entries from this read.
            pay_type.clear();
            for (int i = 0; i < cnt; ++i) {
                incLen = (int) buffer.getUnsignedInt();
                if (incLen > 0) {
                    if (incLen > bodySize - position - 4)
                        return -1;
                    byte[] tmpByte = new byte[incLen];
                    buffer.getBytes(tmpByte);
                    pay_type.add(new String(tmpByte));
                    position += incLen;
                } else {
                    // A zero-length entry still becomes an empty string, so the list size always
                    // matches cnt.
                    pay_type.add(new String());
                }
                position += 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return (int) position;
    }

    @Override
    public int writeBytes(WireBuffer buffer) {
        try {
            int startPos = buffer.position();
            int bodySize = 0;

            // pay_channel
            buffer.putInt(0);

            byte[] tmpBytes = pay_channel.getBytes();
            buffer.putUnsignedInt(tmpBytes.length);
            buffer.putBytes(tmpBytes);

            // Example: pay_channel "ab" and a single entry "x" give 4+2+4 = 10, then 14 after the
            // count, then 19.
            bodySize += 4 + tmpBytes.length + 4;

            // pay_type
            buffer.putUnsignedInt(pay_type.size());

            bodySize += 4;
            for (int i = 0; i < pay_type.size(); ++i) {
                tmpBytes = pay_type.get(i).getBytes();
                buffer.putUnsignedInt(tmpBytes.length);
                buffer.putBytes(tmpBytes);

                bodySize += tmpBytes.length + 4;
            }

            int tmpPos = buffer.position();
            buffer.resetPosition(startPos);
            buffer.putUnsignedInt(bodySize);
            buffer.resetPosition(tmpPos);

            return bodySize;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
