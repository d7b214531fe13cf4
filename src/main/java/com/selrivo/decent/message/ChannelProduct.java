package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**************************************************
* 产品信息
***************************************************/
public class ChannelProduct implements MessageBody {
	/**
	 * Wire order is length prefix, id, name, describe, currency, amount, amount_usd, coin, type,
	 * discount.
	 */
	public String		id; // 产品ID
	public String		name; // 产品名称
	public String		describe; // 产品描述
	public String		currency; // 货币
	public double		amount; // 购买数额
	public double		amount_usd; // USD数额(美元)
	public long		coin;
	public String		type;
	public String		discount;  // 优惠
	

	
	/**
	 * Reads at most 4096 bytes per piece, so a large claimed length is not allocated up front. For
	 * example, 5000 arrives as 4096 then 904.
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

	/**
	 * Returns bytes consumed or -1. It stops once idx reaches bodyLength, leaving the later fields
	 * unchanged.
	 */
	public int readBytes( PacketBuffer rstream ) {
		try {
			// The prefix counts itself, so 4 means no fields.
			int bodyLength = (int)rstream.getUnsignedInt();	//4字节 body包长度
			if( (4 == bodyLength) ) {
				return 4;
			}
			int index = (int)rstream.getUnsignedInt();//4字节id字符串长度
			id="";
			// Only the length field has been read.
			int idx = 4;	//已读取的body包长度字段
			if(index > 0) {
				byte[] data = readData(rstream, index);	//id字符串字节
				id=new String(data);
				idx += index;
			}
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			index = (int)rstream.getUnsignedInt();//4字节name字符串长度
			name="";
			if(index > 0) {
				byte[] data = readData(rstream, index);	//name字符串字节
				name=new String(data);
				idx += index;
			}
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			index = (int)rstream.getUnsignedInt();//4字节describe字符串长度
			describe="";
			if(index > 0) {
				byte[] data = readData(rstream, index);	//describe字符串字节
				describe=new String(data);
				idx += index;
			}
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			index = (int)rstream.getUnsignedInt();//4字节currency字符串长度
			currency="";
			if(index > 0) {
				byte[] data = readData(rstream, index);	//currency字符串字节
				currency=new String(data);
				idx += index;
			}
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			// Fixed-size fields follow the four strings: two 8-byte doubles, then a 4-byte
			// unsigned coin kept in a long.
			amount = rstream.getDouble();//8字节amount
			idx += 8;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			amount_usd = rstream.getDouble();//8字节amount_usd
			idx += 8;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
			coin = rstream.getUnsignedInt();//4字节coin
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
				index = (int)rstream.getUnsignedInt();//4字节type字符串长度
				type="";
			if(index > 0) {
				byte[] data = readData(rstream, index);	//type字符串字节
				type=new String(data);
				idx += index;
			}
			idx += 4;
				if( (idx == bodyLength) ) {	//数据读取完，退出
					return idx;
				}
			
				index = (int)rstream.getUnsignedInt();//4字节discount字符串长度
				discount="";
			if(index > 0) {
				byte[] data = readData(rstream, index);	//discount字符串字节
				discount=new String(data);
				idx += index;
			}
			idx += 4;
			// An undersized bodyLength fails the record; bytes past discount are skipped.
			if( idx > bodyLength ) {
				return -1;
			}
			rstream.resetPosition(rstream.position() + bodyLength - idx);
			return bodyLength;
		} catch( Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	
	/**
	 * All six strings must be non-null. Otherwise getBytes throws and -1 is returned.
	 */
	public int writeBytes( PacketBuffer wstream ) {
		try {
			int originPosition = wstream.position();
			// Placeholder, overwritten with the total at the end.
			wstream.putInt( 0 ); //4字节body包长度为0
			int lenTemp = 4 ;
			byte[] data = id.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节id字符串长度
			wstream.putBytes( data );	//id字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			data = name.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节name字符串长度
			wstream.putBytes( data );	//name字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			data = describe.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节describe字符串长度
			wstream.putBytes( data );	//describe字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			data = currency.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节currency字符串长度
			wstream.putBytes( data );	//currency字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			wstream.putDouble(amount); //8字节 amount
			lenTemp += 8;
			wstream.putDouble(amount_usd); //8字节 amount_usd
			lenTemp += 8;
			wstream.putUnsignedInt( coin ); //4字节 coin
			lenTemp += 4;
			data = type.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节type字符串长度
			wstream.putBytes( data );	//type字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			data = discount.getBytes();
			wstream.putUnsignedInt( data.length ); //4字节discount字符串长度
			wstream.putBytes( data );	//discount字符串字节
			lenTemp += data.length;
			lenTemp += 4;
			// For example, all strings empty gives 4 + 6*4 + 8 + 8 + 4 = 48.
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
