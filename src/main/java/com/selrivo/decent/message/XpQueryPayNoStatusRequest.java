package com.selrivo.decent.message;

public class XpQueryPayNoStatusRequest extends NetMessage {

	public XpQueryPayNoStatusRequest() {
		number = 2014;
		header = new RequestHeader();
		((RequestHeader) header).cmdNum = 2014;
		body = new XP_QueryPayNoStatusReqBody();
	}

	@Override
    public RequestHeader header() {
		return (RequestHeader)header;
	}

	@Override
    public XP_QueryPayNoStatusReqBody body() {
		return (XP_QueryPayNoStatusReqBody)body;
	}
	
	/**
	 * Message 2014 body: a 4-byte total length that counts itself, then a length-prefixed pay_no.
	 */
	public class XP_QueryPayNoStatusReqBody implements MessageBody {

		
		public String pay_no;
		
		@Override
		public int readBytes(PacketBuffer buf){
			try {
				
				int totalLen = (int) buf.getUnsignedInt();
				// 4 means an empty body; pay_no is left as it was.
				if( 4 == totalLen ){
					return 4;
				}
				
				int count = 4;
				
				int U8Property = 4;
				
				int size = (int) buf.getUnsignedInt();
				
				pay_no = "";
				if( size > 0 ){
					if( size > (long) totalLen - count - U8Property ){
						return -1;
					}
					byte[] propertyBytes = new byte[size];
					buf.getBytes(propertyBytes);
					pay_no = new String(propertyBytes);
					count += size;
				}
				
				// Example: pay_no "P1" with totalLen 10 gives 4 + 2 + 4 = 10.
				count += U8Property;
				if(count == totalLen ){
					return count;
				}
				
				if(count > totalLen ){
					return -1;
				}
				else{
					// Bytes past pay_no are skipped so the buffer ends at the body's end.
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
				buf.putInt(0);
				
				int len = 0;
				len += 4;
				byte[] byte_str = pay_no.getBytes();
				buf.putUnsignedInt(byte_str.length);
				buf.putBytes(byte_str);
				len += 4 + byte_str.length;
				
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
