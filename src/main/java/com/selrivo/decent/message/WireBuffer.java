package com.selrivo.decent.message;

public class WireBuffer {
	private byte[] buf = null;
	private int position = 0;
	private float factor = .75f;
	private String order = "BIG_ENDIAN"; 

	public WireBuffer( int size, float factor ) {
		buf = new byte[size];
		position = 0;
		this.factor = factor;
		this.order = "BIG_ENDIAN";
	}

	public WireBuffer( int size, float factor, String order ) {
		buf = new byte[size];
		position = 0;
		this.factor = factor;
		this.order = order;
	}

	public WireBuffer( int size, String order ) {
		buf = new byte[size];
		position = 0;
		this.factor = .75f;
		this.order = order;
	}

	public WireBuffer() {
		this( 256, 0.75f );
	}

	public WireBuffer( String order ) {
		this( 256, 0.75f, order );
	}

	public WireBuffer( int size ) {
		this( size, 0.75f );
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order ) {
		if( !"BIG_ENDIAN".equals(order) && !"LITTLE_ENDIAN".equals(order) ) {
			throw new IllegalArgumentException( "WireBuffer.order is invalid !" );
		}

		this.order = order;
	}

	public int capacity() {
		return buf.length;
	}

	public int position() {
		return position;
	}

	public void resetPosition() {
		this.position = 0;
	}

	public void resetPosition( int position ) {
		this.position = position;
	}

	private byte readByte()	{
		if( position >= buf.length ) new IllegalArgumentException( new String( "WireBuffer.index.outOfBounds !" ) );
		return buf[position++];
	}

	private void readBytes( byte[] destByte, int length ) {
		if( length <= 0 ) throw new IllegalArgumentException( "WireBuffer.get.length is invalid !" );
		if( destByte.length < length) throw new IllegalArgumentException( "WireBuffer.get.length is invalid !" );
		ensureAvailable( length );
		System.arraycopy( buf, position, destByte, 0, length );
		position += length;
	}

	private void ensureAvailable(int size) {
		if ( buf.length - position < size )
			throw new IllegalArgumentException( "WireBuffer.index.outOfBounds !" );
	}

	private void grow(int increment) {

		// increase array by factor times the current array length
		byte[] oldarr = buf;
		int mingrowth = (int) (buf.length * factor);

		// if array cannot be enlarged safely to hold increment bytes,
		// enlarge to hold current length + increment bytes
		if ( mingrowth < increment ) {
			buf = new byte[buf.length + increment];
		}
		else {
			buf = new byte[buf.length + mingrowth];
		}
		// copy values from old array into new array
		System.arraycopy( oldarr, 0, buf, 0, position );
	}

	public void getBytes( byte[] destByte ) {
		readBytes( destByte, destByte.length );
	}

	public void getBytes( byte[] destByte, int length ) {
		readBytes( destByte, length );
	}

	public boolean getBoolean() {
		ensureAvailable( 1 );
		return readByte() == 1;
	}

	public byte getByte() {
		ensureAvailable( 1 );
		return readByte();
	}

	public short getUnsignedByte() {
		ensureAvailable( 1 );
		return (short) ( readByte() & 0XFF );
	}

	public short getShort() {
		ensureAvailable( 2 );
		int number = 0;

		if( "LITTLE_ENDIAN".equals(order) ) {
			number = ( readByte() & 0XFF ) + ( readByte() << 8 );
		}
		else {
			number = ( readByte() << 8 ) + ( readByte() & 0XFF );
		}

		return (short) number;
	}

	public int getUnsignedShort() {
		ensureAvailable( 2 );
		int number = 0;

		if( "LITTLE_ENDIAN".equals(order) ) {
			number = ( readByte() & 0xFF ) | ( ( readByte() & 0xFF ) << 8 );
		}
		else {
			number = ( ( readByte() & 0xFF ) << 8 ) | ( readByte() & 0xFF );
		}

		return number;
	}

	public int getInt() {
		ensureAvailable( 4 );
		int number = 0;

		if ( "LITTLE_ENDIAN".equals(order) ) {
			number = ( readByte() & 0xFF ) + ( ( readByte() & 0xFF ) << 8 ) + ( ( readByte() & 0xFF ) << 16 ) + ( readByte() << 24 );
		}
		else {
			number = ( readByte() << 24 ) + ( ( readByte() & 0xFF ) << 16 ) + ( ( readByte() & 0xFF ) << 8 ) + ( readByte() & 0xFF );
		}

		return number;
	}

