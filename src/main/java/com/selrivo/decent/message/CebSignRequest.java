package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Request message 1968. Its body carries three length-prefixed strings, in the order appid,
 * channel, content.
 */
public class CebSignRequest extends NetMessage {
	public CebSignRequest()
	{
		this.number=1968;
		this.header=new RequestHeader();
		this.header.cmdNum=1968;
		this.body=new CEBSignReqBody();
	}
	public RequestHeader header()
	{
		return (RequestHeader)this.header;
	}
	public CEBSignReqBody body()
	{
		return (CEBSignReqBody)this.body;
	}
	private static byte[] readField(PacketBuffer buffer, int len) throws Exception
	{
		// Reads len bytes in pieces of at most 4096, so memory grows only as bytes arrive. For
		// 10000 the pieces are 4096, 4096 and 1808.
		byte[] chunk=new byte[Math.min(len, 4096)];
		ByteArrayOutputStream out=new ByteArrayOutputStream(chunk.length);
		int remaining=len;
		while(remaining>0)
		{
			if(remaining<chunk.length)chunk=new byte[remaining];
			buffer.getBytes(chunk);
			out.write(chunk, 0, chunk.length);
			remaining-=chunk.length;
		}
		return out.toByteArray();
	}
	public class CEBSignReqBody implements MessageBody
	{
		public String appid; 
		public String channel; 
		public String content; 
		public int readBytes(PacketBuffer buffer) 
		{
		try{
			int total_len=(int)buffer.getUnsignedInt();
			// A total of 4 is an empty body, and the fields keep their previous values.
			if(4==total_len)return 4;
			int pos=4;
				int len=(int)buffer.getUnsignedInt();
				appid="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					appid=new String(buf);
					pos+=len;
				}
				pos+=4;
				// A shorter body ends here and leaves the later fields unchanged.
				if(pos==total_len)return pos;
				len=(int)buffer.getUnsignedInt();
				channel="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					channel=new String(buf);
					pos+=len;
				}
				pos+=4;
				if(pos==total_len)return pos;
				len=(int)buffer.getUnsignedInt();
				content="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					content=new String(buf);
					pos+=len;
				}
				pos+=4;
				if(pos==total_len)return pos;
				if(pos>total_len)return -1;
			// skip trailing fields not known to this version
			buffer.resetPosition(buffer.position()+total_len-pos);
			return total_len;
		}catch(Exception e){
			e.printStackTrace();
		}
			return -1;
		}
		public int writeBytes(PacketBuffer buffer) 
		{
		try{
			int pos1=buffer.position();
			buffer.putInt(0);
			// The returned count includes the 4-byte prefix. For example, "ab", "" and "xyz" give
			// 4+6+4+7 = 21.
			int pos=4;
				byte[] bytes=appid.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				bytes=channel.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				bytes=content.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
			// back-fill the length prefix
			int pos2=buffer.position();
			buffer.resetPosition(pos1);
			buffer.putUnsignedInt(pos);
			buffer.resetPosition(pos2);
			return pos;
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
		}
	}

}
