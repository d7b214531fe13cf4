package com.selrivo.decent.message;

/**
 * Adjust归因请求，发送设备信息
 *
 */
public class AdjustAttributionRequest extends NetMessage {
	public AdjustAttributionRequest() {
		number = 0x70A;
		header = new RequestHeader();
		header.cmdNum = 0x70A;
		
		body = new AdjustAttributionReqBody();
	}
	
	public RequestHeader header() {
		return (RequestHeader)header;
	}
	
	public AdjustAttributionReqBody body() {
		return (AdjustAttributionReqBody)body;
	}
	
	/**
	 * 包体
	 *
	 */
	public class AdjustAttributionReqBody implements MessageBody {
		public DeviceInfo device_info = new DeviceInfo();
		public VersionInfo version_info = new VersionInfo();
		
		@Override
		public int readBytes(PacketBuffer buffer) {
			try {
				int realSize = (int)buffer.getUnsignedInt();
				if (4 == realSize) return 4;
				int total = 4;
				
				device_info = new DeviceInfo();
				int size = device_info.readBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				if (realSize == total) return total;
				version_info = new VersionInfo();
				size = version_info.readBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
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
				
				int size = device_info.writeBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				size = version_info.writeBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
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
