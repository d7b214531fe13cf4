package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Request message 1736. Its body holds auth_key, a device block, a version block and delay_ms.
 */
public class QuickRegisterRequest extends NetMessage {
	public QuickRegisterRequest()
	{
		this.number=1736;
		this.header=new RequestHeader();
		this.header.cmdNum=1736;
		this.body=new QuickRegisterReqBody();
	}
	public RequestHeader header()
	{
		return (RequestHeader)this.header;
	}
	public QuickRegisterReqBody body()
	{
		return (QuickRegisterReqBody)this.body;
	}
	private static byte[] readField(PacketBuffer buffer, int len) throws Exception
	{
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
	public class QuickRegisterReqBody implements MessageBody
	{
		public String auth_key; 
		public DeviceInfo device_info=new DeviceInfo(); 
		public VersionInfo version_info=new VersionInfo(); 
		public long delay_ms; 
		public int readBytes(PacketBuffer buffer) 
		{
		try{
			int total_len=(int)buffer.getUnsignedInt();
			if(4==total_len)return 4;
			int pos=4;
				int len=(int)buffer.getUnsignedInt();
				auth_key="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					auth_key=new String(buf);
					pos+=len;
				}
				pos+=4;
				if(pos==total_len)return pos;
				// A fresh object replaces the old one, so nothing from an earlier decode survives
				// in it.
				device_info=new DeviceInfo();
				int total_len_n=device_info.readBytes(buffer);
				if(total_len_n==-1)return -1;
				pos+=total_len_n;
				if(pos==total_len)return pos;
				version_info=new VersionInfo();
				total_len_n=version_info.readBytes(buffer);
				if(total_len_n==-1)return -1;
				pos+=total_len_n;
				if(pos==total_len)return pos;
					// delay_ms is an unsigned 32-bit value held in a long. It is the last field
					// read, and the return is the bytes consumed.
					delay_ms=buffer.getUnsignedInt();
					pos+=4;
			return pos;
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
			int pos=4;
				// A null string makes getBytes throw, and the catch then returns -1.
				byte[] bytes=auth_key.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				// Nested blocks report their full length including their own prefix, and that is
				// added to the outer count.
				int total_len_n=device_info.writeBytes(buffer);
				if(total_len_n==-1)return -1;
				pos+=total_len_n;
				total_len_n=version_info.writeBytes(buffer);
				if(total_len_n==-1)return -1;
				buffer.putUnsignedInt(delay_ms);
				pos+=total_len_n;
				pos+=4;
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
