package com.selrivo.decent.message;

public class CommitReceiptRequest extends NetMessage {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public CommitReceiptRequest(){
		this.number = 1856;
		this.header = new RequestHeader();
        this.header.cmdNum = 1856;
		this.body = new CommitReceiptReqBody();
	}

	public RequestHeader header() {
		return (RequestHeader)this.header;
	}

	public CommitReceiptReqBody body() {
		return (CommitReceiptReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, then pay_no, receipt, pay_channel and auth_key, each as
	 * a 4-byte length plus bytes. After them come device_info and version_info, each with its own
	 * length prefix.
	 */
	public class CommitReceiptReqBody implements MessageBody{

		public String  pay_no;
		public String  receipt;
		public String  pay_channel;
		public String  auth_key;
		public DeviceInfo  device_info;
		public VersionInfo  version_info;

        /**
         * The nested objects exist from the start, so writeBytes can serialize them. The four
         * strings start null and must be set first, or writeBytes returns -1.
         */
        public CommitReceiptReqBody(){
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
				int lenPay_no = (int)buf.getUnsignedInt();
                this.pay_no = "";
                if(lenPay_no > 0){
                    // The sum is widened to long so a large string length cannot wrap past the
                    // declared total.
                    if((long)readLen + 4 + lenPay_no > bodyLen){
                        return -1;
                    }
                    byte[] dstPay_no = new byte[lenPay_no];
                    buf.getBytes(dstPay_no);
                    // Decoded with the platform default charset, the same one getBytes uses in
                    // writeBytes, so both ends must share it.
                    this.pay_no = new String(dstPay_no);
                    readLen = readLen + 4 + lenPay_no;
                }else{
                    readLen = readLen + 4;
                }

                // Each check lets a shorter body end the read here. Fields after that point keep
                // their previous values.
                if(readLen == bodyLen){
					return readLen;
				}
				int lenReceipt = (int)buf.getUnsignedInt();
                this.receipt = "";
                if(lenReceipt > 0){
                    if((long)readLen + 4 + lenReceipt > bodyLen){
                        return -1;
                    }
                    byte[] dstReceipt = new byte[lenReceipt];
                    buf.getBytes(dstReceipt);
                    this.receipt = new String(dstReceipt);
                    readLen = readLen + 4 + lenReceipt;
                }else{
                    readLen = readLen + 4;
                }

                if(readLen == bodyLen){
					return readLen;
				}
				int lenPay_channel = (int)buf.getUnsignedInt();
                this.pay_channel = "";
                if(lenPay_channel > 0){
                    if((long)readLen + 4 + lenPay_channel > bodyLen){
                        return -1;
                    }
                    byte[] dstPay_channel = new byte[lenPay_channel];
                    buf.getBytes(dstPay_channel);
                    this.pay_channel = new String(dstPay_channel);
                    readLen = readLen + 4 + lenPay_channel;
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

				// A count past bodyLen fails the body; bytes past version_info are skipped.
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

				byte[] dstPay_no = this.pay_no.getBytes();
                buf.putUnsignedInt(dstPay_no.length);
                buf.putBytes(dstPay_no);
                writeLen += 4;
                writeLen += dstPay_no.length;

				byte[] dstReceipt = this.receipt.getBytes();
                buf.putUnsignedInt(dstReceipt.length);
                buf.putBytes(dstReceipt);
                writeLen += 4;
                writeLen += dstReceipt.length;
				byte[] dstPay_channel = this.pay_channel.getBytes();
                buf.putUnsignedInt(dstPay_channel.length);
                buf.putBytes(dstPay_channel);

                writeLen += 4;
                writeLen += dstPay_channel.length;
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
				// With empty strings and nested sizes d and v, the total is 4 + 4*4 + d + v = 20 +
				// d + v.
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
