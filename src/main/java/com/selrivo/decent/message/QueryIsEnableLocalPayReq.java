package com.selrivo.decent.message;

/**
 * Request message with command number 1798. number and header.cmdNum must carry the same value.
 */
public class QueryIsEnableLocalPayReq extends InternalSpy {
	public QueryIsEnableLocalPayReq() {
		this.number = 1798;
		header = new InternalOverhead();
		//覆盖
		this.header.cmdNum = 1798L;
		this.body = new QueryIsEnableLocalPayReqBody();
	}

	public InternalOverhead header() {
		return (InternalOverhead) header;
	}

	public QueryIsEnableLocalPayReqBody body() {
		return (QueryIsEnableLocalPayReqBody) body;
	}

	public class QueryIsEnableLocalPayReqBody implements WireBody {

		public String code;

		public boolean is_wifi;

		public String auth_key;

		public ClientDeviceInfo device_info;

		public SprinkleInsect version_info;

		public QueryIsEnableLocalPayReqBody() {
			device_info = new ClientDeviceInfo();
			version_info = new SprinkleInsect();
		}

		/**
		 * Writes a 4-byte total, then code, is_wifi, auth_key and the two nested parts, and
		 * returns that total. It returns -1 if code or auth_key is null or a nested write fails.
		 * Strings go out as a 4-byte length plus the bytes of getBytes(), so lengths count bytes,
		 * not characters. Example: code "ab", auth_key "" and nested parts returning 10 and 12
		 * give 4 + 6 + 1 + 4 + 10 + 12 = 37.
		 */
		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				int offset = 0;
				//写总长度
				int posBody = buffer.position();
				// Placeholder. It is overwritten with the final total once every field is written.
				buffer.putInt(0);
				offset += 4;
				
				//code
				byte[] bytes = code.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//is_wifi
				buffer.putBoolean(is_wifi);
				offset += 1;
				
				//auth_key
				bytes = auth_key.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//device_info
				int len = device_info.writeBytes(buffer);
				if (len == -1) {
					return -1;
				}
				offset += len;
				
				//version_info
				len = version_info.writeBytes(buffer);
				if (len == -1) {
					return -1;
				}
				offset += len;
				
				int posEndBody = buffer.position();
				//写总长度
				buffer.resetPosition(posBody);
				buffer.putUnsignedInt(offset);
				buffer.resetPosition(posEndBody);
				return offset;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		/**
		 * A total of 4 means an empty body. Reading stops once the consumed count equals the
		 * total, so fields after that keep their earlier values. A string length larger than the
		 * bytes left returns -1.
		 */
		@Override
		public int readBytes(WireBuffer buffer) {
			try {
				int offset = 0;
				
				//总长度
				int totalLen = (int) buffer.getUnsignedInt();
				if (4 == totalLen) {
					return totalLen;
				}
				offset += 4;
				
				//code
				int len = (int) buffer.getUnsignedInt();
				offset += 4;
				code = "";
				if (len > 0) {
					if (len > totalLen - offset) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					code = new String(bytes);
					offset += len;
				}
				if (offset == totalLen) {
					return offset;
				}
				
				//is_wifi
				is_wifi = buffer.getBoolean();
				offset += 1;
				if (offset == totalLen) {
					return offset;
				}
				
				//auth_key
				len = (int) buffer.getUnsignedInt();
				offset += 4;
				auth_key = "";
				if (len > 0) {
					if (len > totalLen - offset) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					auth_key = new String(bytes);
					offset += len;
				}
				if (offset == totalLen) {
					return offset;
				}
				
				//device_info
				device_info = new ClientDeviceInfo();
				len = device_info.readBytes(buffer);
				if (len == -1) {
					return -1;
				} 
				offset += len;
				if (offset == totalLen) {
					return offset;
				}
				
				//version_info
				version_info = new SprinkleInsect();
				len = version_info.readBytes(buffer);
				if (len == -1) {
					return -1;
				} 
				offset += len;
				return offset;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
}
}
