package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class BiographyInteraction extends ProgressiveProceedings {

	public BiographyInteraction() {
		number = 0x073B;
		header = new ShipmentGenuine();
		header().cmdNum = 0x073B;
		body = new PayRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine) header;
	}

	public PayRespBody body() {
		return (PayRespBody) body;
	}

	private static byte[] readField(final LimpCasual org, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			if (n < chunk.length)
				chunk = new byte[n];
			org.getBytes(chunk);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public class PayRespBody implements RectifyLure {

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
		public int readBytes(final LimpCasual org) {
			try {
				int size = (int) org.getUnsignedInt();
				if (4 == size)
					return 4;

				// 支付订单号
				int used = 4;
				int pay_noLength = (int) org.getUnsignedInt();
				pay_no = "";
				if (pay_noLength > 0) {
					byte[] myStrBytes = readField(org, pay_noLength);
					pay_no = new String(myStrBytes);
					used += pay_noLength;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 折扣
				discount = org.getUnsignedInt();
				used += 4;
				if (used == size)
					return used;
				
				// A declared size smaller than the two known fields means the block is
				// inconsistent, so the read fails.
				if (used > size)
					return -1;
				
				// 跳过未识别的剩余字段
				org.resetPosition(org.position() + size - used);
				// Returns the declared size, not the bytes actually parsed, so callers advance by
				// the full block.
				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		public int writeBytes(final LimpCasual org) {
			int beginPos = org.position();

			try {
				int size = 0;
				org.putInt(0);
				size += 4;
				
				// 支付订单号
				byte[] pay_noBytes = pay_no.getBytes();
				org.putUnsignedInt(pay_noBytes.length);
				org.putBytes(pay_noBytes);
				size += 4;
				size += pay_noBytes.length;
				
				// 折扣
				org.putUnsignedInt(discount);
				size += 4;

				int endPos = org.position();
				org.resetPosition(beginPos);
				org.putUnsignedInt(size);
				org.resetPosition(endPos);

				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

	}

}