	public long getUnsignedInt() {
		ensureAvailable( 4 );
		long number = 0;

		if ( "LITTLE_ENDIAN".equals(order) ) {
			number = ( readByte() & 0xFF ) | ( ( readByte() & 0xFF ) << 8 ) | ( ( readByte() & 0xFF ) << 16 ) | ( ( readByte() & 0xFF ) << 24 );
		}
		else {
			number = ( ( readByte() & 0xFF ) << 24 ) | ( ( readByte() & 0xFF ) << 16 ) | ( ( readByte() & 0xFF ) << 8 ) | ( readByte() & 0xFF );
		}

		return 0xFFFFFFFFl & number;
	}

	public long getLong() {
		ensureAvailable( 8 );
		long number = 0;

		if ("LITTLE_ENDIAN".equals(order)) {
			number = ( readByte() & 0xFF ) + ( ( readByte() & 0xFF ) << 8 ) + ( ( readByte() & 0xFF ) << 16 ) + ( ( readByte() & 0XFFl ) << 24 )
					+ ( ( readByte() & 0XFFl ) << 32 ) + ( ( readByte() & 0XFFl ) << 40 ) + ( ( readByte() & 0XFFl ) << 48 ) + ( (long) readByte() << 56 );
		}
		else {
			number = ( (long) readByte() << 56 ) + ( ( readByte() & 0XFFl ) << 48 ) + ( ( readByte() & 0XFFl ) << 40 ) + ( ( readByte() & 0XFFl ) << 32 )
					+ ( ( readByte() & 0XFFl ) << 24 ) + ( ( readByte() & 0XFF ) << 16 ) + ( ( readByte() & 0XFF ) << 8 ) + ( readByte() & 0XFF );
		}

		return number;
	}

	public double getDouble() {
		return Double.longBitsToDouble( getLong() );
	}

	public void putBoolean( boolean value ) {
		append( (byte)(value ? 1 : 0 ) );
	}

	public void putByte( byte value ) {
		append( value );
	}

	public void putBytes( byte[] value ) {
		append( value );
	}

	public void putUnsignedByte( short value ) {
		append( (byte)( value & 0XFF) );
	}

	public void putShort( short value ) {
		if ( "LITTLE_ENDIAN".equals(order) ) {
			append( (byte) value );
			append( (byte) ( value >> 8 ) );
		}
		else {
			append( (byte) ( value >> 8 ) );
			append( (byte) value );
		}
	}

	public void putUnsignedShort( int value ) {
		if ( "LITTLE_ENDIAN".equals(order) ) {
			append( (byte) (value & 0XFF ) );
			append( (byte) ( ( value & 0XFF00 ) >> 8 ) );

		}
		else {
			append( (byte) ( ( value & 0XFF00 ) >> 8 ) );
			append( (byte) (value & 0XFF ) );
		}
	}

	public void putInt( int value ) {
		if ( "LITTLE_ENDIAN".equals(order) ) {
			append( (byte) value );
			append( (byte) ( value >> 8 ) );
			append( (byte) ( value >> 16 ) );
			append( (byte) ( value >> 24 ) );
		}
		else {
			append( (byte) ( value >> 24 ) );
			append( (byte) ( value >> 16 ) );
			append( (byte) ( value >> 8 ) );
			append( (byte) value );
		}
	}

	public void putUnsignedInt( long value ) {
		if ( "LITTLE_ENDIAN".equals(order) ) {
			append( (byte) ( 0xff & ( value ) ) );
			append( (byte) ( ( 0xff00 & ( value ) ) >> 8 ) );
			append( (byte) ( ( 0xff0000 & ( value ) ) >> 16 ) );
			append( (byte) ( ( 0xff000000 & ( value ) ) >> 24 ) );

		} else {
			append( (byte) ( ( 0xff000000 & ( value ) ) >> 24 ) );
			append( (byte) ( ( 0xff0000 & ( value ) ) >> 16 ) );
			append( (byte) ( ( 0xff00 & ( value ) ) >> 8 ) );
			append( (byte) ( 0xff & ( value )) );
		}
	}

	public void putLong( long value ) {
		if ( "LITTLE_ENDIAN".equals(order) ) {
			append( (byte) value );
			append( (byte) ( value >> 8 ) );
			append( (byte) ( value >> 16 ) );
			append( (byte) ( value >> 24 ) );
			append( (byte) ( value >> 32 ) );
			append( (byte) ( value >> 40 ) );
			append( (byte) ( value >> 48 ) );
			append( (byte) ( value >> 56 ) );
		}
		else {
			append( (byte) ( value >> 56 ) );
			append( (byte) ( value >> 48 ) );
			append( (byte) ( value >> 40 ) );
			append( (byte) ( value >> 32 ) );
			append( (byte) ( value >> 24 ) );
			append( (byte) ( value >> 16 ) );
			append( (byte) ( value >> 8 ) );
			append( (byte) value );
		}
	}

