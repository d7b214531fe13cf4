package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 查询第三方订单到账状态
***************************************************/
public class QueryPayNoStatusRequest extends NetMessage {
	/**
	 * Wire order is length prefix, 4-byte app_id, pay_no.
	 */
	public class QueryPayNoStatusReqBody implements MessageBody {
		public long app_id;
		public String pay_no;
		
		/**
		 * Returns bodyLength when unknown trailing bytes are skipped, and -1 when the fields run
		 * past bodyLength.
		 */
		public int readBytes( PacketBuffer rstream ) {
			try {
				int bodyLength = (int)rstream.getUnsignedInt();	//4字节 body包长度
				if( (4 == bodyLength) ) {
					return 4;
				}
				app_id = rstream.getUnsignedInt();//4字节app_id
				// The length field and app_id have been read.
				int idx = 8;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return 8;
				}
				int index = (int) rstream.getUnsignedInt();
				pay_no = "";
				if(index > 0) {
					byte[] data = readData(rstream, index);	//pay_no字符串字节
					pay_no = new String(data);
					idx += index;
				}
				idx+=4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				} else if (idx > bodyLength) {	//bodyLength错误
					return -1;	//直接断开连接
				} else {
					int lastPosition = rstream.position();
					// Skip the fields this class does not know, so the read ends exactly at the
					// body boundary.
					rstream.resetPosition( lastPosition + bodyLength-idx );
				}
				return bodyLength;
			} catch( Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		public int writeBytes( PacketBuffer wstream ) {
			try {
				int originPosition = wstream.position();
				wstream.putInt( 0 ); //4字节body包长度为0
				int lenTemp = 4 ;
				
				wstream.putUnsignedInt( app_id ); //4字节 app_id
				lenTemp += 4;
				
				// pay_no must be non-null. Otherwise -1 is returned.
				byte[] data = pay_no.getBytes();
				wstream.putUnsignedInt( data.length ); //4字节pay_no字符串长度
				wstream.putBytes( data );	//pay_no字符串字节
				lenTemp += data.length;
				lenTemp += 4;

				// For example, pay_no "abc" gives 4 + 4 + 4 + 3 = 15.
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
	
	
	public QueryPayNoStatusRequest() {
		number = 1860;
		header = new RequestHeader();
		header.cmdNum = number;
		body = new QueryPayNoStatusReqBody();
	}
	
	public RequestHeader header() {
		return (RequestHeader)header;
	}
	public QueryPayNoStatusReqBody body() {
		return (QueryPayNoStatusReqBody)body;
	}

	/**
	 * Chunked read, at most 4096 bytes per piece.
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
