package com.selrivo.decent.message;

public class PedestrianPremier extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public PedestrianPremier(){
		this.number = 1735;
		this.header = new ShipmentGenuine();
        this.header.cmdNum = 1735;
		this.body = new OAuthInfoRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine)this.header;
	}

	public OAuthInfoRespBody body() {
		return (OAuthInfoRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length plus two one-byte flags, 6 bytes when both are present.
	 */
	public class OAuthInfoRespBody implements RectifyLure{

		public boolean  is_register_device;
		public boolean  is_register_oauth;

		public int readBytes(LimpCasual buf) {
			try{
				int limpLenMsg = (int)buf.getUnsignedInt();
				if(4 == limpLenMsg){
					return 4;
				}
				int limpAll = 4;
				this.is_register_device = buf.getBoolean();
				limpAll = limpAll + 1;
				// A declared length of 5 carries only the first flag; the second keeps its earlier
				// value.
				if(limpAll == limpLenMsg){
					return limpAll;
				}
				this.is_register_oauth = buf.getBoolean();
				limpAll = limpAll + 1;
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
				buf.putBoolean(this.is_register_device);
				limpAllMsg += 1;

				buf.putBoolean(this.is_register_oauth);
				limpAllMsg += 1;
				int bodyEndPos = buf.position();
				buf.resetPosition(bodyBeginPos);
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
