package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 快速登录应答
***************************************************/
public class QuickLoginResponse extends NetMessage {
/**
 * Wire order is length prefix, 4-byte user_id, user_account, _account, token.
 */
public class QuickLoginRespBody implements MessageBody {
		public long user_id;
		public String user_account;
		public String _account;
		public String token;
		
		/**
		 * Returns bytes consumed, bodyLength after skipping unknown trailing bytes, or -1. An
		 * early stop leaves the later fields as they were.
		 */
		public int readBytes( PacketBuffer rstream ) {
			try {
				int bodyLength = (int)rstream.getUnsignedInt();	//4字节 body包长度
				if( (4 == bodyLength)) {
					return 4;
				}
				user_id = rstream.getUnsignedInt();//4字节user_id
				// The length field and user_id have been read.
				int idx = 8;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return 8;
				}
				
				int index = (int)rstream.getUnsignedInt();//4字节user_account字符串长度
				user_account="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//user_account字符串字节
					user_account=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
				
				index = (int)rstream.getUnsignedInt();//4字节_account字符串长度
				_account="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//_account字符串字节
					_account=new String(data);
					idx += index;
				}
				idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}

				index = (int)rstream.getUnsignedInt();//4字节token字符串长度
				token="";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//token字符串字节
					token=new String(data);
					idx += index;
				}
				idx += 4;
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
		 * All three strings must be non-null. Otherwise getBytes throws and -1 is returned.
		 */
		public int writeBytes( PacketBuffer wstream ) {
			try {
				int originPosition = wstream.position();
				wstream.putInt( 0 ); //4字节body包长度为0
				int lenTemp = 4 ;
				
				wstream.putUnsignedInt( user_id ); //4字节 user_id
				lenTemp += 4;
				
				byte[] data = user_account.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节user_account字符串长度
				wstream.putBytes( data );	//user_account字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				data = _account.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节_account字符串长度
				wstream.putBytes( data );	//_account字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				data = token.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节token字符串长度
				wstream.putBytes( data );	//token字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				// For example, all strings empty gives 4 + 4 + 3*4 = 20, and token "abcd" gives
				// 24.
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
	
		
	public QuickLoginResponse() {
		number = 1701;
		header = new ResponseHeader();
		header.cmdNum = number;
		body = new QuickLoginRespBody();
	}
	
	public ResponseHeader header() {
		return (ResponseHeader)header;
	}
	public QuickLoginRespBody body() {
		return (QuickLoginRespBody)body;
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
