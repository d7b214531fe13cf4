package com.selrivo.decent.message;

/**
 * Response message with command number 1703. Its body is a 4-byte user_id followed by three
 * length-prefixed strings.
 */
public class SdkLoginResp extends InternalSpy {
	public SdkLoginResp() {
		this.number = 1703;
		header = new IdiomLimp();
		//覆盖
		this.header.cmdNum = 1703l;
		this.body = new SDKLoginRespBody();
	}

	public IdiomLimp header() {
		return (IdiomLimp) header;
	}

	public SDKLoginRespBody body() {
		return (SDKLoginRespBody) body;
	}

	public class SDKLoginRespBody implements WireBody {
		public long user_id;

		public String user_account;

		public String token;

		public String ext;

		public SDKLoginRespBody() {

		}

		/**
		 * Example: user_account "u1", token "t" and ext "" give 4 + 4 + (4+2) + (4+1) + 4 = 23. A
		 * null string throws inside the try, and the method returns -1.
		 */
		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				int offset = 0;
				int posBody = buffer.position();
				buffer.putInt(0);
				offset += 4;
				
				//user_id
				buffer.putUnsignedInt(user_id);
				offset += 4;
				
				//user_account
				byte[] bytes = user_account.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//token
				bytes = token.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//ext
				bytes = ext.getBytes();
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

		/**
		 * A total of 4 means no fields, and 8 means user_id only.
		 */
		@Override
		public int readBytes(WireBuffer buffer) {
			try {
				int totalLen = (int) buffer.getUnsignedInt();
				if (4 == totalLen) {
					return 4;
				}

				//user_id
				user_id = buffer.getUnsignedInt();
				if (8 == totalLen) {
					return 8;
				}

				//user_account
				int offset = 0;
				int len = (int) buffer.getUnsignedInt();
				offset += 4;
				user_account = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					user_account = new String(bytes);
					offset += len;
				}
				if (8 + offset == totalLen) {
					return 8 + offset;
				}

				//token
				len = (int) buffer.getUnsignedInt();
				offset += 4;
				token = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					token = new String(bytes);
					offset += len;
				}
				if (8 + offset == totalLen) {
					return 8 + offset;
				}

				//ext
				len = (int) buffer.getUnsignedInt();
				offset += 4;
				ext = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					buffer.getBytes(bytes);
					ext = new String(bytes);
					offset += len;
				}
				if (8 + offset == totalLen) {
					return 8 + offset;
				}

				// Bytes beyond ext are skipped, so a body with extra trailing fields still parses.
				// The declared total is then returned.
				if (8 + offset > totalLen) {
					return -1;
				}

				// 跳过未知字段
				buffer.resetPosition(buffer.position() + totalLen - (8 + offset));
				return totalLen;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

	}
}