	public void putDouble( double value ) {
		putLong( Double.doubleToLongBits( value ) );
	}

	public void append(byte b) {
		if (position == buf.length)	grow(1);
		buf[position++] = b;
	}

	public void append(byte[] b) {
		if( b == null ) throw new IllegalArgumentException("bytes is null");
		append( b, 0, b.length);
	}

	public void append(byte[] b, int offset, int length) {
		if( b == null ) throw new IllegalArgumentException( "bytes is null" );
		if( offset > b.length || offset < 0 ) throw new IllegalArgumentException( "WireBuffer.append.pos is invalid !" );
		if( length > b.length || length < 0 ) throw new IllegalArgumentException( "WireBuffer.append.length is invalid !" );

		if(position + length > buf.length) {
			grow( position + length - buf.length );
			append( b, offset, length );
		} else {
			System.arraycopy( b, offset, buf, position, length );
			position += length;
		}
	}

	public byte getByteAt( int index ){
		return buf[index];
	}

	public byte[] getBytesAt(int index, int length) {
		byte[] b = new byte[length];
		System.arraycopy( buf, index, b, 0, length );

		return b;
	}

	public void getBytesAt( int index, byte[] destByte, int off, int length ) {
		if( destByte == null ) throw new IllegalArgumentException( new String( "WireBuffer.getBytesAt.destByte.null" ) );
		if( index > position ) throw new IllegalArgumentException( "WireBuffer.index.outOfBounds" );
		if( index + length > position ) throw new IllegalArgumentException( "WireBuffer.index.outOfBounds" );
		System.arraycopy( buf, index, destByte, off, length );
	}

	public void getBytesAt( int index, byte[] destByte ) {
		if( destByte == null ) throw new IllegalArgumentException( new String( "WireBuffer.getBytesAt.destByte.null" ) );
		if( index + destByte.length > position ) throw new IllegalArgumentException( "WireBuffer.index.outOfBounds" );
		System.arraycopy( buf, index, destByte, 0, destByte.length );
	}

	public void setByteAt(int index, byte b) {
		buf[index] = b;
	}

	public void setBytesAt( int index, byte[] sourceByte, int off, int length ) {
		if( sourceByte == null ) throw new IllegalArgumentException( new String( "WireBuffer.sourceByte.null" ) );
		if( index < 0 || index > buf.length ) throw new IllegalArgumentException( "WireBuffer.index.outOfBounds" );
		if( index + length > position ) throw new IllegalArgumentException( "WireBuffer.index.outOfBounds" );

		for( int i = 0; i < length; i++ ) {
			buf[index+i] = sourceByte[off+i];
		}
	}

	public void setBytesAt( int index, byte[] sourceByte ) {
		if( sourceByte == null ) throw new IllegalArgumentException( new String( "WireBuffer.sourceByte.null" ) );
		setBytesAt( index, sourceByte, 0, sourceByte.length );
	}

	public void remove(int from) {
		remove(from, 1);
	}

	public void remove(int from, int length) {
		if (from >= this.position()) throw new IllegalArgumentException("fromIndex >= buffer's position!");
		if (from < 0) throw new IllegalArgumentException("fromIndex < 0!");
		if (length <= 0) throw new IllegalArgumentException("length <= 0");

		int size = this.position()-length;
		byte[] byteRet = new byte[size];

		System.arraycopy( buf, 0, byteRet, 0, from );
		System.arraycopy( buf, from+length, byteRet, from, size-from );
		this.position = this.position-length;
		buf = byteRet;
	}

	public byte[] toBytes() {
		byte[] b = new byte[position];
		System.arraycopy(buf, 0, b, 0, position);
		return b;
	}

	public void clear() {
		position = 0;
	}
	
	public String toHexString() {
		String string = null;
		StringBuffer buffer = new StringBuffer();
		byte[] temp = this.toBytes();
		if (temp != null && temp.length > 0) {
			for (int i = 0; i < temp.length; i++) {
				string = Integer.toHexString(temp[i] & 0xFF);
				if (string.length() < 2) {
					buffer.append(0);
				}
				buffer.append(string);
				buffer.append(" ");
				if (((i + 1) % 8 == 0) && ((i + 1) % 16 != 0)) {
					buffer.append("  ");
				}
				if (((i + 1) % 16 == 0)) {
					buffer.append("\n");
				}
			}
		} else {
			return null;
		}
		return buffer.toString();
	}
}
