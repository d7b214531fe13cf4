package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * Request message 1710. Its body holds account, password and auth_key, then the device and version
 * blocks.
 */
public class RegisterRequest extends NetMessage {
	public RegisterRequest()
	{
		this.number=1710;
		this.header=new RequestHeader();
		this.header.cmdNum=1710;
		this.body=new RegisterReqBody();
	}
	public RequestHeader header()
	{
		return (RequestHeader)this.header;
	}
	public RegisterReqBody body()
	{
		return (RegisterReqBody)this.body;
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
	public class RegisterReqBody implements MessageBody
	{
		public String account; 
		public String password; 
		public String auth_key; 
		public DeviceInfo device_info=new DeviceInfo(); 
		public VersionInfo version_info=new VersionInfo(); 
		public int readBytes(PacketBuffer buffer) 
		{
		try{
			int total_len=(int)buffer.getUnsignedInt();
			if(4==total_len)return 4;
			int pos=4;
				int len=(int)buffer.getUnsignedInt();
				// Each string is reset to empty first, so a zero length yields "" rather than the
				// old value.
				account="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					account=new String(buf);
					pos+=len;
				}
				pos+=4;
				if(pos==total_len)return pos;
				len=(int)buffer.getUnsignedInt();
				password="";
				if(len>0)
				{	
					byte[] buf=readField(buffer, len);
					password=new String(buf);
					pos+=len;
				}
				pos+=4;
				if(pos==total_len)return pos;
				len=(int)buffer.getUnsignedInt();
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
			// version_info is the last field. The return is the bytes consumed, not the declared
			// total.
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
			// For example, account "a", password "bc" and an empty auth_key take 4+5+6+4 = 19
			// bytes before the nested blocks' own lengths are added.
			int pos=4;
				byte[] bytes=account.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				bytes=password.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				bytes=auth_key.getBytes();
				buffer.putUnsignedInt(bytes.length);
				buffer.putBytes(bytes);
				pos+=bytes.length+4;
				int total_len_n=device_info.writeBytes(buffer);
				if(total_len_n==-1)return -1;
				pos+=total_len_n;
				total_len_n=version_info.writeBytes(buffer);
				if(total_len_n==-1)return -1;
				pos+=total_len_n;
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
