package com.selrivo.decent.message;

public class OAuthInfoResponse extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public OAuthInfoResponse(){
		this.number = 1735;
		this.header = new ResponseHeader();
        this.header.cmdNum = 1735;
		this.body = new OAuthInfoRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader)this.header;
	}

	public OAuthInfoRespBody body() {
		return (OAuthInfoRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length plus two one-byte flags, 6 bytes when both are present.
	 */
	public class OAuthInfoRespBody implements MessageBody{

		public boolean  is_register_device;
		public boolean  is_register_oauth;

		public int readBytes(PacketBuffer buf) {
			try{
				int bodyLen = (int)buf.getUnsignedInt();
				if(4 == bodyLen){
					return 4;
				}
				int readLen = 4;
				this.is_register_device = buf.getBoolean();
				readLen = readLen + 1;
				// A declared length of 5 carries only the first flag; the second keeps its earlier
				// value.
				if(readLen == bodyLen){
					return readLen;
				}
				this.is_register_oauth = buf.getBoolean();
				readLen = readLen + 1;
				if(readLen == bodyLen){
					return readLen;
				}else if(readLen > bodyLen){
					return -1;
				}
				// skip trailing fields this version does not know
				buf.resetPosition(buf.position() + bodyLen - readLen);
				return bodyLen;
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		public int writeBytes(PacketBuffer buf) {
			try{
				int bodyBeginPos = buf.position();
				int writeLen = 0;
				// length placeholder, patched once the body is written
				int bodyLen = 0;
				buf.putInt(bodyLen);
				writeLen += 4;
				buf.putBoolean(this.is_register_device);
				writeLen += 1;

				buf.putBoolean(this.is_register_oauth);
				writeLen += 1;
				int bodyEndPos = buf.position();
				buf.resetPosition(bodyBeginPos);
				buf.putUnsignedInt(writeLen);
				buf.resetPosition(bodyEndPos);
				return writeLen;
			}catch (Exception e){
				e.printStackTrace();
				return -1;
			}
		}
	}
}
