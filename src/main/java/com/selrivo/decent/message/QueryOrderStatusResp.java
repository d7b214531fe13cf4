/*
 * Decodes the response with command number 0x743, whose body carries two strings, two doubles and
 * an unsigned 32-bit count. The inner body class reads and writes these fields in one fixed order
 * inside a length-prefixed record. Reading returns early whenever the declared length is used up,
 * so fields beyond it keep their previous values.
 */
package com.selrivo.decent.message;

public class QueryOrderStatusResp extends BaseMessage
{

	public QueryOrderStatusResp()
	{
		number = 0x743;
		header = new IdiomLimp();
		header.cmdNum = number;
		body = this.new QueryOrderStatusRespBody();
	}
	
	public IdiomLimp header()
	{
		return (IdiomLimp) header;
	}
	
	public QueryOrderStatusRespBody body()
	{
		return (QueryOrderStatusRespBody) body;
	}
	
	/**
	 * Wire order is pay_no, currency, amount, amount_usd, coin, with each string preceded by a
	 * 4-byte byte count.
	 */
	public class QueryOrderStatusRespBody implements WireBody
	{
	
		public String pay_no;
		public String currency;
		/**
		 * Amounts travel as 8-byte doubles, per the 8 added to the byte count for each.
		 */
		public double amount;
		public double amount_usd;
		/**
		 * Held as a long so the full unsigned 32-bit wire value fits without going negative.
		 */
		public long coin;
	
		@Override
		public int readBytes(WireBuffer buf)
		{
			int current = 0;
			int bounds = 0;
			try
			{
				bounds = (int) buf.getUnsignedInt();
				// A body of only its own length field leaves every field as it was.
				if (4 == bounds)
					return 4;
				current += 4;

				int count = 0;
				count = (int) buf.getUnsignedInt();
				// The cast to long keeps the bound from overflowing when it is compared with the
				// string's byte count.
				if (count > (long) bounds - current - 4)
					return -1;
				pay_no = "";
				if (count > 0)
				{
					byte[] text = new byte[count];
					buf.getBytes(text);
					pay_no = new String(text);
					current += count;
				}
				current += 4;
				if (current == bounds)
					return current;

			
				count = (int) buf.getUnsignedInt();
				if (count > (long) bounds - current - 4)
					return -1;
				currency = "";
				if (count > 0)
				{
					byte[] text = new byte[count];
					buf.getBytes(text);
					currency = new String(text);
					current += count;
				}
				current += 4;
				if (current == bounds)
					return current;
				// The doubles carry no length prefix, so their 8 bytes each are counted directly.
				amount = buf.getDouble();
				current += 8;
				if (current == bounds)
					return current;
				amount_usd = buf.getDouble();
				current += 8;
				if (current == bounds)
					return current;
				// Read as unsigned into a long, so a value at or above 2^31 arrives as a positive
				// number.
				coin = buf.getUnsignedInt();
				current += 4;
				if (current == bounds)
					return current;
			}
			catch (Exception ex)
			{
				((Exception) ex).printStackTrace();
				return -1;
			}
			return current;
		}
	
		/**
		 * Strings use the platform default charset; pay_no "P1" and currency "USD" give
		 * 4+6+7+8+8+4 = 37 bytes, which is patched into the placeholder.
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
				text = pay_no.getBytes();
				buf.putUnsignedInt(text.length);
				buf.putBytes(text);
				current += text.length;
			
				current += 4;
				text = currency.getBytes();
				buf.putUnsignedInt(text.length);
				buf.putBytes(text);
				current += text.length;
			
				buf.putDouble(amount);
				current += 8;
				buf.putDouble(amount_usd);
				current += 8;
				buf.putUnsignedInt(coin);
				current += 4;
				// The body length counts its own 4 bytes, matching what readBytes expects to
				// compare against.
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
