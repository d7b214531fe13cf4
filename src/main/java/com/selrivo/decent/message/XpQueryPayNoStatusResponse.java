package com.selrivo.decent.message;

public class XpQueryPayNoStatusResponse extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public XpQueryPayNoStatusResponse(){
		this.number = 2015;
		this.header = new ResponseHeader();
        this.header.cmdNum = 2015;
		this.body = new XP_QueryPayNoStatusRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader)this.header;
	}

	public XP_QueryPayNoStatusRespBody body() {
		return (XP_QueryPayNoStatusRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length that counts itself, then status as a 4-byte length
	 * followed by its bytes.
	 */
	public class XP_QueryPayNoStatusRespBody implements MessageBody{

		public String  status; 		//string  状态

		public int readBytes(PacketBuffer buf) {
			try{
				int bodyLen = (int)buf.getUnsignedInt();
				// A declared length of 4 means an empty body, and status keeps its earlier value.
				if(4 == bodyLen){
					return 4;
				}
				int readLen = 4;
				int lenStatus = (int)buf.getUnsignedInt();
                this.status = "";
                if(lenStatus > 0){
                    // The sum is widened to long so a large string length cannot wrap past the
                    // declared total.
                    if((long)readLen + 4 + lenStatus > bodyLen){
                        return -1;
                    }
                    byte[] dstStatus = new byte[lenStatus];
                    buf.getBytes(dstStatus);
                    this.status = new String(dstStatus);
                    readLen = readLen + 4 + lenStatus;
                }else{
                    readLen = readLen + 4;
                }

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

				byte[] dstStatus = this.status.getBytes();
                buf.putUnsignedInt(dstStatus.length);
                buf.putBytes(dstStatus);

                writeLen += 4;
                writeLen += dstStatus.length;
				
				int bodyEndPos = buf.position();
				buf.resetPosition(bodyBeginPos);
				// For status "OK" the patched length is 4 + 4 + 2 = 10.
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
