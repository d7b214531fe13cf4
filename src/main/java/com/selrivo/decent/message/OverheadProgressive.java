package com.selrivo.decent.message;

public class OverheadProgressive extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public OverheadProgressive(){
		this.number = 2015;
		this.header = new ShipmentGenuine();
        this.header.cmdNum = 2015;
		this.body = new XP_QueryPayNoStatusRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine)this.header;
	}

	public XP_QueryPayNoStatusRespBody body() {
		return (XP_QueryPayNoStatusRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length that counts itself, then status as a 4-byte length
	 * followed by its bytes.
	 */
	public class XP_QueryPayNoStatusRespBody implements RectifyLure{

		public String  status; 		//string  状态

		public int readBytes(LimpCasual buf) {
			try{
				int limpLenMsg = (int)buf.getUnsignedInt();
				// A declared length of 4 means an empty body, and status keeps its earlier value.
				if(4 == limpLenMsg){
					return 4;
				}
				int limpAll = 4;
				int limpLenStatus = (int)buf.getUnsignedInt();
                this.status = "";
                if(limpLenStatus > 0){
                    // The sum is widened to long so a large string length cannot wrap past the
                    // declared total.
                    if((long)limpAll + 4 + limpLenStatus > limpLenMsg){
                        return -1;
                    }
                    byte[] dstStatus = new byte[limpLenStatus];
                    buf.getBytes(dstStatus);
                    this.status = new String(dstStatus);
                    limpAll = limpAll + 4 + limpLenStatus;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                if(limpAll == limpLenMsg){
                    return limpAll;
                }else if(limpAll > limpLenMsg){
                    return -1;
                }
                // skip trailing fields this version does not know
                buf.resetPosition(buf.position() + limpLenMsg - limpAll);
                return limpLenMsg;

            }catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		public int writeBytes(LimpCasual buf) {
			try{
				int bodyBeginPos = buf.position();
				int limpAllMsg = 0;
				// length placeholder, patched once the body is written
				int limpLenMsg = 0;
				buf.putInt(limpLenMsg);
				limpAllMsg += 4;

				byte[] dstStatus = this.status.getBytes();
                buf.putUnsignedInt(dstStatus.length);
                buf.putBytes(dstStatus);

                limpAllMsg += 4;
                limpAllMsg += dstStatus.length;
				
				int bodyEndPos = buf.position();
				buf.resetPosition(bodyBeginPos);
				// For status "OK" the patched length is 4 + 4 + 2 = 10.
				buf.putUnsignedInt(limpAllMsg);
				buf.resetPosition(bodyEndPos);
				return limpAllMsg;
			}catch (Exception e){
				e.printStackTrace();
				return -1;
			}
		}
	}
}
