package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 用户验证应答
***************************************************/
public class UserVerifyResponse extends NetMessage {
/**
 * Wire order is length prefix, 4-byte user_id, user_account.
 */
public class UserVerifyRespBody implements MessageBody {
		public long user_id;
		public String user_account;
		
		/**
		 * Returns bodyLength, skipping bytes past user_account, or -1 when the fields overrun it.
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
				if( idx > bodyLength ) {
					return -1;
				}
				rstream.resetPosition(rstream.position() + bodyLength - idx);
				return bodyLength;
			} catch( Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
		
		public int writeBytes( PacketBuffer wstream ) {
			try {
				int originPosition = wstream.position();
				wstream.putInt( 0 ); //4字节body包长度为0
				int lenTemp = 4 ;
				
				wstream.putUnsignedInt( user_id ); //4字节 user_id
				lenTemp += 4;
				
				// user_account must be non-null. Otherwise -1 is returned.
				byte[] data = user_account.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节user_account字符串长度
				wstream.putBytes( data );	//user_account字符串字节
				lenTemp += data.length;
				lenTemp += 4;
				
				// For example, user_account "bob" gives 4 + 4 + 4 + 3 = 15.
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
	
	public UserVerifyResponse() {
		number = 1801;
		header = new ResponseHeader();
		header.cmdNum = number;
		body = new UserVerifyRespBody();
	}
	
	public ResponseHeader header() {
		return (ResponseHeader)header;
	}
	public UserVerifyRespBody body() {
		return (UserVerifyRespBody)body;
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
