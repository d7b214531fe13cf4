package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class QueryOrderStatusResponse extends NetMessage {

	public QueryOrderStatusResponse() {
		number = 0x0743;
		header = new ResponseHeader();
		header().cmdNum = 0x0743;
		body = new QueryOrderStatusRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader) header;
	}

	public QueryOrderStatusRespBody body() {
		return (QueryOrderStatusRespBody) body;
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

	/**
	 * This body has no leading numeric field, so byte counting starts at 4 after the size.
	 */
	public class QueryOrderStatusRespBody implements MessageBody {

		// 支付订单号
		public String pay_no;

		// 支付货币种类
		public String currency;

		// 法币
		public double amount;

		// 美金
		public double amount_usd;
		
		// 购买获得的第三方平台虚拟币
		public long coin;

		public QueryOrderStatusRespBody() {

		}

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

				// 支付货币种类
				int currencyLength = (int) buffer.getUnsignedInt();
				currency = "";
				if (currencyLength > 0) {
					byte[] myStrBytes = readField(buffer, currencyLength);
					currency = new String(myStrBytes);
					used += currencyLength;
				}
				used += 4;
				if (used == size)
					return used;

				// 法币
				amount = buffer.getDouble();
				used += 8;
				if (used == size)
					return used;

				// 美金
				amount_usd = buffer.getDouble();
				used += 8;
				if (used == size)
					return used;
				
				// 购买获得的第三方平台虚拟币
				coin = buffer.getUnsignedInt();
				used += 4;
				
				return used;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		/**
		 * With pay_no "AB" (2 bytes) and an empty currency, size is 4 + 4 + 2 + 4 + 8 + 8 + 4 =
		 * 34.
		 */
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
				
				// 支付货币种类
				byte[] currencyBytes = currency.getBytes();
				buffer.putUnsignedInt(currencyBytes.length);
				buffer.putBytes(currencyBytes);
				size += 4;
				size += currencyBytes.length;
				
				// 法币
				buffer.putDouble(amount);
				size += 8;
				
				// 美金
				buffer.putDouble(amount_usd);
				size += 8;
				
				// 购买获得的第三方平台虚拟币
				buffer.putUnsignedInt(coin);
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
