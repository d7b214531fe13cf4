package com.selrivo.decent.message;

/**
 * Request message with command number 1860, carrying app_id and pay_no.
 */
public class QueryPayNoStatusReq extends InternalSpy {
	public QueryPayNoStatusReq() {
		this.number = 1860;
		header = new InternalOverhead();
		//覆盖
		this.header.cmdNum = 1860l;
		this.body = new QueryPayNoStatusReqBody();
	}

	public InternalOverhead header() {
		return (InternalOverhead) header;
	}

	public QueryPayNoStatusReqBody body() {
		return (QueryPayNoStatusReqBody) body;
	}

	public class QueryPayNoStatusReqBody implements WireBody {

		public long app_id;

		public String pay_no;

		public QueryPayNoStatusReqBody() {

		}

		/**
		 * app_id is written as 4 bytes. Example: pay_no "P1" gives 4 + 4 + 6 = 14.
		 */
		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				int offset = 0;
				int posBody = buffer.position();
				buffer.putInt(0);
				offset += 4;

				buffer.putUnsignedInt(app_id);
				offset += 4;

				byte[] bytes = pay_no.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;
				
				int posEndBody = buffer.position();
				buffer.resetPosition(posBody);
				buffer.putUnsignedInt(offset);
				buffer.resetPosition(posEndBody);
				return offset;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int readBytes(WireBuffer buffer) {
			try {
				int totalLen = (int) buffer.getUnsignedInt();
				if (4 == totalLen) {
					return 4;
				}

				app_id = buffer.getUnsignedInt();
				if (8 == totalLen) {
					return 8;
				}

				// Starts at 8 to count the total length and app_id already read, so checks compare
				// against totalLen directly.
				int offset = 8;
				int len = (int) buffer.getUnsignedInt();
				offset += 4;
				pay_no = "";
				if (len > 0) {
					if (len > totalLen - offset) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					pay_no = new String(bytes);
					offset += len;
				}
				if (offset == totalLen) {
					return offset;
				}
				
				// Trailing bytes after pay_no are skipped, and the declared total is returned.
				if (offset > totalLen) {
					return -1;
				}

				// 跳过未知字段
				buffer.resetPosition(buffer.position() + totalLen - offset);
				return totalLen;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

	}
}
