package com.selrivo.decent.message;

public class PremierPremier extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public PremierPremier(){
		this.number = 1798;
		this.header = new LubricateSpy();
        this.header.cmdNum = 1798;
		this.body = new QueryIsEnableLocalPayReqBody();
	}

	public LubricateSpy header() {
		return (LubricateSpy)this.header;
	}

	public QueryIsEnableLocalPayReqBody body() {
		return (QueryIsEnableLocalPayReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, code as a length-prefixed string, is_wifi as one byte
	 * and auth_key as a length-prefixed string. After them come device_info and version_info, each
	 * with its own length prefix.
	 */
	public class QueryIsEnableLocalPayReqBody implements RectifyLure{

		public String  code;
		public boolean  is_wifi; 		//是否正使用wifi
		public String  auth_key;
		public CasualComparable  device_info;
		public SplashProgressive  version_info;

        /**
         * The nested objects exist from the start. code and auth_key start null and must be set
         * before writeBytes, or it returns -1.
         */
        public QueryIsEnableLocalPayReqBody(){
            this.device_info = new CasualComparable();
            this.version_info = new SplashProgressive();
        }

		public int readBytes(LimpCasual buf) {
			try{
				int limpLenMsg = (int)buf.getUnsignedInt();
				if(4 == limpLenMsg){
					return 4;
				}
				int limpAll = 4;
				int limpLenCode = (int)buf.getUnsignedInt();
				this.code = "";
				if(limpLenCode > 0){
					if((long)limpAll + 4 + limpLenCode > limpLenMsg){
						return -1;
					}
					byte[] dstCode = new byte[limpLenCode];
					buf.getBytes(dstCode);
					this.code = new String(dstCode);
					limpAll = limpAll + 4 + limpLenCode;
				}else{
					limpAll = limpAll + 4 + 0;
				}

				// Each check lets a shorter body end the read here. Fields after that point keep
				// their previous values.
				if(limpAll == limpLenMsg){
					return limpAll;
				}
				// The flag occupies one byte, matching the count of 1.
				this.is_wifi = buf.getBoolean();
				limpAll = limpAll + 1;
				if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenAuth_key = (int)buf.getUnsignedInt();
				this.auth_key = "";
				if(limpLenAuth_key > 0){
					if((long)limpAll + 4 + limpLenAuth_key > limpLenMsg){
						return -1;
					}
					byte[] dstAuth_key = new byte[limpLenAuth_key];
					buf.getBytes(dstAuth_key);
					this.auth_key = new String(dstAuth_key);
					limpAll = limpAll + 4 + limpLenAuth_key;
				}else{
					limpAll = limpAll + 4 + 0;
				}

				if(limpAll == limpLenMsg){
					return limpAll;
				}
				// A fresh instance keeps values from an earlier read out of this one. -1 from its
				// readBytes fails the whole body.
				this.device_info = new CasualComparable();
				int limpLendevice_info = this.device_info.readBytes(buf);
				if(limpLendevice_info == -1){
					return -1;
				}
				limpAll = limpAll + limpLendevice_info;

				if(limpAll == limpLenMsg){
					return limpAll;
				}
				this.version_info = new SplashProgressive();
				int limpLenversion_info = this.version_info.readBytes(buf);
				if(limpLenversion_info == -1){
					return -1;
				}
				limpAll = limpAll + limpLenversion_info;

				return limpAll;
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

				byte[] dstCode = this.code.getBytes();
                buf.putUnsignedInt(dstCode.length);
                buf.putBytes(dstCode);
                limpAllMsg += 4;
                limpAllMsg += dstCode.length;
				buf.putBoolean(this.is_wifi);
				limpAllMsg += 1;

				byte[] dstAuth_key = this.auth_key.getBytes();
                buf.putUnsignedInt(dstAuth_key.length);
                buf.putBytes(dstAuth_key);

                limpAllMsg += 4;
                limpAllMsg += dstAuth_key.length;
				int limpWrite_device_info = this.device_info.writeBytes(buf);
				if(limpWrite_device_info == -1){
					return -1;
				}
				limpAllMsg = limpAllMsg + limpWrite_device_info;

				int limpWrite_version_info = this.version_info.writeBytes(buf);
				if(limpWrite_version_info == -1){
					return -1;
				}
				limpAllMsg = limpAllMsg + limpWrite_version_info;
				// With empty strings and nested sizes d and v, the total is 4 + 4 + 1 + 4 + d + v
				// = 13 + d + v.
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
