/*
 * Defines the request message numbered 1734, which carries a third-party auth type, a token and a
 * key together with client device and app version data. The constructor pairs an InternalOverhead
 * header with the inner body and stores the same number in both. The body encodes as a 4-byte
 * total size, three length-prefixed strings, then the nested device and version encodings.
 * readBytes accepts a body that ends after any field, and it skips trailing bytes it does not
 * know.
 */
package com.selrivo.decent.message;

/**
 * 验证第三方信息请求
 */
public class OAuthInfoReq extends InternalSpy
{
	public OAuthInfoReq()
	{
		// The body is an inner, non-static class, so each instance is bound to this message
		// instance.
		body = new OAuthInfoReqBody();
		// number and the header's cmdNum carry the same value, 1734.
		number = 1734;
		header = new InternalOverhead();
		((InternalOverhead) header).cmdNum = 1734;
	}

	/**
	 * Narrowing accessor that relies on the constructor having stored exactly this type.
	 */
	public InternalOverhead header()
	{
		return (InternalOverhead) header;
	}

	public OAuthInfoReqBody body()
	{
		return (OAuthInfoReqBody) body;
	}

	public class OAuthInfoReqBody implements WireBody
	{
		public String oauth_type;
		public String oauth_token;
		public String auth_key;
		public ClientDeviceInfo device_info = new ClientDeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();

		@Override
		public int readBytes(WireBuffer buffer)
		{
			try
			{

				long position = buffer.getUnsignedInt();
				int bodySize = (int)position;

				// A size of 4 means an empty body; every field keeps its prior value.
				if (4 == bodySize)
					return bodySize;
				
				int accountLen = (int)buffer.getUnsignedInt();
				position = 4;
				oauth_type = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					oauth_type = new String(tmpByte);
					position += accountLen;
				}
				// Counts the oauth_type length prefix; position already includes the 4-byte size
				// field.
				position += 4;
				if (position == bodySize)
					return (int) position;

				accountLen = (int)buffer.getUnsignedInt();
				oauth_token = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					oauth_token = new String(tmpByte);
					position += accountLen;
				}
				
				position += 4;
				if (position == bodySize)
					return (int) position;

				accountLen = (int)buffer.getUnsignedInt();
				auth_key = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					auth_key = new String(tmpByte);
					position += accountLen;
				}
				position += 4;
				
				if (position == bodySize) {
					return (int) position;
				}

				// Fresh nested objects replace the old ones so no earlier values linger, and the
				// byte count each returns is added to position.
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
				if (position == bodySize)
				{
					return (int) position;
				}
				
				// The nested readers consumed more than the declared size, so the encoding does
				// not add up.
				if (position > bodySize) {
					return -1;
				}
				
				// skip fields this version does not know
				buffer.resetPosition((int)(buffer.position() + bodySize - position));
				// Example of the skip above: bodySize 120 with position 100 moves the buffer 20
				// bytes forward, so bodySize is the true amount consumed.
				return bodySize;
			} catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(WireBuffer buffer)
		{
			try
			{
				int startPos = buffer.position();
				int bodySize = 0;

				buffer.putInt(0);

				byte[] tmpBytes = oauth_type.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				// The first 4 is the reserved size slot and the second is the oauth_type length
				// prefix.
				bodySize += 4 + tmpBytes.length + 4;

				tmpBytes = oauth_token.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);

				bodySize += tmpBytes.length + 4;
				
				tmpBytes = auth_key.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);
				bodySize += tmpBytes.length + 4;
				
				// A failed nested write aborts the whole body with -1, and the bytes already
				// written stay in the buffer.
				int tmpSize = device_info.writeBytes(buffer);
				if (-1 == tmpSize)  {
					return -1;
				}
				bodySize += tmpSize;
				
				tmpSize = version_info.writeBytes(buffer);
				if (-1 == tmpSize) {
					return -1;
				} 
				bodySize += tmpSize;

				// Writes the size into the slot reserved at startPos, then restores the write
				// position to the end of the body.
				int tmpPos = buffer.position();
				buffer.resetPosition(startPos);
				buffer.putUnsignedInt(bodySize);
				buffer.resetPosition(tmpPos);

				return bodySize;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return -1;
		}
	}
}
