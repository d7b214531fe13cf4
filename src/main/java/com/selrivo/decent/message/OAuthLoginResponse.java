package com.selrivo.decent.message;

public class OAuthLoginResponse extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public OAuthLoginResponse(){
		this.number = 1705;
		this.header = new ResponseHeader();
        this.header.cmdNum = 1705;
		this.body = new OAuthLoginRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader)this.header;
	}

	public OAuthLoginRespBody body() {
		return (OAuthLoginRespBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, user_id as an unsigned 32-bit value, then user_account,
	 * token and ext, each as a 4-byte length plus bytes.
	 */
	public class OAuthLoginRespBody implements MessageBody{

		public long  user_id; 		//用户id
		public String  user_account; 		//string	用户账号
		public String  token;
		public String  ext;

		public int readBytes(PacketBuffer buf) {
			try{
				int bodyLen = (int)buf.getUnsignedInt();
				if(4 == bodyLen){
					return 4;
				}
				int readLen = 4;
				// user_id is unsigned 32-bit and held in a long, in the range 0 to 4294967295.
				this.user_id = buf.getUnsignedInt();
				readLen = readLen + 4;

				if(readLen == bodyLen){
					return readLen;
				}
				int lenUser_account = (int)buf.getUnsignedInt();
                this.user_account = "";
                if(lenUser_account > 0){
                    if((long)readLen + 4 + lenUser_account > bodyLen){
                        return -1;
                    }
                    byte[] dstUser_account = new byte[lenUser_account];
                    buf.getBytes(dstUser_account);
                    // Decoded with the platform default charset, the same one getBytes uses in
                    // writeBytes, so both ends must share it.
                    this.user_account = new String(dstUser_account);
                    readLen = readLen + 4 + lenUser_account;
                }else{
                    readLen = readLen + 4;
                }

                if(readLen == bodyLen){
					return readLen;
				}
				int lenToken = (int)buf.getUnsignedInt();
                this.token = "";
                if(lenToken > 0){
                    if((long)readLen + 4 + lenToken > bodyLen){
                        return -1;
                    }
                    byte[] dstToken = new byte[lenToken];
                    buf.getBytes(dstToken);
                    this.token = new String(dstToken);
                    readLen = readLen + 4 + lenToken;
                }else{
                    readLen = readLen + 4;
                }

                if(readLen == bodyLen){
					return readLen;
				}
				int lenExt = (int)buf.getUnsignedInt();
                this.ext = "";
                if(lenExt > 0){
                    if((long)readLen + 4 + lenExt > bodyLen){
                        return -1;
                    }
                    byte[] dstExt = new byte[lenExt];
                    buf.getBytes(dstExt);
                    this.ext = new String(dstExt);
                    readLen = readLen + 4 + lenExt;
                }else{
                    readLen = readLen + 4;
                }

                // A larger declared total means a sender with more fields; the rest is skipped. A
                // count beyond the total means the lengths disagree, and the read fails.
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

				buf.putUnsignedInt(this.user_id);
				writeLen += 4;

				// user_account, token and ext must be non-null; a null throws and writeBytes
				// returns -1.
				byte[] dstUser_account = this.user_account.getBytes();
                buf.putUnsignedInt(dstUser_account.length);
                buf.putBytes(dstUser_account);

                writeLen += 4;
                writeLen += dstUser_account.length;
				byte[] dstToken = this.token.getBytes();
                buf.putUnsignedInt(dstToken.length);
                buf.putBytes(dstToken);

                writeLen += 4;
                writeLen += dstToken.length;
				byte[] dstExt = this.ext.getBytes();
                buf.putUnsignedInt(dstExt.length);
                buf.putBytes(dstExt);

                writeLen += 4;
                writeLen += dstExt.length;
				// With user_id set and all strings empty, the total is 4 + 4 + 3*4 = 20.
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
