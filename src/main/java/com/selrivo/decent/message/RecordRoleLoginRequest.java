package com.selrivo.decent.message;

/**
 * Message 1960: a RequestHeader header whose cmdNum must equal number, carrying a role-login
 * request body.
 */
public class RecordRoleLoginRequest extends NetMessage {

	public RecordRoleLoginRequest() {
		number = 1960;
		header = new RequestHeader();
		((RequestHeader) header).cmdNum = 1960;
		body = new RecordRoleLoginReqBody();
	}

	@Override
    public RequestHeader header() {
		return (RequestHeader)header;
	}

	@Override
    public RecordRoleLoginReqBody body() {
		return (RecordRoleLoginReqBody)body;
	}
	
	/**
	 * Wire layout: a 4-byte total length that counts itself, a 4-byte user_id, length-prefixed
	 * group_id and role_id, device_info, version_info, then length-prefixed group_name and
	 * role_name.
	 */
	public class RecordRoleLoginReqBody implements MessageBody {

		public long user_id;
		public String group_id;
		public String role_id;
		public DeviceInfo device_info;
		public VersionInfo version_info;
		/* rn optional start */
		public String group_name;
		public String role_name;
		/* rn optional end */
		
		
		public RecordRoleLoginReqBody(){
			device_info = new DeviceInfo();
			version_info = new VersionInfo();
		}
		
		@Override
		public int readBytes(PacketBuffer buf){
			try {
				// totalLen includes its own 4 bytes, so 4 means an empty body and 8 means only
				// user_id; later fields keep their previous values.
				int totalLen = (int)buf.getUnsignedInt();
				
				if( 4 == totalLen ){
					return 4;
				}
				
				user_id = buf.getUnsignedInt();

				if( 8 == totalLen ){
					return 8;
				}
				
				int count = 8;
				
				// Width of each string's length prefix.
				int U8Property = 4;
				
				int size = (int) buf.getUnsignedInt();
				group_id = "";
				if( size > 0 ){
					// Rejects a string running past the declared total. Widening to long before
					// subtracting keeps the bound from wrapping.
					if( size > (long) totalLen - count - U8Property ){
						return -1;
					}
					byte[] propertyBytes = new byte[size];
					buf.getBytes(propertyBytes);
					group_id = new String(propertyBytes);
					
					count += size;
				}
				
				// The prefix is counted after the bytes. Example: group_id "abc" with totalLen 15
				// gives 8 + 3 + 4 = 15 and returns here.
				count += U8Property;
				if(count == totalLen ){
					return count;
				}
				
				size = (int) buf.getUnsignedInt();
				role_id = "";

				if( size > 0 ){
					if( size > (long) totalLen - count - U8Property ){
						return -1;
					}
					byte[] propertyBytes = new byte[size];
					buf.getBytes(propertyBytes);
					role_id = new String(propertyBytes);
					count += size;
				}
				
				count += U8Property;
				if(count == totalLen ){
					return count;
				}

				device_info = new DeviceInfo();
				// Nested readers return the bytes consumed, or -1.
				size = device_info.readBytes(buf);
				if (size == -1) {
					return -1;
				}
				
				count += size;
				
				if(count == totalLen ){
					return count;
				}
				
				version_info = new VersionInfo();
				size = version_info.readBytes(buf);
				if (size == -1) {
					return -1;
				}
				
				count += size;
				
				if(count == totalLen ){
					return count;
				}
				
				size = (int) buf.getUnsignedInt();
				group_name = "";
				if( size > 0 ){
					if( size > (long) totalLen - count - U8Property ){
						return -1;
					}
					byte[] arrString = new byte[size];
					buf.getBytes(arrString);
					group_name = new String(arrString);
					count += size;
					
				}
				count += U8Property;
				if (count == totalLen) {
					return count;
				}
				
				size = (int) buf.getUnsignedInt();
				role_name = "";
				if( size > 0 ){
					if( size > (long) totalLen - count - U8Property ){
						return -1;
					}
					byte[] arrString = new byte[size];
					buf.getBytes(arrString);
					role_name = new String(arrString);
					count += size;
					
				}
				count += U8Property;
				if (count == totalLen) {
					return count;
				}
				
				// Bytes past the known fields are skipped so the buffer ends at the body's end; a
				// count beyond totalLen means inconsistent lengths.
				if(count > totalLen ){
					return -1;
				}
				else{
					buf.resetPosition(buf.position() + totalLen - count );
				}
				return totalLen;

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(PacketBuffer buf) {

			try {
				int totalLenPos = buf.position();
				// Placeholder for the total length, patched once the body size is known.
				buf.putInt(0);
				
				int len = 0;
				len += 4;
				buf.putUnsignedInt(user_id);
				len += 4;
				byte[] byte_str;
				// group_id and role_id must be non-null here; a null raises an exception and the
				// method returns -1. The optional group_name and role_name go as "" when null.
				byte_str = group_id.getBytes();
				buf.putUnsignedInt(byte_str.length);
				buf.putBytes(byte_str);
				len += 4 + byte_str.length;
				byte_str = role_id.getBytes();
				buf.putUnsignedInt(byte_str.length);
				buf.putBytes(byte_str);
				len += 4 + byte_str.length;
				
				int deviceinfoLen = device_info.writeBytes(buf);
				if ( deviceinfoLen == -1 ) {
					return -1; 
				}
				len += deviceinfoLen;
				
				int verInfoLen = version_info.writeBytes(buf);
				if ( verInfoLen == -1 ) {
					return -1; 
				}
				len += verInfoLen;
				
				byte_str = group_name == null ? new byte[0] : group_name.getBytes();
				buf.putUnsignedInt(byte_str.length);
				buf.putBytes(byte_str);
				len += 4 + byte_str.length;
				
				byte_str = role_name == null ? new byte[0] : role_name.getBytes();
				buf.putUnsignedInt(byte_str.length);
				buf.putBytes(byte_str);
				len += 4 + byte_str.length;				
				
				// Seek back to write the real length, then return to the end so later writes
				// append.
				int tempPos = buf.position();
				buf.resetPosition(totalLenPos);
				buf.putUnsignedInt(len);
				buf.resetPosition(tempPos);
				
				return len;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
						
		}
	}

}
