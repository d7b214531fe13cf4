package com.selrivo.decent.message;

public class LoginRequest extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public LoginRequest(){
		this.number = 1712;
		this.header = new RequestHeader();
        this.header.cmdNum = 1712;
		this.body = new LoginReqBody();
	}

	public RequestHeader header() {
		return (RequestHeader)this.header;
	}

	public LoginReqBody body() {
		return (LoginReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, then account, password and auth_key, each as a 4-byte
	 * length plus bytes. Next come device_info and version_info, each with its own length prefix,
	 * and last delay_ms as an unsigned 32-bit value.
	 */
	public class LoginReqBody implements MessageBody{

		public String  account; 		//string  登录用户名
		public String  password;
		public String  auth_key;
		public DeviceInfo  device_info;
		public VersionInfo  version_info;
		public long  delay_ms;

        /**
         * The nested objects exist from the start, so writeBytes can serialize them without any
         * setup. The string fields start null and must be set first, or writeBytes returns -1.
         */
        public LoginReqBody(){
            this.device_info = new DeviceInfo();
            this.version_info = new VersionInfo();
        }

		public int readBytes(PacketBuffer buf) {
			try{
				int bodyLen = (int)buf.getUnsignedInt();
				if(4 == bodyLen){
					return 4;
				}
				int readLen = 4;
				int lenAccount = (int)buf.getUnsignedInt();
                this.account = "";
                if(lenAccount > 0){
                    if((long)readLen + 4 + lenAccount > bodyLen){
                        return -1;
                    }
                    byte[] dstAccount = new byte[lenAccount];
                    buf.getBytes(dstAccount);
                    this.account = new String(dstAccount);
                    readLen = readLen + 4 + lenAccount;
                }else{
                    readLen = readLen + 4;
                }

                // Each check lets a shorter body, from a sender with fewer fields, end the read
                // here. Fields after that point keep their previous values.
                if(readLen == bodyLen){
					return readLen;
				}
				int lenPassword = (int)buf.getUnsignedInt();
                this.password = "";
                if(lenPassword > 0){
                    if((long)readLen + 4 + lenPassword > bodyLen){
                        return -1;
                    }
                    byte[] dstPassword = new byte[lenPassword];
                    buf.getBytes(dstPassword);
                    this.password = new String(dstPassword);
                    readLen = readLen + 4 + lenPassword;
                }else{
                    readLen = readLen + 4;
                }

                if(readLen == bodyLen){
					return readLen;
				}
				int lenAuth_key = (int)buf.getUnsignedInt();
                this.auth_key = "";
                if(lenAuth_key > 0){
                    if((long)readLen + 4 + lenAuth_key > bodyLen){
                        return -1;
                    }
                    byte[] dstAuth_key = new byte[lenAuth_key];
                    buf.getBytes(dstAuth_key);
                    this.auth_key = new String(dstAuth_key);
                    readLen = readLen + 4 + lenAuth_key;
                }else{
                    readLen = readLen + 4;
                }

                if(readLen == bodyLen){
					return readLen;
				}
				// A fresh instance keeps values from an earlier read out of this one. Its count
				// includes its own length prefix, and -1 from it fails the whole body.
				this.device_info = new DeviceInfo();
				int lenDevice_info = this.device_info.readBytes(buf);
				if(lenDevice_info == -1){
					return -1;
				}
				readLen = readLen + lenDevice_info;

				if(readLen == bodyLen){
					return readLen;
				}
				this.version_info = new VersionInfo();
				int lenVersion_info = this.version_info.readBytes(buf);
				if(lenVersion_info == -1){
					return -1;
				}
				readLen = readLen + lenVersion_info;

				if(readLen == bodyLen){
					return readLen;
				}
				// Read into a long so the full unsigned range, 0 to 4294967295, fits.
				this.delay_ms = buf.getUnsignedInt();
				readLen = readLen + 4;

				// A count past bodyLen fails the body; bytes past delay_ms are skipped.
				if(readLen > bodyLen){
					return -1;
				}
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

				byte[] dstAccount = this.account.getBytes();
                buf.putUnsignedInt(dstAccount.length);
                buf.putBytes(dstAccount);
                writeLen += 4;
                writeLen += dstAccount.length;

				byte[] dstPassword = this.password.getBytes();
                buf.putUnsignedInt(dstPassword.length);
                buf.putBytes(dstPassword);
                writeLen += 4;
                writeLen += dstPassword.length;

				byte[] dstAuth_key = this.auth_key.getBytes();
                buf.putUnsignedInt(dstAuth_key.length);
                buf.putBytes(dstAuth_key);
                writeLen += 4;
                writeLen += dstAuth_key.length;

				int written_device_info = this.device_info.writeBytes(buf);
				if(written_device_info == -1){
					return -1;
				}
				writeLen = writeLen + written_device_info;

				int written_version_info = this.version_info.writeBytes(buf);
				if(written_version_info == -1){
					return -1;
				}
				writeLen = writeLen + written_version_info;

				buf.putUnsignedInt(this.delay_ms);
				writeLen += 4;

				// With empty strings and nested sizes d and v, the total is 4 + 3*4 + d + v + 4 =
				// 20 + d + v.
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
