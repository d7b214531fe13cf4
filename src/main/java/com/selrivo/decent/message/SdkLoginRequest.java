package com.selrivo.decent.message;

/** 
 * sdk账号登录请求
 *
 */
public class SdkLoginRequest extends NetMessage {
	public SdkLoginRequest() {
		number = 0x6A6;
		header = new RequestHeader();
		header.cmdNum = 0x6A6;
		
		body = new SDKLoginReqBody();
	}
	
	public RequestHeader header() {
		return (RequestHeader)header;
	}
	
	public SDKLoginReqBody body() {
		return (SDKLoginReqBody)body;
	}
	
	/**
	 * 包体
	 *
	 */
	public class SDKLoginReqBody implements MessageBody {
		public String sdk_userid;//sdk账号唯一id
		public String sdk_token;//sdk访问凭证
		public String auth_key;//sdk认证密钥
		public DeviceInfo device_info = new DeviceInfo();
		public VersionInfo version_info = new VersionInfo();
		
		public String sdk_version;//sdk 版本号
		public long delay_ms;//网络延迟
		
		@Override
		public int readBytes(PacketBuffer buffer) {
			try {
				int realSize = (int)buffer.getUnsignedInt();
				if (4 == realSize) return 4;
				int total = 4;
				
				int size = (int)buffer.getUnsignedInt();
				sdk_userid = "";
				if (size > 0) {
					if (size > (long) realSize - total - 4) return -1;
					byte[] item =  new byte[size];
					buffer.getBytes(item);
					sdk_userid = new String(item);
					total +=(4+size);//大小+字符串
				}else{
					total +=4;
				}
				if (realSize == total) return total;
				
				size = (int)buffer.getUnsignedInt();
				sdk_token = "";
				if (size > 0) {
					if (size > (long) realSize - total - 4) return -1;
					byte[] item =  new byte[size];
					buffer.getBytes(item);
					sdk_token = new String(item);
					total +=(4+size);//大小+字符串
				}else{
					total +=4;
				}
				if (realSize == total) return total;
				
				size = (int)buffer.getUnsignedInt();
				auth_key =	"";
				if (size > 0) {
					if (size > (long) realSize - total - 4) return -1;
					byte[] item =  new byte[size];
					buffer.getBytes(item);
					auth_key =	new String(item);
					total +=(4+size);//大小+字符串
				}else{
					total +=4;
				}
				if (realSize == total) return total;
				
				device_info = new DeviceInfo();
				size = device_info.readBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				if (realSize == total) return total;
				
				version_info = new VersionInfo();
				size = version_info.readBytes(buffer);
				if (-1 == size) return -1;
				total += size;

				
				if (realSize == total) return total;
				
				size = (int)buffer.getUnsignedInt();
				sdk_version = "";
				if (size > 0) {
					if (size > (long) realSize - total - 4) return -1;
					byte[] item =  new byte[size];
					buffer.getBytes(item);
					sdk_version = new String(item);
					total +=(4+size);//大小+字符串
				}else{
					total +=4;
				}
				if (realSize == total) return total;
				
				delay_ms = buffer.getUnsignedInt();
				total += 4;
				
				if (realSize == total) return total;
				if (total>realSize) return -1;
				else buffer.resetPosition(buffer.position()+realSize-total);
				total = realSize;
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

				byte[] item = sdk_userid.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);

				item = sdk_token.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);
				
				item = auth_key.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);
				
				int size = device_info.writeBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				size = version_info.writeBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				item = sdk_version.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);
				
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
