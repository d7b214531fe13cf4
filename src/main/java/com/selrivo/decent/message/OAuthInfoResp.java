/*
 * Decodes the response with command number 0x6C7, whose body is a length-prefixed record of two
 * booleans. Its IdiomLimp header supplies the cmdResult that BaseMessage checks before it parses
 * this body.
 */
package com.selrivo.decent.message;

public class OAuthInfoResp extends BaseMessage
{

	public OAuthInfoResp()
	{
		number = 0x6C7;
		header = new IdiomLimp();
		header.cmdNum = number;
		body = this.new OAuthInfoRespBody();
	}
	
	public IdiomLimp header()
	{
		return (IdiomLimp) header;
	}
	
	public OAuthInfoRespBody body()
	{
		return (OAuthInfoRespBody) body;
	}
	
	public class OAuthInfoRespBody implements WireBody
	{
	
		/**
		 * Each boolean takes one byte on the wire, per the byte count kept in readBytes and
		 * writeBytes.
		 */
		public boolean is_register_device;
		public boolean is_register_oauth;
	
		@Override
		public int readBytes(WireBuffer buf)
		{
			int current = 0;
			int bounds = 0;
			try
			{
				bounds = (int) buf.getUnsignedInt();
				if (4 == bounds)
					return 4;
				current += 4;

				is_register_device = buf.getBoolean();
				current += 1;
				if (current == bounds)
					return current;
				
				is_register_oauth = buf.getBoolean();
				current += 1;
				if (current == bounds)
					return current;
				else if (current > bounds)
					return -1;
				else
				{
					// skip fields this version does not know
					buf.resetPosition(buf.position()+bounds-current);
					// Returns the declared length so the caller's byte count matches the skipped
					// bytes; for example a declared length of 9 leaves 3 unknown bytes, which are
					// skipped.
					return bounds;
				}
			}
			catch (Exception ex)
			{
				((Exception) ex).printStackTrace();
				return -1;
			}
		}
	
		/**
		 * The written body is always 6 bytes: the 4-byte length and two 1-byte booleans.
		 */
		@Override
		public int writeBytes(WireBuffer buf)
		{
			int current = 0;
			int bounds = 0;
			try
			{
				int index = buf.position();
				buf.putInt(0);
				current += 4;
				
				buf.putBoolean(is_register_device);
				current += 1;

				buf.putBoolean(is_register_oauth);
				current += 1;
				bounds = current;
				int last_index = buf.position();
				buf.resetPosition(index);
				buf.putUnsignedInt(bounds);
				buf.resetPosition(last_index);
			}
			catch (Exception ex)
			{
				((Exception) ex).printStackTrace();
				return -1;
			}
			return current;
		}
	
	}

}
