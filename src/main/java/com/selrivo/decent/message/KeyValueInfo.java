package com.selrivo.decent.message;

/**
 * Key/value pair with no command number of its own. It is written as a 4-byte total, then key and
 * value, each length-prefixed.
 */
public class KeyValueInfo implements WireBody {
	
	public String key;
	public String value;
	
	public KeyValueInfo() {
		
	}
	
	/**
	 * Example: key "a" and value "bc" give 4 + 5 + 6 = 15.
	 */
	@Override
	public int writeBytes(WireBuffer buffer) {
		try {
			int offset = 0;
			
			int posBody = buffer.position();
			buffer.putInt(0);
			offset += 4;
			
			byte[] bytes = key.getBytes();
			buffer.putUnsignedInt(bytes.length);
			buffer.putBytes(bytes);
			offset += 4 + bytes.length;
			
			bytes = value.getBytes();
			buffer.putUnsignedInt(bytes.length);
			buffer.putBytes(bytes);
			offset += 4 + bytes.length;
			
			int posEndBody = buffer.position();
			buffer.resetPosition(posBody);
			buffer.putUnsignedInt(offset);
			buffer.resetPosition(posEndBody);
		
			return offset;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int readBytes(WireBuffer buffer) {
		try {
			int offset = 0;
			int totalLen = (int) buffer.getUnsignedInt();
			if (4 == totalLen) {
				return 4;
			}
			offset += 4;
			
			int len = (int) buffer.getUnsignedInt();
			offset += 4;
			key = "";
			if (len > 0) {
				if (len > totalLen - offset) {
					return -1;
				}
				byte[] bytes = new byte[len];
				buffer.getBytes(bytes);
				key = new String(bytes);
				offset += len;
			}
			if (offset == totalLen) {
				return offset;
			}
			
			len = (int) buffer.getUnsignedInt();
			offset += 4;
			value = "";
			if (len > 0) {
				if (len > totalLen - offset) {
					return -1;
				}
				byte[] bytes = new byte[len];
				buffer.getBytes(bytes);
				value = new String(bytes);
				offset += len;
			}
			
			// Trailing bytes up to the total are skipped, and the total is returned.
			if (offset > totalLen) {
				return -1;
			}
			buffer.resetPosition(buffer.position() + totalLen - offset);
			return totalLen;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

}
