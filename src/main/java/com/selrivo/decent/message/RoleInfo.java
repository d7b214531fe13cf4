/*
 * Encodes a role record as a 4-byte length that counts itself, followed by unsigned 32-bit ids and
 * levels, length-prefixed strings, a counted list of key/value entries, and a VIP value. readBytes
 * follows the same field order as writeBytes. After each field it returns if the declared length
 * is exactly used up, so a shorter record leaves the later fields unchanged.
 */
package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class RoleInfo implements WireBody
{
	public long user_id;
	public long role_id;
	/**
	 * On the wire owner_groupid comes before last_groupid, unlike the order the fields are
	 * declared in here.
	 */
	public long last_groupid;
	public String last_logintime;
	public String role_createtime;
	public long role_type;
	public long role_level;
	public long owner_groupid;
	public String role_name;
	/**
	 * Cleared and refilled by readBytes; its size is written as a 4-byte count before the entries.
	 */
	public List<KeyValueInfo> role_features = new ArrayList<KeyValueInfo>();
	public String channel;
	public String device_id;
	public long role_vip;

	@Override
	public int readBytes(WireBuffer buf)
	{
		int current = 0;
		int bounds = 0;
		try
		{
			// A declared length of 4 is an empty record, so every field keeps its value.
			bounds = (int) buf.getUnsignedInt();
			if (4 == bounds)
				return 4;
			current += 4;

			// Each id is a 4-byte unsigned value read into a long, so values at or above 2^31 stay
			// positive.
			user_id = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
			
			role_id = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
			
			owner_groupid = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
			
			last_groupid = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;

			int count = 0;
			count = (int) buf.getUnsignedInt();
			// Rejects a string running past the declared length; the long cast keeps the
			// subtraction from overflowing.
			if (count > (long) bounds - current - 4)
				return -1;
			last_logintime = "";
			// A zero count, or one that turns negative after the int cast, leaves the string
			// empty.
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				last_logintime = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

		
			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			role_createtime = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				role_createtime = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

			role_type = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
			
			role_level = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
			
			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			role_name = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				role_name = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

			// The 4-byte entry count is added to the total before the range check, so the check
			// compares against the bytes still left for entries.
			int total = (int) buf.getUnsignedInt();
			current += 4;
			// Refuses a count larger than the remaining bytes, since each entry takes at least one
			// byte.
			if (total > (long) bounds - current)
				return -1;
			// Clearing first makes index line up with the entry just added, so get(index) reads
			// into the new element.
			role_features.clear();
			for (int index = 0; index < total; index++)
			{
				role_features.add(new KeyValueInfo());
				int size = role_features.get(index).readBytes(buf);
				if (size == -1)
					return -1;
				// Each entry reports its own size, which varies with its contents, so the total
				// grows entry by entry.
				current += size;
			}
			// Checked only after the whole list, so a declared length ending inside the list fails
			// only through the entries' own reads.
			if (current == bounds)
				return current;
			
			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			channel = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				channel = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			device_id = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				device_id = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;
			
			// The last known field; a record that declares more than this returns the bytes
			// actually read, which is less than the declared length.
			role_vip = buf.getUnsignedInt();
			current += 4;
			if (current == bounds)
				return current;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return -1;
		}
		return current;
	}

	/**
	 * Returns the bytes written including the 4-byte length field, or -1 when an entry fails or an
	 * exception occurs.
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
			
			buf.putUnsignedInt(user_id);
			current += 4;

			buf.putUnsignedInt(role_id);
			current += 4;

			buf.putUnsignedInt(owner_groupid);
			current += 4;
			
			buf.putUnsignedInt(last_groupid);
			current += 4;

			current += 4;
			text = last_logintime.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			current += 4;
			text = role_createtime.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			buf.putUnsignedInt(role_type);
			current += 4;

			buf.putUnsignedInt(role_level);
			current += 4;
			
			current += 4;
			text = role_name.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			// The entry count is written before the entries so the reader knows how many
			// KeyValueInfo records follow.
			buf.putUnsignedInt(role_features.size());
			current += 4;
			for (int i = 0; i < role_features.size(); i++)
			{
				int size = role_features.get(i).writeBytes(buf);
				if (size == -1)
					return -1;
				current += size;
			}
		
			current += 4;
			text = channel.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			current += 4;
			text = device_id.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			buf.putUnsignedInt(role_vip);
			current += 4;

			// With empty strings and no features the total is 4 + 16 + 4 + 4 + 8 + 4 + 4 + 4 + 4 +
			// 4 = 56, and that value is patched into the placeholder.
			bounds = current;
			int last_index = buf.position();
			buf.resetPosition(index);
			buf.putUnsignedInt(bounds);
			buf.resetPosition(last_index);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return -1;
		}
		return current;
	}

}
