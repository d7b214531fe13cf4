/*
 * Defines the payment request message numbered 1850. It carries user and role ids, a receipt,
 * channel, order and product strings, nested device and app version data, role and group strings,
 * a channel user id and a quantity. The constructor links an InternalOverhead header with the
 * inner body and gives both the same number. The body is a 4-byte total size followed by the
 * fields in a fixed order. readBytes stops cleanly at any field boundary equal to the declared
 * size, rejects strings that would overrun it and skips unknown trailing bytes. writeBytes writes
 * every field and then fills in the size.
 */
package com.selrivo.decent.message;

//支付请求
public class PayReq extends InternalSpy {

	public PayReq() {
		// The body is an inner class instance tied to this message, so it is created here.
		body = new PayReqBody();
		number = 1850;
		header = new InternalOverhead();
		((InternalOverhead) header).cmdNum = 1850;
	}

	public InternalOverhead header() {
		return (InternalOverhead) header;
	}

	public PayReqBody body() {
		return (PayReqBody) body;
	}

	public class PayReqBody implements WireBody {
		public long user_id;
		public long role_id;
		public String receipt;
		public String pay_channel;
		public String cp_ext;
		public String pay_no;
		public String product_id;
		public String auth_key;
		public String cp_role_id;
		public String cp_group_id;
		public String channel_user_id;
		public long  product_quantity;
		public ClientDeviceInfo device_info = new ClientDeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();

		@Override
		public int readBytes(WireBuffer buffer) {
			try {

				long position = buffer.getUnsignedInt();
				int bodySize = (int) position;

				// A size of 4 marks an empty body; nothing is read and every field keeps its prior
				// value.
				if (4 == bodySize)
					return bodySize;
				
				// The ids are unsigned 32-bit values widened into long, so they are never
				// negative.
				user_id = (long) buffer.getUnsignedInt();
				position = 4;
				position += 4;
				if (position == bodySize)
					return (int) position;

				role_id = (long) buffer.getUnsignedInt();
				position += 4;
				if (position == bodySize) {
					return (int) position;
				}

				// position counts this 4-byte prefix before the bounds check below, so the check
				// compares only the string bytes against what remains.
				long accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				receipt = "";
				if (accountLen > 0) {
					// A string longer than the declared bytes left aborts the read with -1: with
					// bodySize 40 and position 16, at most 24 bytes fit.
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					receipt = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				pay_channel = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					pay_channel = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				cp_ext = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					cp_ext = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				pay_no = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					pay_no = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				product_id = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					product_id = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				auth_key = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					auth_key = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize)
				{
					return (int) position;
				}

				// Fresh nested objects are read in place; each returns the number of bytes it
				// consumed, which extends position, or -1, which aborts the read.
				device_info = new ClientDeviceInfo();
				int tmpLen = device_info.readBytes(buffer);
				if (tmpLen == -1)
					return -1;
				position += tmpLen;
				if (position == bodySize) {
					return (int) position;
				}

				version_info = new AppVersionInfo();

				tmpLen = version_info.readBytes(buffer);
				if (tmpLen == -1)
					return -1;
				position += tmpLen;
				if (position == bodySize) {
					return (int) position;
				}

				// cp_role_id, cp_group_id and channel_user_id come after the nested data, so a
				// body that stops before them still parses.
				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				cp_role_id = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					cp_role_id = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize)
				{
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				cp_group_id = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					cp_group_id = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize)
				{
					return (int) position;
				}

				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				channel_user_id = "";
				if (accountLen > 0) {
					if (accountLen > bodySize - position)
						return -1;
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					channel_user_id = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize)
				{
					return (int) position;
				}

				// product_quantity
				product_quantity = (long) buffer.getUnsignedInt();
				// product_quantity is the last known field, a 4-byte unsigned value.
				position += 4;
				if (position == bodySize)
				{
					return (int) position;
				}

				// The nested readers consumed more than the declared size, so the encoding does
				// not add up.
				if (position > bodySize) {
					return -1;
				}
				
				// skip fields this version does not know
				buffer.resetPosition((int)(buffer.position() + bodySize - position));
				// Skips trailing fields this reader does not know: with bodySize 200 and position
				// 180 the buffer moves 20 bytes, and bodySize is reported as consumed.
				return bodySize;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				// startPos marks the 4-byte size slot reserved next, which is overwritten once the
				// total is known.
				int startPos = buffer.position();
				int bodySize = 0;

				buffer.putInt(0);

				// user_id
				buffer.putUnsignedInt(user_id);

				// role_id
				buffer.putUnsignedInt(role_id);

				// Every string field must be set before writing, because a null makes getBytes
				// throw and the method then returns -1.
				byte[] tmpBytes = receipt.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				// The 12 covers the size slot, user_id and role_id, and the 4 covers the receipt
				// prefix; a 10-byte receipt gives 26.
				bodySize += 12 + tmpBytes.length + 4;

				tmpBytes = pay_channel.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = cp_ext.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = pay_no.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = product_id.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = auth_key.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				// Each nested write adds its reported size; a -1 aborts without undoing the bytes
				// already written.
				int tmpSize = device_info.writeBytes(buffer);
				if (-1 == tmpSize) {
					return -1;
				}
				bodySize += tmpSize;

				// version_info
				tmpSize = version_info.writeBytes(buffer);
				if (-1 == tmpSize) {
					return -1;
				}
				bodySize += tmpSize;

				tmpBytes = cp_role_id.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = cp_group_id.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				tmpBytes = channel_user_id.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				buffer.putUnsignedInt(product_quantity);
				bodySize += 4;

				// Writes the final size into the reserved slot and moves back to the end for
				// whatever follows.
				int tmpPos = buffer.position();
				buffer.resetPosition(startPos);
				buffer.putUnsignedInt(bodySize);
				buffer.resetPosition(tmpPos);

				return bodySize;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
