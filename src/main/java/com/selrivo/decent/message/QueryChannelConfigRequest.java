package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 请求充值渠道配置
***************************************************/
public class QueryChannelConfigRequest extends NetMessage {
	/**
	 * Wire order is length prefix, auth_key, device_info, version_info, code, and a 1-byte
	 * is_wifi.
	 */
	public class QueryChannelConfigReqBody implements MessageBody {
		public String auth_key;
		public DeviceInfo device_info;
		public VersionInfo version_info;
		public String code;
		public boolean is_wifi;
		
		public QueryChannelConfigReqBody() {
			device_info = new DeviceInfo();
			version_info = new VersionInfo();
		}
		/**
		 * Returns bytes consumed, bodyLength after skipping unknown trailing bytes, or -1. An
		 * early stop leaves the later fields as they were.
		 */
		public int readBytes( PacketBuffer rstream ) {
			try {
				int bodyLength = (int)rstream.getUnsignedInt();	//4字节 body包长度
				if( (4 == bodyLength) ) {
					return 4;
				}
				int index = (int)rstream.getUnsignedInt();//4字节 auth_key字符串长度
				auth_key="";
				int idx = 4;	//已读取的body包长度字段
				if(index > 0) {
					byte[] data = readData(rstream, index);	//auth_key字符串字节
					auth_key = new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}

				// Replaced before reading, so a failed read never leaves a half-filled old object.
				device_info = new DeviceInfo();
				int tmp = device_info.readBytes(rstream);
				// A failure inside a nested reader aborts the whole body.
				if(tmp == -1) {
					return -1;
				}
				idx += tmp;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}

				version_info = new VersionInfo();
				tmp = version_info.readBytes(rstream);
				if(tmp == -1) {
					return -1;
				}
				idx += tmp;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}

				index = (int)rstream.getUnsignedInt();//4字节code字符串长度
				code="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//code字符串字节
					code=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}

				// Only 1 byte, so idx grows by 1 here.
				is_wifi = rstream.getBoolean();//1字节is_wifi
				idx += 1;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				} else if (idx > bodyLength) {	//bodyLength错误
					return -1;	//直接断开连接
				} else {
					int lastPosition = rstream.position();
					// Skip the unknown tail so the read ends at the body boundary.
					rstream.resetPosition( lastPosition + bodyLength-idx );
				}
				return bodyLength;
			} catch( Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		/**
		 * auth_key, code, device_info and version_info must be non-null. Otherwise -1 is returned.
		 */
		public int writeBytes( PacketBuffer wstream ) {
			try {
				int originPosition = wstream.position();
				wstream.putInt( 0 ); //4字节body包长度为0
				int lenTemp = 4 ;
				
				byte[] data = auth_key.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节auth_key字符串长度
				wstream.putBytes( data );	//auth_key字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				int tmp = device_info.writeBytes(wstream);
				// On nested failure the placeholder length stays in the stream.
				if(tmp == -1 ) return -1;
				lenTemp += tmp;

				tmp = version_info.writeBytes(wstream);
				if(tmp == -1 ) return -1;
				lenTemp += tmp;
				
				data = code.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节code字符串长度
				wstream.putBytes( data );	//code字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				wstream.putBoolean( is_wifi ); //1字节is_wifi
				lenTemp += 1;
				
				// For example, both strings empty gives 4 + 4 + 4 + 1 = 13, plus both nested
				// sizes.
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
	
	
	public QueryChannelConfigRequest() {
		number = 1790;
		header = new RequestHeader();
		header.cmdNum = number;
		body = new QueryChannelConfigReqBody();
	}
	
	public RequestHeader header() {
		return (RequestHeader)header;
	}
	public QueryChannelConfigReqBody body() {
		return (QueryChannelConfigReqBody)body;
	}

	/**
	 * Reads at most 4096 bytes per piece.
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
