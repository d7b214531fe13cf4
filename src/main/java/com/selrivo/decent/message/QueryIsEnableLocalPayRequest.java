package com.selrivo.decent.message;

public class QueryIsEnableLocalPayRequest extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public QueryIsEnableLocalPayRequest(){
		this.number = 1798;
		this.header = new RequestHeader();
        this.header.cmdNum = 1798;
		this.body = new QueryIsEnableLocalPayReqBody();
	}

	public RequestHeader header() {
		return (RequestHeader)this.header;
	}

	public QueryIsEnableLocalPayReqBody body() {
		return (QueryIsEnableLocalPayReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, code as a length-prefixed string, is_wifi as one byte
	 * and auth_key as a length-prefixed string. After them come device_info and version_info, each
	 * with its own length prefix.
	 */
	public class QueryIsEnableLocalPayReqBody implements MessageBody{

		public String  code;
		public boolean  is_wifi; 		//是否正使用wifi
		public String  auth_key;
		public DeviceInfo  device_info;
		public VersionInfo  version_info;

        /**
         * The nested objects exist from the start. code and auth_key start null and must be set
         * before writeBytes, or it returns -1.
         */
        public QueryIsEnableLocalPayReqBody(){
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
				int lenCode = (int)buf.getUnsignedInt();
				this.code = "";
				if(lenCode > 0){
					if((long)readLen + 4 + lenCode > bodyLen){
						return -1;
					}
					byte[] dstCode = new byte[lenCode];
					buf.getBytes(dstCode);
					this.code = new String(dstCode);
					readLen = readLen + 4 + lenCode;
				}else{
					readLen = readLen + 4;
				}

				// Each check lets a shorter body end the read here. Fields after that point keep
				// their previous values.
				if(readLen == bodyLen){
					return readLen;
				}
				// The flag occupies one byte, matching the count of 1.
				this.is_wifi = buf.getBoolean();
				readLen = readLen + 1;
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
				// A fresh instance keeps values from an earlier read out of this one. -1 from its
				// readBytes fails the whole body.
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

				return readLen;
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

				byte[] dstCode = this.code.getBytes();
                buf.putUnsignedInt(dstCode.length);
                buf.putBytes(dstCode);
                writeLen += 4;
                writeLen += dstCode.length;
				buf.putBoolean(this.is_wifi);
				writeLen += 1;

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
				// With empty strings and nested sizes d and v, the total is 4 + 4 + 1 + 4 + d + v
				// = 13 + d + v.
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
