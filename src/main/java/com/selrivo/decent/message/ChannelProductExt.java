package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * A record of three length-prefixed strings after a 4-byte size, also usable as a nested field.
 */
public class ChannelProductExt implements MessageBody {
	public String id;
	public String cp_product_id;
	public String history_discount;

	@Override
	public int readBytes(PacketBuffer buf) {
		try{
			int size = (int) buf.getUnsignedInt();
			if (4 == size) {
				return 4;
			}
			int addr0 = 0;
			int len0 = (int) buf.getUnsignedInt();
			id = "";
			if (len0 > 0) {
				id = new String(getLengthBytes(buf, len0));
				addr0 += len0;
			}
			addr0 += Integer.BYTES;
			// This counts the size prefix too. With an empty id the total is 8.
			addr0 += Integer.BYTES;
			if (addr0 == size) {
				return addr0;
			}
			int addr1 = addr0;
			int len1 = (int) buf.getUnsignedInt();
			cp_product_id = "";
			if (len1 > 0) {
				cp_product_id = new String(getLengthBytes(buf, len1));
				addr1 += len1;
			}
			addr1 += Integer.BYTES;
			if (addr1 == size) {
				return addr1;
			}
			int addr2 = addr1;
			int len2 = (int) buf.getUnsignedInt();
			history_discount = "";
			if (len2 > 0) {
				history_discount = new String(getLengthBytes(buf, len2));
				addr2 += len2;
			}
			addr2 += Integer.BYTES;
			// Returns at the first field that reaches size. Later fields keep their previous
			// values (null when fresh).
			if (addr2 == size) {
				return addr2;
			}
			if (addr2 > size) {
				return -1;
			}
			// Skip unread trailing bytes so the next reader starts after this record.
			buf.resetPosition(buf.position() + size - addr2);
			return size;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}

	private byte[] getLengthBytes(PacketBuffer buf, int len) throws Exception {
		int chunk = Math.min(len, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] part = new byte[chunk];
		int remaining = len;
		while (remaining > 0) {
			if (remaining < part.length) {
				part = new byte[remaining];
			}
			buf.getBytes(part);
			out.write(part, 0, part.length);
			remaining -= part.length;
		}
		return out.toByteArray();
	}

	@Override
	public int writeBytes(PacketBuffer buf) {
		try{
			int addr0 = buf.position();
			buf.putInt(0);
			// All three strings must be non-null. A null makes getBytes throw, and the method
			// returns -1.
			byte[] buf0 = id.getBytes();
			buf.putUnsignedInt(buf0.length);
			buf.putBytes(buf0);
			int addr1 = Integer.BYTES;
			addr1 += Integer.BYTES;
			addr1 += buf0.length;
			byte[] buf1 = cp_product_id.getBytes();
			buf.putUnsignedInt(buf1.length);
			buf.putBytes(buf1);
			addr1 += Integer.BYTES;
			addr1 += buf1.length;
			byte[] buf2 = history_discount.getBytes();
			buf.putUnsignedInt(buf2.length);
			buf.putBytes(buf2);
			addr1 += Integer.BYTES;
			addr1 += buf2.length;
			int addr3 = buf.position();
			buf.resetPosition(addr0);
			buf.putUnsignedInt(addr1);
			buf.resetPosition(addr3);
			// For example, id "a" with the others empty gives 4 + 5 + 4 + 4 = 17.
			return addr1;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}
}
