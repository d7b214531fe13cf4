package com.selrivo.decent.message;

public class PedestrianSentiment extends ProgressiveProceedings {
	

    /**
     * The message number and the header cmdNum hold the same value; change both together.
     */
    public PedestrianSentiment(){
		this.number = 1856;
		this.header = new LubricateSpy();
        this.header.cmdNum = 1856;
		this.body = new CommitReceiptReqBody();
	}

	public LubricateSpy header() {
		return (LubricateSpy)this.header;
	}

	public CommitReceiptReqBody body() {
		return (CommitReceiptReqBody)this.body;
	}


	/**
	 * Body layout: a 4-byte total length, then pay_no, receipt, pay_channel and auth_key, each as
	 * a 4-byte length plus bytes. After them come device_info and version_info, each with its own
	 * length prefix.
	 */
	public class CommitReceiptReqBody implements RectifyLure{

		public String  pay_no;
		public String  receipt;
		public String  pay_channel;
		public String  auth_key;
		public CasualComparable  device_info;
		public SplashProgressive  version_info;

        /**
         * The nested objects exist from the start, so writeBytes can serialize them. The four
         * strings start null and must be set first, or writeBytes returns -1.
         */
        public CommitReceiptReqBody(){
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
				int limpLenPay_no = (int)buf.getUnsignedInt();
                this.pay_no = "";
                if(limpLenPay_no > 0){
                    // The sum is widened to long so a large string length cannot wrap past the
                    // declared total.
                    if((long)limpAll + 4 + limpLenPay_no > limpLenMsg){
                        return -1;
                    }
                    byte[] dstPay_no = new byte[limpLenPay_no];
                    buf.getBytes(dstPay_no);
                    // Decoded with the platform default charset, the same one getBytes uses in
                    // writeBytes, so both ends must share it.
                    this.pay_no = new String(dstPay_no);
                    limpAll = limpAll + 4 + limpLenPay_no;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                // Each check lets a shorter body end the read here. Fields after that point keep
                // their previous values.
                if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenReceipt = (int)buf.getUnsignedInt();
                this.receipt = "";
                if(limpLenReceipt > 0){
                    if((long)limpAll + 4 + limpLenReceipt > limpLenMsg){
                        return -1;
                    }
                    byte[] dstReceipt = new byte[limpLenReceipt];
                    buf.getBytes(dstReceipt);
                    this.receipt = new String(dstReceipt);
                    limpAll = limpAll + 4 + limpLenReceipt;
                }else{
                    limpAll = limpAll + 4 + 0;
                }

                if(limpAll == limpLenMsg){
					return limpAll;
				}
				int limpLenPay_channel = (int)buf.getUnsignedInt();
                this.pay_channel = "";
                if(limpLenPay_channel > 0){
                    if((long)limpAll + 4 + limpLenPay_channel > limpLenMsg){
                        return -1;
                    }
                    byte[] dstPay_channel = new byte[limpLenPay_channel];
                    buf.getBytes(dstPay_channel);
                    this.pay_channel = new String(dstPay_channel);
                    limpAll = limpAll + 4 + limpLenPay_channel;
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

				// A count past limpLenMsg fails the body; bytes past version_info are skipped.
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

				byte[] dstPay_no = this.pay_no.getBytes();
                buf.putUnsignedInt(dstPay_no.length);
                buf.putBytes(dstPay_no);
                limpAllMsg += 4;
                limpAllMsg += dstPay_no.length;

				byte[] dstReceipt = this.receipt.getBytes();
                buf.putUnsignedInt(dstReceipt.length);
                buf.putBytes(dstReceipt);
                limpAllMsg += 4;
                limpAllMsg += dstReceipt.length;
				byte[] dstPay_channel = this.pay_channel.getBytes();
                buf.putUnsignedInt(dstPay_channel.length);
                buf.putBytes(dstPay_channel);

                limpAllMsg += 4;
                limpAllMsg += dstPay_channel.length;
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
				// With empty strings and nested sizes d and v, the total is 4 + 4*4 + d + v = 20 +
				// d + v.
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
