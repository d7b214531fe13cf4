/*
 * Builds the request with command number 0x6AE and a CmdHeader. The body is a length-prefixed
 * record holding account, password and auth key strings followed by device and version
 * sub-records. BaseMessage frames the message, and the inner body class keeps the field order
 * identical for encoding and decoding.
 */
package com.selrivo.decent.message;

public class RegisterReq extends BaseMessage
{

	public RegisterReq()
	{

		number = 0x6AE;
		header = new CmdHeader();
		header.cmdNum = number;
		body = this.new RegisterReqBody();
	}

	public CmdHeader header()
	{
		return (CmdHeader) header;
	}

	public RegisterReqBody body()
	{
		return (RegisterReqBody) body;
	}

	/**
	 * Field order on the wire is account, password, auth_key, device_info, version_info, and both
	 * readBytes and writeBytes depend on it.
	 */
	public class RegisterReqBody implements WireBody
	{

		public String account;
		public String password;
		public String auth_key;
		public ClientDeviceInfo device_info = new ClientDeviceInfo();
		public SprinkleInsect version_info = new SprinkleInsect();

		/**
		 * Returns the consumed byte count including the 4-byte length field, or -1 on an
		 * overrunning string, a failed sub-record, or an exception.
		 */
		@Override
		public int readBytes(WireBuffer buf)
		{
			int current = 0;
			int bounds = 0;
			try
			{
				bounds = (int) buf.getUnsignedInt();
				// A declared length of 4 carries no fields, so nothing is overwritten.
				if (4 == bounds)
					return 4;
				current += 4;

				int count = 0;
				count = (int) buf.getUnsignedInt();
				// A string whose byte count would pass the end of the declared length fails the
				// read; long arithmetic keeps the bound from overflowing.
				if (count > (long) bounds - current - 4)
					return -1;
				account = "";
				if (count > 0)
				{
					byte[] text = new byte[count];
					buf.getBytes(text);
					account = new String(text);
					current += count;
				}
				current += 4;
				// An early return here lets a sender that omits later fields be decoded, with
				// those fields keeping their prior values.
				if (current == bounds)
					return current;

			
				count = (int) buf.getUnsignedInt();
				if (count > (long) bounds - current - 4)
					return -1;
				password = "";
				if (count > 0)
				{
					byte[] text = new byte[count];
					buf.getBytes(text);
					password = new String(text);
					current += count;
				}
				current += 4;
				if (current == bounds)
					return current;

			
				count = (int) buf.getUnsignedInt();
				if (count > (long) bounds - current - 4)
					return -1;
				auth_key = "";
				if (count > 0)
				{
					byte[] text = new byte[count];
					buf.getBytes(text);
					auth_key = new String(text);
					current += count;
				}
				current += 4;
				if (current == bounds)
					return current;

			
				// Replacing the sub-record before decoding ensures no values from an earlier read
				// carry over.
				device_info = new ClientDeviceInfo();
				int size = device_info.readBytes(buf);
				if (size == -1)
					return -1;
				// The sub-record reports its own size, including its own length field, which is
				// added to the running total.
				current += size;
				if (current == bounds)
					return current;

			
				version_info = new SprinkleInsect();
				size = version_info.readBytes(buf);
				if (size == -1)
					return -1;
				current += size;
			}
			catch (Exception ex)
			{
				((Exception) ex).printStackTrace();
				return -1;
			}
			return current;
		}

		/**
		 * Encodes with the platform default charset; account "abc", password "xy" and an empty
		 * auth_key take 4+7+6+4 = 21 bytes before the sub-records.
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
				byte[] text = null;
				current += 4;
				
				current += 4;
				text = account.getBytes();
				buf.putUnsignedInt(text.length);
				buf.putBytes(text);
				current += text.length;
			
				current += 4;
				text = password.getBytes();
				buf.putUnsignedInt(text.length);
				buf.putBytes(text);
				current += text.length;
			
				current += 4;
				text = auth_key.getBytes();
				buf.putUnsignedInt(text.length);
				buf.putBytes(text);
				current += text.length;
			
				int size = device_info.writeBytes(buf);
				if (size == -1)
					return -1;
				current += size;
	
				size = version_info.writeBytes(buf);
				if (size == -1)
					return -1;
				current += size;
				// The final total is written over the placeholder, then the position returns to
				// the end so later writes append after this body.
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
