/*
 * Defines the login verification request numbered 1800, which carries a user id, a token, an auth
 * key and nested device and app version data. The constructor pairs an InternalOverhead header
 * with the inner body and sets 1800 in both. The body is a 4-byte total size, the id, two
 * length-prefixed strings, then the nested encodings. readBytes stops at any field boundary equal
 * to the declared size, and writeBytes fills in the size after all the fields.
 */
package com.selrivo.decent.message;

/**
 * 用户登录
 */
public class UserVerifyReq extends InternalSpy {

	public UserVerifyReq() {
		body = new UserVerifyReqBody();
		number = 1800;
		header = new InternalOverhead();
		((InternalOverhead) header).cmdNum = 1800;
	}

	public InternalOverhead header() {
		return (InternalOverhead) header;
	}

	public UserVerifyReqBody body() {
		return (UserVerifyReqBody) body;
	}

	public class UserVerifyReqBody implements WireBody {
		public long user_id;
		public String token;
		public String auth_key;
		public ClientDeviceInfo device_info = new ClientDeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();

		@Override
		public int readBytes(WireBuffer buffer) {
			long position;
			try {

				position = buffer.getUnsignedInt();
				int bodySize = (int) position;

				// A size of 4 means an empty body; every field keeps its prior value.
				if (4 == bodySize)
					return bodySize;
				
				// user_id is a 4-byte unsigned value; position becomes 8 once the size field and
				// the id are counted.
				user_id = (long) buffer.getUnsignedInt();
				position = 4;
				position += 4;

				if (position == bodySize)
					return (int) position;

				long accountLen = (int) buffer.getUnsignedInt();
				position += 4;
				
				token = "";
				if (accountLen > 0) {
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					token = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}
				
				accountLen = (int) buffer.getUnsignedInt();
				position += 4;

				auth_key = "";
				if (accountLen > 0) {
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					auth_key = new String(tmpByte);
					position += accountLen;
				}

				if (position == bodySize) {
					return (int) position;
				}

				// Replacing the nested objects discards any state from earlier reads; each returns
				// the byte count it consumed, or -1.
				device_info = new ClientDeviceInfo();
				int tmpLen = device_info.readBytes(buffer);
				if (tmpLen == -1)
					return -1;
				position += tmpLen;
				
				if (position == bodySize) {
					return (int) position;
				}

				version_info = new AppVersionInfo();
				tmpLen = version_info.readBytes(buffer);
				if (tmpLen == -1)
					return -1;
				position += tmpLen;
				
				if (position == bodySize) {
					return (int) position;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}

			// When no boundary matched, the running count as it stands is returned.
			return (int) position;
		}

		@Override
		public int writeBytes(WireBuffer buffer) {
			try {
				int startPos = buffer.position();
				int bodySize = 0;

				buffer.putInt(0);

				// user_id
				buffer.putUnsignedInt(user_id);

				// token
				byte[] tmpBytes = token.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				// The 8 is the size slot plus user_id and the 4 is the token prefix; a 32-byte
				// token gives 44.
				bodySize += 8 + tmpBytes.length + 4;

				tmpBytes = auth_key.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;

				// The nested bodies write their own size prefixes; a -1 from either one aborts
				// this body.
				int tmpSize = device_info.writeBytes(buffer);
				if (-1 == tmpSize) {
					return -1;
				}
				bodySize += tmpSize;

				tmpSize = version_info.writeBytes(buffer);
				if (-1 == tmpSize) {
					return -1;
				}
				bodySize += tmpSize;
				
				// Writes the real size into the reserved slot and restores the end position.
				int tmpPos = buffer.position();
				buffer.resetPosition(startPos);
				buffer.putUnsignedInt(bodySize);
				buffer.resetPosition(tmpPos);

				return bodySize;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
