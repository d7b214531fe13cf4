package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class BiographyArtery extends ProgressiveProceedings {

	public BiographyArtery() {
		number = 0x0743;
		header = new ShipmentGenuine();
		header().cmdNum = 0x0743;
		body = new QueryOrderStatusRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine) header;
	}

	public QueryOrderStatusRespBody body() {
		return (QueryOrderStatusRespBody) body;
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

	/**
	 * This body has no leading numeric field, so byte counting starts at 4 after the size.
	 */
	public class QueryOrderStatusRespBody implements RectifyLure {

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

				// 支付货币种类
				int currencyLength = (int) org.getUnsignedInt();
				currency = "";
				if (currencyLength > 0) {
					byte[] myStrBytes = readField(org, currencyLength);
					currency = new String(myStrBytes);
					used += currencyLength;
				}
				used += 4;
				if (used == size)
					return used;

				// 法币
				amount = org.getDouble();
				used += 8;
				if (used == size)
					return used;

				// 美金
				amount_usd = org.getDouble();
				used += 8;
				if (used == size)
					return used;
				
				// 购买获得的第三方平台虚拟币
				coin = org.getUnsignedInt();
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
				
				// 支付货币种类
				byte[] currencyBytes = currency.getBytes();
				org.putUnsignedInt(currencyBytes.length);
				org.putBytes(currencyBytes);
				size += 4;
				size += currencyBytes.length;
				
				// 法币
				org.putDouble(amount);
				size += 8;
				
				// 美金
				org.putDouble(amount_usd);
				size += 8;
				
				// 购买获得的第三方平台虚拟币
				org.putUnsignedInt(coin);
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
