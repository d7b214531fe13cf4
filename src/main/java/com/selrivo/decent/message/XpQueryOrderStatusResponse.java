package com.selrivo.decent.message;

/**
 * 查询订单状态响应
 * 
 */
public class XpQueryOrderStatusResponse extends NetMessage {
	public XpQueryOrderStatusResponse() {
		number = 0x7D9;
		header = new ResponseHeader();
		header.cmdNum = 0x7D9;

		body = new XP_QueryOrderStatusRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader) header;
	}

	public XP_QueryOrderStatusRespBody body() {
		return (XP_QueryOrderStatusRespBody) body;
	}

	/**
	 * 包体
	 *
	 */
	public class XP_QueryOrderStatusRespBody implements MessageBody {
		public String pay_no;// 订单号
		public String currency;// 货币
		public double amount;// 支付金额
		public double amount_usd;// 支付美元
		public long coin;// 金币数量

		@Override
		public int readBytes(PacketBuffer buffer) {
			try {
				int realSize = (int) buffer.getUnsignedInt();
				if (4 == realSize)
					return 4;
				int total = 4;

				int size = (int) buffer.getUnsignedInt();
				pay_no = "";
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					pay_no = new String(item);
					total += (4 + size);// 大小+字符串
				} else {
					total += 4;
				}
				if (realSize == total)
					return total;

				size = (int) buffer.getUnsignedInt();
				currency = "";
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					currency = new String(item);
					total += (4 + size);// 大小+字符串
				} else {
					total += 4;
				}
				if (realSize == total)
					return total;

				amount = buffer.getDouble();
				total += 8;

				if (realSize == total)
					return total;

				amount_usd = buffer.getDouble();
				total += 8;

				if (realSize == total)
					return total;

				coin = buffer.getUnsignedInt();
				total += 4;

				return total;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(PacketBuffer buffer) {
			try {
				int current = buffer.position();
				int total = 0;
				buffer.putInt(total);
				total += 4;

				byte[] item = pay_no.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4 + item.length);

				item = currency.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4 + item.length);

				buffer.putDouble(amount);
				total += 8;

				buffer.putDouble(amount_usd);
				total += 8;

				buffer.putUnsignedInt(coin);
				total += 4;

				int position = buffer.position();
				buffer.resetPosition(current);
				buffer.putUnsignedInt(total);
				buffer.resetPosition(position);
				return total;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}
}
