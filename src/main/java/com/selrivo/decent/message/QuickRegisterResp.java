/*
 * Defines the response message numbered 1737, which returns a user id, an account name, a second
 * account and password pair, and a token. The constructor pairs an IdiomLimp header with the inner
 * body and stores 1737 in both. The body is a 4-byte total size, the id as a 4-byte unsigned
 * value, then four length-prefixed strings. readBytes returns at any field boundary equal to the
 * declared size, and writeBytes fills in the size after writing all the fields.
 */
package com.selrivo.decent.message;

public class QuickRegisterResp extends InternalSpy {

	public QuickRegisterResp()
	{
		body = new QuickRegisterRespBody();
		number = 1737;
		header = new IdiomLimp();
		((IdiomLimp)header).cmdNum = 1737;
	}
	
	public IdiomLimp header() {
		return (IdiomLimp)header;
	}

	public QuickRegisterRespBody body() {
		return (QuickRegisterRespBody)body;
	}
	
	public class QuickRegisterRespBody implements WireBody {
		public long user_id;
		public String user_account;
		public String _account;
		public String _password;
		public String token;
		@Override
		public int readBytes(WireBuffer buffer)
		{
			long position;
			try {
				
				position = buffer.getUnsignedInt();
				int bodySize = (int)position;
				
				// A size of 4 means no fields were sent, so the previous values stay.
				if (4 == bodySize)
					return bodySize;
				position = 4;
				//user_id
				user_id = (long)buffer.getUnsignedInt();
				position += 4;

				// A body holding only user_id ends here, at 8 bytes.
				if (bodySize == position)
					return bodySize;
				
				// position counts the prefix before the string bytes, so after each field it
				// equals the total bytes consumed.
				long accountLen = (int)buffer.getUnsignedInt();
				position += 4;
				
				user_account = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					// Decoded with the platform default charset, matching the getBytes calls in
					// writeBytes.
					user_account = new String(tmpByte);
					position += accountLen;
				}
				
				if (position == bodySize) {
					return  (int)position;
				}
				
				accountLen = (int)buffer.getUnsignedInt();
				position += 4;
				
				_account = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					_account = new String(tmpByte);
					position += accountLen;
				}
				
				if (position == bodySize) {
					return  (int)position;
				}

				accountLen = (int)buffer.getUnsignedInt();
				position += 4;
				
				_password = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					_password = new String(tmpByte);
					position += accountLen;
				}
				
				if (position == bodySize) {
					return  (int)position;
				}
				
				accountLen = (int)buffer.getUnsignedInt();
				position += 4;
				
				token = "";
				if (accountLen > 0)
				{
					byte[] tmpByte = new byte[(int) accountLen];
					buffer.getBytes(tmpByte);
					token = new String(tmpByte);
					position += accountLen;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			
			// Returns the count of bytes consumed by the fields that were read.
			return (int) position;
		}
		
		@Override
		public int writeBytes(WireBuffer buffer)
		{
			try {
				int startPos = buffer.position();
				int bodySize = 0;
				
				// user_id
				buffer.putInt(0);
				buffer.putUnsignedInt(user_id);
				
				// All four strings must be non-null, otherwise getBytes throws and -1 is returned.
				byte[] tmpBytes = user_account.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);
				
				// The 8 is the size slot plus user_id; a 5-byte user_account gives 17, and each
				// later string adds its own length plus 4.
				bodySize += 8 + tmpBytes.length + 4;
				
				tmpBytes = _account.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);
				
				bodySize += tmpBytes.length + 4;
				
				tmpBytes = _password.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);
				
				bodySize += tmpBytes.length + 4;
				
				tmpBytes = token.getBytes();
				buffer.putUnsignedInt(tmpBytes.length);
				buffer.putBytes(tmpBytes);
				
				bodySize += tmpBytes.length + 4;
				
				// Writes the size into the slot at startPos, then returns to the end of the body.
				int tmpPos = buffer.position();
				buffer.resetPosition(startPos);
				buffer.putUnsignedInt(bodySize);
				buffer.resetPosition(tmpPos);
				return bodySize;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
