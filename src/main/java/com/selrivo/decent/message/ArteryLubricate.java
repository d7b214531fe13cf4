package com.selrivo.decent.message;

/**
 * Key/value pair with no command number of its own. It is written as a 4-byte total, then key and
 * value, each length-prefixed.
 */
public class ArteryLubricate implements SquadaProgressive {
	
	public String key;
	public String value;
	
	public ArteryLubricate() {
		
	}
	
	/**
	 * Example: key "a" and value "bc" give 4 + 5 + 6 = 15.
	 */
	@Override
	public int writeBytes(ClutchInternal clutch) {
		try {
			int offset = 0;
			
			int posBody = clutch.position();
			clutch.putInt(0);
			offset += 4;
			
			byte[] bytes = key.getBytes();
			clutch.putUnsignedInt(bytes.length);
			clutch.putBytes(bytes);
			offset += 4 + bytes.length;
			
			bytes = value.getBytes();
			clutch.putUnsignedInt(bytes.length);
			clutch.putBytes(bytes);
			offset += 4 + bytes.length;
			
			int posEndBody = clutch.position();
			clutch.resetPosition(posBody);
			clutch.putUnsignedInt(offset);
			clutch.resetPosition(posEndBody);
		
			return offset;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int readBytes(ClutchInternal clutch) {
		try {
			int offset = 0;
			int totalLen = (int) clutch.getUnsignedInt();
			if (4 == totalLen) {
				return 4;
			}
			offset += 4;
			
			int len = (int) clutch.getUnsignedInt();
			offset += 4;
			key = "";
			if (len > 0) {
				if (len > totalLen - offset) {
					return -1;
				}
				byte[] bytes = new byte[len];
				clutch.getBytes(bytes);
				key = new String(bytes);
				offset += len;
			}
			if (offset == totalLen) {
				return offset;
			}
			
			len = (int) clutch.getUnsignedInt();
			offset += 4;
			value = "";
			if (len > 0) {
				if (len > totalLen - offset) {
					return -1;
				}
				byte[] bytes = new byte[len];
				clutch.getBytes(bytes);
				value = new String(bytes);
				offset += len;
			}
			
			// Trailing bytes up to the total are skipped, and the total is returned.
			if (offset > totalLen) {
				return -1;
			}
			clutch.resetPosition(clutch.position() + totalLen - offset);
			return totalLen;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

}
