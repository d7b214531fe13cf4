/*
 * Frames one message on a byte stream as a 4-byte length prefix, then a header, then a body, all
 * encoded through a WireBuffer created as little-endian. Subclasses set number, header and body in
 * their constructors. readBytes and writeBytes then drive the header codec and then the body codec
 * in that order. Both return the total frame size including the prefix, or -1 when any step fails
 * or throws.
 */
package com.selrivo.decent.message;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseMessage
{
	/**
	 * Command number set by the subclass constructor; writeBytes copies it into the header and
	 * readBytes rejects a frame whose header carries a different one.
	 */
	protected int number;
	protected WireBody body;
	protected InsectLure header;

	public int getNumber()
	{
		return number;
	}
	
	
	/**
	 * Returns the whole frame length on success, so a caller can tell how many stream bytes one
	 * message took; any exception is printed and reported as -1.
	 */
	public int readBytes(InputStream stream)
	{
		try
		{
			WireBuffer buf = new WireBuffer(10240, "LITTLE_ENDIAN");
			int ch1 = stream.read();
			int ch2 = stream.read();
			int ch3 = stream.read();
			int ch4 = stream.read();
			if (buf.getOrder() == "LITTLE_ENDIAN")
				ch1 = (ch1 & 0xFF) | ((ch2 & 0xFF) << 8) | ((ch3 & 0xFF) << 16) | (ch4 << 24);
			else
				ch1 = (ch4 & 0xFF) | ((ch3 & 0xFF) << 8) | ((ch2 & 0xFF) << 16) | (ch1 << 24);
			// only the low 16 bits of the length prefix are used
			ch1 &= 0xffff;

			// The prefix counts its own 4 bytes, so only a value above 4 leaves a payload to
			// parse; for example a prefix of 48 gives a 44-byte payload.
			if (ch1 > 4)
			{
				ch1 -= 4;
				int size = 0;
				byte[] data = new byte[ch1];
				do
				{
					// A single read may return fewer bytes than asked for, so this loops until the
					// payload is complete, and end of stream part way through fails the whole
					// read.
					int len = stream.read(data,size,ch1-size);
					if (len == -1)
						return -1;
					size += len;
				}
				while (size < ch1);

				buf.putBytes(data);

				// Rewinds to the start so the header is parsed from the bytes just copied in
				// rather than from the end of them.
				buf.resetPosition();
				ch2 = 0;
				int temp = header.readBytes(buf);
				if (temp == -1)
					return -1;
				ch2 += temp;

				// The body is parsed only when the result code is zero, so a response reporting a
				// nonzero result is expected to carry a header alone.
				if(((InsectLure) header) == null ||((IdiomLimp)(InsectLure) header).cmdResult == 0)
				{
					temp = body.readBytes(buf);
					if (temp == -1)
						return -1;
					ch2 += temp;
				}
				
				if (header.cmdNum != getNumber())
					return -1;
				// Header and body together must use exactly the payload; with a 44-byte payload
				// and a 20-byte header the body must report 24, and 48 is returned.
				if (ch2 != ch1)
					return -1;
				return ch2+4;
			}
			return -1;
		}
		catch (Exception ex)
		{
			System.out.print(((Exception) ex).getMessage());
		}
		return -1;
	}

	public int writeBytes(OutputStream stream)
	{
		try
		{
			WireBuffer buf = new WireBuffer(10240, "LITTLE_ENDIAN");

			// Writes a zero placeholder for the length prefix, because the total is only known
			// after the header and body are encoded.
			int ch1 = 0;
			buf.putInt(ch1);
			ch1 += 4;
			header.cmdNum = getNumber();
			int temp = header.writeBytes(buf);
			if (temp == -1)
				return -1;
			ch1 += temp;

			// A request carries its body whatever its sequence number.
			temp = body.writeBytes(buf);
			if (temp == -1)
				return -1;
			ch1 += temp;

			// Saves the end position, back-patches the real total at the start of the buffer, then
			// restores the end so toBytes covers the full frame; for example a 20-byte header and
			// a 19-byte body give a prefix of 43.
			int oindex = buf.position();
			buf.resetPosition();
			buf.putInt(ch1);
			buf.resetPosition(oindex);
			stream.write(buf.toBytes());
			stream.flush();

			return ch1;
		}
		catch (Exception ex)
		{
			System.out.print(((Exception) ex).getMessage());
		}
		return -1;

	}		
	
}
