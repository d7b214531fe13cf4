/*
 * Encodes a product discount record as a 4-byte length that counts itself, followed by three
 * length-prefixed strings. readBytes walks the same field order as writeBytes and stops cleanly
 * when the declared length runs out. It skips trailing bytes it does not know, so a longer record
 * from a newer sender still decodes.
 */
package com.selrivo.decent.message;

public class ProductDiscountInfo implements WireBody
{
	public String id;
	public String cp_product_id;
	public String history_discount;

	@Override
	public int readBytes(WireBuffer buf)
	{
		int current = 0;
		int bounds = 0;
		try
		{
			// A declared length of 4 is an empty record and leaves all three strings untouched.
			bounds = (int) buf.getUnsignedInt();
			if (4 == bounds)
				return 4;
			current += 4;

			int count = 0;
			count = (int) buf.getUnsignedInt();
			// Rejects a byte count that would run past the declared length, computed in long
			// arithmetic so the subtraction cannot overflow.
			if (count > (long) bounds - current - 4)
				return -1;
			id = "";
			// A count that is zero, or one whose top bit turns it negative after the int cast,
			// leaves the string empty and adds only the 4 length bytes.
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				id = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

		
			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			cp_product_id = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				cp_product_id = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;

		
			count = (int) buf.getUnsignedInt();
			if (count > (long) bounds - current - 4)
				return -1;
			history_discount = "";
			if (count > 0)
			{
				byte[] text = new byte[count];
				buf.getBytes(text);
				history_discount = new String(text);
				current += count;
			}
			current += 4;
			if (current == bounds)
				return current;
			else if (current > bounds)
				return -1;
			else
			{
				// skip fields this version does not know
				buf.resetPosition(buf.position()+bounds-current);
				// Returns the declared length rather than the bytes parsed; for example a declared
				// length of 25 against 19 parsed bytes skips 6 and returns 25.
				return bounds;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return -1;
		}
	
	}

	/**
	 * Back-patches the total into the zero placeholder; id "7", cp_product_id "ab" and an empty
	 * history_discount give 4+5+6+4 = 19.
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
			text = id.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			current += 4;
			text = cp_product_id.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
			current += 4;
			text = history_discount.getBytes();
			buf.putUnsignedInt(text.length);
			buf.putBytes(text);
			current += text.length;
		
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
