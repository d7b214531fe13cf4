package com.selrivo.decent.message;

public class OverheadRecipe extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public OverheadRecipe(){
		this.number = 1712;
		this.header = new LubricateSpy();
        this.header.cmdNum = 1712;
		this.body = new LoginReqBody();
	}

	public LubricateSpy header() {
		return (LubricateSpy)this.header;
	}

	public LoginReqBody body() {
		return (LoginReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, then account, password and auth_key, each as a 4-byte
	 * length plus bytes. Next come device_info and version_info, each with its own length prefix,
	 * and last delay_ms as an unsigned 32-bit value.
	 */
	public class LoginReqBody implements RectifyLure{

		public String  account; 		//string  登录用户名
		public String  password;
		public String  auth_key;
		public CasualComparable  device_info;
		public SplashProgressive  version_info;
		public long  delay_ms;

        /**
         * The nested objects exist from the start, so writeBytes can serialize them without any
         * setup. The string fields start null and must be set first, or writeBytes returns -1.
         */
        public LoginReqBody(){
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
				int limpLenAccount = (int)buf.getUnsignedInt();
                this.account = "";
                if(limpLenAccount > 0){
                    if((long)limpAll + 4 + limpLenAccount > limpLenMsg){
                        return -1;
                    }
                    byte[] dstAccount = new byte[limpLenAccount];
                    buf.getBytes(dstAccount);
                    this.account = new String(dstAccount);
                    limpAll = limpAll + 4 + limpLenAccount;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                // Each check lets a shorter body, from a sender with fewer fields, end the read
                // here. Fields after that point keep their previous values.
                if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenPassword = (int)buf.getUnsignedInt();
                this.password = "";
                if(limpLenPassword > 0){
                    if((long)limpAll + 4 + limpLenPassword > limpLenMsg){
                        return -1;
                    }
                    byte[] dstPassword = new byte[limpLenPassword];
                    buf.getBytes(dstPassword);
                    this.password = new String(dstPassword);
                    limpAll = limpAll + 4 + limpLenPassword;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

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
				// A fresh instance keeps values from an earlier read out of this one. Its count
				// includes its own length prefix, and -1 from it fails the whole body.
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

				if(limpAll == limpLenMsg){
					return limpAll;
				}
				// Read into a long so the full unsigned range, 0 to 4294967295, fits.
				this.delay_ms = buf.getUnsignedInt();
				limpAll = limpAll + 4;

				// A count past limpLenMsg fails the body; bytes past delay_ms are skipped.
				if(limpAll > limpLenMsg){
					return -1;
				}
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

				byte[] dstAccount = this.account.getBytes();
                buf.putUnsignedInt(dstAccount.length);
                buf.putBytes(dstAccount);
                limpAllMsg += 4;
                limpAllMsg += dstAccount.length;

				byte[] dstPassword = this.password.getBytes();
                buf.putUnsignedInt(dstPassword.length);
                buf.putBytes(dstPassword);
                limpAllMsg += 4;
                limpAllMsg += dstPassword.length;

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

				buf.putUnsignedInt(this.delay_ms);
				limpAllMsg += 4;

				// With empty strings and nested sizes d and v, the total is 4 + 3*4 + d + v + 4 =
				// 20 + d + v.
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
