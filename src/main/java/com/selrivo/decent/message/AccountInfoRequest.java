package com.selrivo.decent.message;

public class AccountInfoRequest extends NetMessage {

	public AccountInfoRequest() {
		number = 1732;
		header = new RequestHeader();
		((RequestHeader) header).cmdNum = 1732;
		body = new AccountInfoReqBody();
	}

	@Override
    public RequestHeader header() {
		return (RequestHeader)header;
	}

	@Override
    public AccountInfoReqBody body() {
		return (AccountInfoReqBody)body;
	}
	
	// uid, UID
	public class AccountInfoReqBody implements MessageBody {

		public long user_id;
		
		
		@Override
		public int readBytes(PacketBuffer buf){
			try {
				// totalLen counts its own 4 bytes, so 4 means no user_id. Any other value reads
				// user_id and returns 8.
				int totalLen = (int)buf.getUnsignedInt();
				if( 4 == totalLen ){
					return 4;
				}
				user_id = buf.getUnsignedInt();

				return 8;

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
				buf.putUnsignedInt(user_id);
				int tempPos = buf.position();
				buf.resetPosition(totalLenPos);
				// Fixed size: the 4-byte length plus the 4-byte user_id.
				buf.putUnsignedInt(8);
				buf.resetPosition(tempPos);
				return 8;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}

}
