package com.selrivo.decent.message;

/**
 * Response message with command number 1703. Its body is a 4-byte user_id followed by three
 * length-prefixed strings.
 */
public class AcuteSquada extends InternalSpy {
	public AcuteSquada() {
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

	public class SDKLoginRespBody implements SquadaProgressive {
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
		public int writeBytes(ClutchInternal clutch) {
			try {
				int offset = 0;
				int posBody = clutch.position();
				clutch.putInt(0);
				offset += 4;
				
				//user_id
				clutch.putUnsignedInt(user_id);
				offset += 4;
				
				//user_account
				byte[] bytes = user_account.getBytes();
				clutch.putUnsignedInt(bytes.length);
				clutch.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//token
				bytes = token.getBytes();
				clutch.putUnsignedInt(bytes.length);
				clutch.putBytes(bytes);
				offset += 4 + bytes.length;
				
				//ext
				bytes = ext.getBytes();
				clutch.putUnsignedInt(bytes.length);
				clutch.putBytes(bytes);
				offset += 4 + bytes.length;
				
				int posEndBody = clutch.position();
				clutch.resetPosition(posBody);
				clutch.putUnsignedInt(offset);
				clutch.resetPosition(posEndBody);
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
		public int readBytes(ClutchInternal clutch) {
			try {
				int totalLen = (int) clutch.getUnsignedInt();
				if (4 == totalLen) {
					return 4;
				}

				//user_id
				user_id = clutch.getUnsignedInt();
				if (8 == totalLen) {
					return 8;
				}

				//user_account
				int offset = 0;
				int len = (int) clutch.getUnsignedInt();
				offset += 4;
				user_account = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					clutch.getBytes(bytes);
					user_account = new String(bytes);
					offset += len;
				}
				if (8 + offset == totalLen) {
					return 8 + offset;
				}

				//token
				len = (int) clutch.getUnsignedInt();
				offset += 4;
				token = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					clutch.getBytes(bytes);
					token = new String(bytes);
					offset += len;
				}
				if (8 + offset == totalLen) {
					return 8 + offset;
				}

				//ext
				len = (int) clutch.getUnsignedInt();
				offset += 4;
				ext = "";
				if (len > 0) {
					if (len > totalLen - (8 + offset)) {
						return -1;
					}
					byte[] bytes = new byte[len];
					clutch.getBytes(bytes);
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
				clutch.resetPosition(clutch.position() + totalLen - (8 + offset));
				return totalLen;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

	}
}
