package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 连接服务器
***************************************************/
public class BindRequest extends NetMessage {
	/**
	 * Bind request body. Field order on the wire is length prefix, account, password, auth_key,
	 * device_info, version_info, and it is the same for read and write.
	 */
	public class BindReqBody implements MessageBody {
		public DeviceInfo device_info;
		public String account;
		public String password;
		public String auth_key;
		public VersionInfo version_info;
		
		public BindReqBody() {
			device_info = new DeviceInfo();
			version_info = new VersionInfo();
		}
		/**
		 * Returns the bytes consumed, including the 4-byte prefix, or -1. It stops as soon as idx
		 * reaches bodyLength, so a shorter body leaves the later fields as they were.
		 */
		public int readBytes( PacketBuffer rstream ) {
			try {
				// The prefix counts itself, so 4 means no fields.
				int bodyLength = (int)rstream.getUnsignedInt();	//4字节 body包长度
				if( (4 == bodyLength)) {
					return 4;
				}
				int index = (int)rstream.getUnsignedInt();//4字节account字符串长度
				// A zero length leaves the field as an empty string.
				account="";
				int idx = 4;	//已读取的body包长度字段
				if(index > 0) {
					byte[] data = readData(rstream, index);	//account字符串字节
					account=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength)) {
					return idx;
				}

				index = (int)rstream.getUnsignedInt();//4字节password字符串长度
				password="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//password字符串字节
					password=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength)) {
					return idx;
				}

				index = (int)rstream.getUnsignedInt();//4字节auth_key字符串长度
				auth_key="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//auth_key字符串字节
					auth_key=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength)) {
					return idx;
				}

				device_info = new DeviceInfo();
				int tmp = device_info.readBytes(rstream);
				if(tmp == -1) {
					return -1;
				}
				idx += tmp;
				if( (idx == bodyLength)) {
					return idx;
				}

				version_info = new VersionInfo();
				tmp = version_info.readBytes(rstream);
				if(tmp == -1) {
					return -1;
				}
				// bodyLength is not checked after version_info, and no trailing bytes are skipped.
				idx += tmp;
				return idx;
			} catch( Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		/**
		 * account, password and auth_key must be non-null. Otherwise getBytes throws and -1 is
		 * returned.
		 */
		public int writeBytes( PacketBuffer wstream ) {
			try {
				int originPosition = wstream.position();
				// Placeholder, overwritten once the total is known.
				wstream.putInt( 0 ); //4字节body包长度为0
				int lenTemp = 4 ;
				
				byte[] data = account.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节account字符串长度
				wstream.putBytes( data );	//account字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				data = password.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节password字符串长度
				wstream.putBytes( data );	//password字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				data = auth_key.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节auth_key字符串长度
				wstream.putBytes( data );	//auth_key字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				int tmp = device_info.writeBytes(wstream);
				// On failure the placeholder length stays in the stream.
				if(tmp == -1 ) return -1;
				lenTemp += tmp;

				tmp = version_info.writeBytes(wstream);
				if(tmp == -1 ) return -1;
				lenTemp += tmp;

				int endPosition = wstream.position();
				wstream.resetPosition( originPosition );
				wstream.putUnsignedInt( lenTemp ); //4字节body包长度
				wstream.resetPosition( endPosition );
				return lenTemp;
			} catch( Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}


	public BindRequest() {
		number = 0x06AC;
		header = new RequestHeader();
		header.cmdNum = number;
		body = new BindReqBody();
	}
	
	public RequestHeader header() {
		return (RequestHeader)header;
	}
	public BindReqBody body() {
		return (BindReqBody)body;
	}

	/**
	 * Reads in pieces of at most 4096 bytes. For example, 10000 arrives as 4096, 4096 and 1808.
	 */
	private static byte[] readData( PacketBuffer rstream, int length ) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream( Math.min( length, 4096 ) );
		byte[] chunk = new byte[Math.min( length, 4096 )];
		while( out.size() < length ) {
			int n = Math.min( length - out.size(), chunk.length );
			if( n < chunk.length ) {
				chunk = new byte[n];
			}
			rstream.getBytes( chunk );
			out.write( chunk, 0, n );
		}
		return out.toByteArray();
	}
}
