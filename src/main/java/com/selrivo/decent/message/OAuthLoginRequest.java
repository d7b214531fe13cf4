package com.selrivo.decent.message;

/**
 * oauth账号登录请求
 * 
 */
public class OAuthLoginRequest extends NetMessage {
	public OAuthLoginRequest() {
		number = 0x6A8;
		header = new RequestHeader();
		header.cmdNum = 0x6A8;

		body = new OAuthLoginReqBody();
	}

	public RequestHeader header() {
		return (RequestHeader) header;
	}

	public OAuthLoginReqBody body() {
		return (OAuthLoginReqBody) body;
	}

	/**
	 * 包体
	 *
	 */
	public class OAuthLoginReqBody implements MessageBody {
		public String oauth_type;// oauth类型
		public String oauth_token;// oauth 认证
		public String auth_key;// 认证密钥
		public DeviceInfo device_info = new DeviceInfo();
		public VersionInfo version_info = new VersionInfo();

		public long delay_ms;// 网络延迟

		@Override
		public int readBytes(PacketBuffer buffer) {
			try {
				int realSize = (int) buffer.getUnsignedInt();
				if (4 == realSize)
					return 4;
				int total = 4;

				int size = (int) buffer.getUnsignedInt();
				oauth_type = "";
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					oauth_type = new String(item);
					total += (4 + size);// 大小+字符串
				} else {
					total += 4;
				}
				if (realSize == total)
					return total;

				size = (int) buffer.getUnsignedInt();
				oauth_token = "";
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					oauth_token = new String(item);
					total += (4 + size);// 大小+字符串
				} else {
					total += 4;
				}
				if (realSize == total)
					return total;

				size = (int) buffer.getUnsignedInt();
				auth_key = "";
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					auth_key = new String(item);
					total += (4 + size);// 大小+字符串
				} else {
					total += 4;
				}
				if (realSize == total)
					return total;

				device_info = new DeviceInfo();
				size = device_info.readBytes(buffer);
				if (-1 == size)
					return -1;
				total += size;

				if (realSize == total)
					return total;

				version_info = new VersionInfo();
				size = version_info.readBytes(buffer);
				if (-1 == size)
					return -1;
				total += size;

				if (realSize == total)
					return total;

				delay_ms = buffer.getUnsignedInt();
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

				byte[] item = oauth_type.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4 + item.length);

				item = oauth_token.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4 + item.length);

				item = auth_key.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4 + item.length);

				int size = device_info.writeBytes(buffer);
				if (-1 == size)
					return -1;
				total += size;

				size = version_info.writeBytes(buffer);
				if (-1 == size)
					return -1;
				total += size;

				buffer.putUnsignedInt(delay_ms);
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
