/*
 * Builds the request with command number 0x6AC and a CmdHeader, and encodes its body as a
 * length-prefixed record of three strings followed by the device and version sub-records.
 * BaseMessage frames it; the inner body class reads and writes the fields in one fixed order.
 * Reading stops cleanly at whichever field the declared body length ends on.
 */
package com.selrivo.decent.message;

public class BindReq extends BaseMessage
{

	public BindReq()
	{

		number = 0x6AC;
		header = new CmdHeader();
		header.cmdNum = number;
		body = this.new BindReqBody();
	}

	public CmdHeader header()
	{
		return (CmdHeader) header;
	}

	public BindReqBody body()
	{
		return (BindReqBody) body;
	}

	/**
	 * The wire order is account, password, auth_key, device_info, version_info; readBytes and
	 * writeBytes must keep this order in step.
	 */
	public class BindReqBody implements WireBody
	{

		public String account;
		public String password;
		public String auth_key;
		public ClientDeviceInfo device_info = new ClientDeviceInfo();
		public SprinkleInsect version_info = new SprinkleInsect();

		/**
		 * Returns the bytes consumed including the 4-byte body length, or -1 when a string would
		 * overrun that length, a sub-record fails, or an exception occurs.
		 */
		@Override
		public int readBytes(WireBuffer buf)
		{
			int current = 0;
			int bounds = 0;
			try
			{
				bounds = (int) buf.getUnsignedInt();
				// A declared length of 4 means the body holds nothing beyond its own length field,
				// so the fields keep whatever values they had.
				if (4 == bounds)
					return 4;
				current += 4;

				int count = 0;
				count = (int) buf.getUnsignedInt();
				// Rejects a string whose byte count would run past the declared body length; the
				// cast to long keeps the subtraction from overflowing.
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
				// Returning as soon as the declared length is used up lets a shorter body from a
				// sender with fewer fields decode, with the remaining fields left unchanged.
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

			
				// A fresh instance is created before parsing so no values from an earlier decode
				// survive into this one.
				device_info = new ClientDeviceInfo();
				int size = device_info.readBytes(buf);
				if (size == -1)
					return -1;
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
		 * Strings are encoded with the platform default charset; for example account "ab", empty
		 * password and auth_key "k" take 4+6+4+5 = 19 bytes before the two sub-records.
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
				// The total, including the 4-byte length field itself, is back-patched into the
				// placeholder and the position is restored to the end of the body.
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
