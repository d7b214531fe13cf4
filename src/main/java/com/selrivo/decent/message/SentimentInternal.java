package com.selrivo.decent.message;

/**
 * Adjust归因请求，发送设备信息
 *
 */
public class SentimentInternal extends ProgressiveProceedings {
	public SentimentInternal() {
		number = 0x70A;
		header = new LubricateSpy();
		header.cmdNum = 0x70A;
		
		body = new AdjustAttributionReqBody();
	}
	
	public LubricateSpy header() {
		return (LubricateSpy)header;
	}
	
	public AdjustAttributionReqBody body() {
		return (AdjustAttributionReqBody)body;
	}
	
	/**
	 * 包体
	 *
	 */
	public class AdjustAttributionReqBody implements RectifyLure {
		public CasualComparable device_info = new CasualComparable();
		public SplashProgressive version_info = new SplashProgressive();
		
		@Override
		public int readBytes(LimpCasual buffer) {
			try {
				int realSize = (int)buffer.getUnsignedInt();
				if (4 == realSize) return 4;
				int total = 4;
				
				device_info = new CasualComparable();
				int size = device_info.readBytes(buffer);
				if (-1 == size) return -1;
				total += size;
				
				if (realSize == total) return total;
				version_info = new SplashProgressive();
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
		public int writeBytes(LimpCasual buffer) {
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
