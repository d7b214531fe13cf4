package com.selrivo.decent.message;

/**
 * Layout: a 4-byte total length, three one-byte version numbers and four length-prefixed strings.
 * Then announce_rate as 4 bytes, a one-byte flag, version_desc, update_option as 4 bytes and two
 * one-byte flags.
 */
public class PedestrianCasual implements RectifyLure{

    /**
     * The uchar fields are held in short because Java byte is signed, so values 0 to 255 stay
     * positive.
     */
    public short  major_version; 		//uchar  主版本号
    public short  minor_version; 		//uchar  子版本号
    public short  revision_version;
    public String  update_addr;
    public String  announce_addr;
    public String  announce_begin;
    public String  announce_end;
    public long  announce_rate;
    public boolean  is_show_announce;
    public String  version_desc; 		//string	版本描述
    public long  update_option;
    public boolean  is_test;
    public boolean  is_whitelist;

    public int readBytes(LimpCasual buf) {
		try{
			int limpLenMsg = (int)buf.getUnsignedInt();
			// A declared length of 4 means an empty body, and every field keeps its earlier value.
			if(4 == limpLenMsg){
				return 4;
			}
			int limpAll = 4;
			this.major_version = buf.getUnsignedByte();
			limpAll += 1;
			// Each check ends the read where the sender's declared total ends. Fields past that
			// point keep their previous values.
			if(limpAll == limpLenMsg){
				return limpAll;
			}
			this.minor_version = buf.getUnsignedByte();
			limpAll += 1;
			if(limpAll == limpLenMsg){
				return limpAll;
			}
            this.revision_version = buf.getUnsignedByte();
            limpAll += 1;
            if(limpAll == limpLenMsg){
                return limpAll;
            }
            int limpLenUpdate_addr = (int)buf.getUnsignedInt();
            this.update_addr = "";
            if(limpLenUpdate_addr > 0){
                // The sum is widened to long so a large string length cannot wrap past the
                // declared total.
                if((long)limpAll + 4 + limpLenUpdate_addr > limpLenMsg){
                    return -1;
                }
                byte[] dstUpdate_addr = new byte[limpLenUpdate_addr];
                buf.getBytes(dstUpdate_addr);
                this.update_addr = new String(dstUpdate_addr);
                limpAll = limpAll + 4 + limpLenUpdate_addr;
            }else{
                limpAll = limpAll + 4 + 0;
            }

			if(limpAll == limpLenMsg){
				return limpAll;
			}
			int limpLenAnnounce_addr = (int)buf.getUnsignedInt();
            this.announce_addr = "";
            if(limpLenAnnounce_addr > 0){
                if((long)limpAll + 4 + limpLenAnnounce_addr > limpLenMsg){
                    return -1;
                }
                byte[] dstAnnounce_addr = new byte[limpLenAnnounce_addr];
                buf.getBytes(dstAnnounce_addr);
                this.announce_addr = new String(dstAnnounce_addr);
                limpAll = limpAll + 4 + limpLenAnnounce_addr;
            }else{
                limpAll = limpAll + 4 + 0;
            }

			if(limpAll == limpLenMsg){
				return limpAll;
			}
			int limpLenAnnounce_begin = (int)buf.getUnsignedInt();
            this.announce_begin = "";
            if(limpLenAnnounce_begin > 0){
                if((long)limpAll + 4 + limpLenAnnounce_begin > limpLenMsg){
                    return -1;
                }
                byte[] dstAnnounce_begin = new byte[limpLenAnnounce_begin];
                buf.getBytes(dstAnnounce_begin);
                this.announce_begin = new String(dstAnnounce_begin);
                limpAll = limpAll + 4 + limpLenAnnounce_begin;
            }else{
                limpAll = limpAll + 4 + 0;
            }

			if(limpAll == limpLenMsg){
				return limpAll;
			}
			int limpLenAnnounce_end = (int)buf.getUnsignedInt();
            this.announce_end = "";
            if(limpLenAnnounce_end > 0){
                if((long)limpAll + 4 + limpLenAnnounce_end > limpLenMsg){
                    return -1;
                }
                byte[] dstAnnounce_end = new byte[limpLenAnnounce_end];
                buf.getBytes(dstAnnounce_end);
                this.announce_end = new String(dstAnnounce_end);
                limpAll = limpAll + 4 + limpLenAnnounce_end;
            }else{
                limpAll = limpAll + 4 + 0;
            }

			if(limpAll == limpLenMsg){
				return limpAll;
			}
            this.announce_rate = buf.getUnsignedInt();
            limpAll = limpAll + 4;
            if(limpAll == limpLenMsg){
                return limpAll;
            }
			// Each boolean occupies one byte on the wire, as the count of 1 assumes.
			this.is_show_announce = buf.getBoolean();
			limpAll = limpAll + 1;
			if(limpAll == limpLenMsg){
				return limpAll;
			}
			int limpLenVersion_desc = (int)buf.getUnsignedInt();
            this.version_desc = "";
            if(limpLenVersion_desc > 0){
                if((long)limpAll + 4 + limpLenVersion_desc > limpLenMsg){
                    return -1;
                }
                byte[] dstVersion_desc = new byte[limpLenVersion_desc];
                buf.getBytes(dstVersion_desc);
                this.version_desc = new String(dstVersion_desc);
                limpAll = limpAll + 4 + limpLenVersion_desc;
            }else{
                limpAll = limpAll + 4 + 0;
            }

			if(limpAll == limpLenMsg){
				return limpAll;
			}
			// Unsigned 32-bit value held in a long, 0 to 4294967295.
			this.update_option = buf.getUnsignedInt();
			limpAll = limpAll + 4;
			if(limpAll == limpLenMsg){
				return limpAll;
			}
			this.is_test = buf.getBoolean();
			limpAll = limpAll + 1;
			if(limpAll == limpLenMsg){
				return limpAll;
			}
			this.is_whitelist = buf.getBoolean();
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

	/**
	 * All five string fields must be non-null; a null throws and this returns -1.
	 */
	public int writeBytes(LimpCasual buf) {
		try{
			int bodyBeginPos = buf.position();
			int limpAllMsg = 0;
			// length placeholder, patched once the body is written
			int limpLenMsg = 0;
			buf.putInt(limpLenMsg);
			limpAllMsg += 4;

			buf.putUnsignedByte(this.major_version);
			limpAllMsg += 1;

			buf.putUnsignedByte(this.minor_version);
			limpAllMsg += 1;

            buf.putUnsignedByte(this.revision_version);
            limpAllMsg += 1;

            byte[] dstUpdate_addr = this.update_addr.getBytes();
            buf.putUnsignedInt(dstUpdate_addr.length);
            buf.putBytes(dstUpdate_addr);

            limpAllMsg += 4;
            limpAllMsg += dstUpdate_addr.length;

			byte[] dstAnnounce_addr = this.announce_addr.getBytes();
            buf.putUnsignedInt(dstAnnounce_addr.length);
            buf.putBytes(dstAnnounce_addr);

            limpAllMsg += 4;
            limpAllMsg += dstAnnounce_addr.length;

			byte[] dstAnnounce_begin = this.announce_begin.getBytes();
            buf.putUnsignedInt(dstAnnounce_begin.length);
            buf.putBytes(dstAnnounce_begin);

            limpAllMsg += 4;
            limpAllMsg += dstAnnounce_begin.length;

			byte[] dstAnnounce_end = this.announce_end.getBytes();
            buf.putUnsignedInt(dstAnnounce_end.length);
            buf.putBytes(dstAnnounce_end);

            limpAllMsg += 4;
            limpAllMsg += dstAnnounce_end.length;

            buf.putUnsignedInt(this.announce_rate);
            limpAllMsg += 4;

			buf.putBoolean(this.is_show_announce);
			limpAllMsg += 1;

			byte[] dstVersion_desc = this.version_desc.getBytes();
            buf.putUnsignedInt(dstVersion_desc.length);
            buf.putBytes(dstVersion_desc);

            limpAllMsg += 4;
            limpAllMsg += dstVersion_desc.length;

			buf.putUnsignedInt(this.update_option);
			limpAllMsg += 4;

			buf.putBoolean(this.is_test);
			limpAllMsg += 1;

			buf.putBoolean(this.is_whitelist);
			limpAllMsg += 1;

			// With all strings empty the body is 4 + 3 + 4*4 + 4 + 1 + 4 + 4 + 1 + 1 = 38 bytes.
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
