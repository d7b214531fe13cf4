package com.selrivo.decent.message;

/**
 * Response message with command number 1705. Its body uses the same layout as the one in
 * SdkLoginResp.
 */
public class OAuthLoginResp extends InternalSpy {
	public OAuthLoginResp() {
		this.number = 1705;
		header = new IdiomLimp();
		//覆盖
		this.header.cmdNum = 1705l;
		this.body = new OAuthLoginRespBody();
	}

	public IdiomLimp header() {
		return (IdiomLimp) header;
	}

	public OAuthLoginRespBody body() {
		return (OAuthLoginRespBody) body;
	}

	public class OAuthLoginRespBody implements WireBody {
		public long user_id;

		public String user_account;

		public String token;

		public String ext;

		public OAuthLoginRespBody() {

		}

		/**
		 * After a 4-byte total that is patched in at the end, writes user_id as 4 bytes. Then
		 * user_account, token and ext each follow as a 4-byte length plus bytes.
		 */
		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				int offset = 0;
				int posBody = buffer.position();
				buffer.putInt(0);
				offset += 4;

				buffer.putUnsignedInt(user_id);
				offset += 4;

				byte[] bytes = user_account.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;

				bytes = token.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				offset += 4 + bytes.length;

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
		 * Stops at whichever field ends exactly at the total. Fields not reached keep their
		 * earlier values.
		 */
		@Override
		public int readBytes(WireBuffer buffer) {
			try {
				int totalLen = (int) buffer.getUnsignedInt();
				if (4 == totalLen) {
					return 4;
				}

				user_id = buffer.getUnsignedInt();
				if (8 == totalLen) {
					return 8;
				}

				// offset excludes the 8 bytes of total length and user_id.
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

				// Extra bytes after ext are skipped, so the next read starts past this body.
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
