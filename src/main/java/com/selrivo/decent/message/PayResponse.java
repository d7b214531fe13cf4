package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class PayResponse extends NetMessage {

	public PayResponse() {
		number = 0x073B;
		header = new ResponseHeader();
		header().cmdNum = 0x073B;
		body = new PayRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader) header;
	}

	public PayRespBody body() {
		return (PayRespBody) body;
	}

	private static byte[] readField(final PacketBuffer buffer, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			if (n < chunk.length)
				chunk = new byte[n];
			buffer.getBytes(chunk);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public class PayRespBody implements MessageBody {

		// 支付订单号
		public String pay_no;
		
		// 折扣
		public long discount;

		public PayRespBody() {

		}

		/**
		 * Unlike the other bodies, this reader accepts a block longer than the fields it knows.
		 */
		@Override
		public int readBytes(final PacketBuffer buffer) {
			try {
				int size = (int) buffer.getUnsignedInt();
				if (4 == size)
					return 4;

				// 支付订单号
				int used = 4;
				int pay_noLength = (int) buffer.getUnsignedInt();
				pay_no = "";
				if (pay_noLength > 0) {
					byte[] myStrBytes = readField(buffer, pay_noLength);
					pay_no = new String(myStrBytes);
					used += pay_noLength;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 折扣
				discount = buffer.getUnsignedInt();
				used += 4;
				if (used == size)
					return used;
				
				// A declared size smaller than the two known fields means the block is
				// inconsistent, so the read fails.
				if (used > size)
					return -1;
				
				// 跳过未识别的剩余字段
				buffer.resetPosition(buffer.position() + size - used);
				// Returns the declared size, not the bytes actually parsed, so callers advance by
				// the full block.
				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		public int writeBytes(final PacketBuffer buffer) {
			int beginPos = buffer.position();

			try {
				int size = 0;
				buffer.putInt(0);
				size += 4;
				
				// 支付订单号
				byte[] pay_noBytes = pay_no.getBytes();
				buffer.putUnsignedInt(pay_noBytes.length);
				buffer.putBytes(pay_noBytes);
				size += 4;
				size += pay_noBytes.length;
				
				// 折扣
				buffer.putUnsignedInt(discount);
				size += 4;

				int endPos = buffer.position();
				buffer.resetPosition(beginPos);
				buffer.putUnsignedInt(size);
				buffer.resetPosition(endPos);

				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

	}

}
