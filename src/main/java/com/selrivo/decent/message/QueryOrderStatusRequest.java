package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class QueryOrderStatusRequest extends NetMessage {

	/**
	 * This message uses a RequestHeader header, unlike the other messages here. number and cmdNum
	 * are kept equal.
	 */
	public QueryOrderStatusRequest() {
		number = 0x0742;
		header = new RequestHeader();
		header().cmdNum = 0x0742;
		body = new QueryOrderStatusReqBody();
	}

	public RequestHeader header() {
		return (RequestHeader) header;
	}

	public QueryOrderStatusReqBody body() {
		return (QueryOrderStatusReqBody) body;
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

	public class QueryOrderStatusReqBody implements MessageBody {

		// 用户ID
		public long user_id;
		
		// 用户登录凭证
		public String auth_key;	
		
		// 设备信息
		public DeviceInfo device_info;	
		
		// 版本信息
		public VersionInfo version_info;

		/**
		 * The nested blocks are built up front so writeBytes can call them on a fresh object.
		 */
		public QueryOrderStatusReqBody() {
			device_info = new DeviceInfo();
			version_info = new VersionInfo();
		}

		@Override
		public int readBytes(final PacketBuffer buffer) {
			try {
				int size = (int) buffer.getUnsignedInt();
				if (4 == size)
					return 4;

				// 用户ID
				user_id = buffer.getUnsignedInt();
				if (8 == size)
					return 8;

				// 用户登录凭证
				int used = 8;
				int auth_keyLenth = (int) buffer.getUnsignedInt();
				auth_key = "";
				if (auth_keyLenth > 0) {
					byte[] myStrBytes = readField(buffer, auth_keyLenth);
					auth_key = new String(myStrBytes);
					used += auth_keyLenth;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 设备信息
				device_info = new DeviceInfo();
				int device_infoLength = device_info.readBytes(buffer);
				if(device_infoLength == -1)
					return -1;
				// The nested reader's return value is the byte count added here; -1 from it fails
				// the whole body.
				used += device_infoLength;
				if(used == size)
					return used;
				
				// 版本信息
				version_info = new VersionInfo();
				int version_infoLength = version_info.readBytes(buffer);
				if(version_infoLength == -1)
					return -1;
				used += version_infoLength;
				return used;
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

				// 用户ID
				buffer.putUnsignedInt(user_id);
				size += 4;

				// 用户登录凭证
				byte[] auth_keyBytes = auth_key.getBytes();
				buffer.putUnsignedInt(auth_keyBytes.length);
				buffer.putBytes(auth_keyBytes);
				size += 4;
				size += auth_keyBytes.length;
				
				// 设备信息
				int cons = device_info.writeBytes(buffer);
				if(cons == -1)
					return -1;
				size += cons;
				
				// 版本信息
				cons = version_info.writeBytes(buffer);
				if(cons == -1)
					return -1;
				size += cons;
				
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
