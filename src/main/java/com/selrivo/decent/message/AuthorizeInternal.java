package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class AuthorizeInternal extends ProgressiveProceedings {

	/**
	 * This message uses a LubricateSpy header, unlike the other messages here. number and cmdNum
	 * are kept equal.
	 */
	public AuthorizeInternal() {
		number = 0x0742;
		header = new LubricateSpy();
		header().cmdNum = 0x0742;
		body = new QueryOrderStatusReqBody();
	}

	public LubricateSpy header() {
		return (LubricateSpy) header;
	}

	public QueryOrderStatusReqBody body() {
		return (QueryOrderStatusReqBody) body;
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

	public class QueryOrderStatusReqBody implements RectifyLure {

		// 用户ID
		public long user_id;
		
		// 用户登录凭证
		public String auth_key;	
		
		// 设备信息
		public CasualComparable device_info;	
		
		// 版本信息
		public SplashProgressive version_info;

		/**
		 * The nested blocks are built up front so writeBytes can call them on a fresh object.
		 */
		public QueryOrderStatusReqBody() {
			device_info = new CasualComparable();
			version_info = new SplashProgressive();
		}

		@Override
		public int readBytes(final LimpCasual org) {
			try {
				int size = (int) org.getUnsignedInt();
				if (4 == size)
					return 4;

				// 用户ID
				user_id = org.getUnsignedInt();
				if (8 == size)
					return 8;

				// 用户登录凭证
				int used = 8;
				int auth_keyLenth = (int) org.getUnsignedInt();
				auth_key = "";
				if (auth_keyLenth > 0) {
					byte[] myStrBytes = readField(org, auth_keyLenth);
					auth_key = new String(myStrBytes);
					used += auth_keyLenth;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 设备信息
				device_info = new CasualComparable();
				int device_infoLength = device_info.readBytes(org);
				if(device_infoLength == -1)
					return -1;
				// The nested reader's return value is the byte count added here; -1 from it fails
				// the whole body.
				used += device_infoLength;
				if(used == size)
					return used;
				
				// 版本信息
				version_info = new SplashProgressive();
				int version_infoLength = version_info.readBytes(org);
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
		public int writeBytes(final LimpCasual org) {
			int beginPos = org.position();

			try {
				int size = 0;
				org.putInt(0);
				size += 4;

				// 用户ID
				org.putUnsignedInt(user_id);
				size += 4;

				// 用户登录凭证
				byte[] auth_keyBytes = auth_key.getBytes();
				org.putUnsignedInt(auth_keyBytes.length);
				org.putBytes(auth_keyBytes);
				size += 4;
				size += auth_keyBytes.length;
				
				// 设备信息
				int cons = device_info.writeBytes(org);
				if(cons == -1)
					return -1;
				size += cons;
				
				// 版本信息
				cons = version_info.writeBytes(org);
				if(cons == -1)
					return -1;
				size += cons;
				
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
