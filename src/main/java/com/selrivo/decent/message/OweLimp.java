package com.selrivo.decent.message;

public class OweLimp extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public OweLimp(){
		this.number = 1705;
		this.header = new ShipmentGenuine();
        this.header.cmdNum = 1705;
		this.body = new OAuthLoginRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine)this.header;
	}

	public OAuthLoginRespBody body() {
		return (OAuthLoginRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, user_id as an unsigned 32-bit value, then user_account,
	 * token and ext, each as a 4-byte length plus bytes.
	 */
	public class OAuthLoginRespBody implements RectifyLure{

		public long  user_id; 		//用户id
		public String  user_account; 		//string	用户账号
		public String  token;
		public String  ext;

		public int readBytes(LimpCasual buf) {
			try{
				int limpLenMsg = (int)buf.getUnsignedInt();
				if(4 == limpLenMsg){
					return 4;
				}
				int limpAll = 4;
				// user_id is unsigned 32-bit and held in a long, in the range 0 to 4294967295.
				this.user_id = buf.getUnsignedInt();
				limpAll = limpAll + 4;

				if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenUser_account = (int)buf.getUnsignedInt();
                this.user_account = "";
                if(limpLenUser_account > 0){
                    if((long)limpAll + 4 + limpLenUser_account > limpLenMsg){
                        return -1;
                    }
                    byte[] dstUser_account = new byte[limpLenUser_account];
                    buf.getBytes(dstUser_account);
                    // Decoded with the platform default charset, the same one getBytes uses in
                    // writeBytes, so both ends must share it.
                    this.user_account = new String(dstUser_account);
                    limpAll = limpAll + 4 + limpLenUser_account;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenToken = (int)buf.getUnsignedInt();
                this.token = "";
                if(limpLenToken > 0){
                    if((long)limpAll + 4 + limpLenToken > limpLenMsg){
                        return -1;
                    }
                    byte[] dstToken = new byte[limpLenToken];
                    buf.getBytes(dstToken);
                    this.token = new String(dstToken);
                    limpAll = limpAll + 4 + limpLenToken;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenExt = (int)buf.getUnsignedInt();
                this.ext = "";
                if(limpLenExt > 0){
                    if((long)limpAll + 4 + limpLenExt > limpLenMsg){
                        return -1;
                    }
                    byte[] dstExt = new byte[limpLenExt];
                    buf.getBytes(dstExt);
                    this.ext = new String(dstExt);
                    limpAll = limpAll + 4 + limpLenExt;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                // A larger declared total means a sender with more fields; the rest is skipped. A
                // count beyond the total means the lengths disagree, and the read fails.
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

				buf.putUnsignedInt(this.user_id);
				limpAllMsg += 4;

				// user_account, token and ext must be non-null; a null throws and writeBytes
				// returns -1.
				byte[] dstUser_account = this.user_account.getBytes();
                buf.putUnsignedInt(dstUser_account.length);
                buf.putBytes(dstUser_account);

                limpAllMsg += 4;
                limpAllMsg += dstUser_account.length;
				byte[] dstToken = this.token.getBytes();
                buf.putUnsignedInt(dstToken.length);
                buf.putBytes(dstToken);

                limpAllMsg += 4;
                limpAllMsg += dstToken.length;
				byte[] dstExt = this.ext.getBytes();
                buf.putUnsignedInt(dstExt.length);
                buf.putBytes(dstExt);

                limpAllMsg += 4;
                limpAllMsg += dstExt.length;
				// With user_id set and all strings empty, the total is 4 + 4 + 3*4 = 20.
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
