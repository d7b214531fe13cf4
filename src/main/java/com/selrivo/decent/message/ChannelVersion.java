package com.selrivo.decent.message;

/**
 * Layout: a 4-byte total length, three one-byte version numbers and four length-prefixed strings.
 * Then announce_rate as 4 bytes, a one-byte flag, version_desc, update_option as 4 bytes and two
 * one-byte flags.
 */
public class ChannelVersion implements MessageBody{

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

    public int readBytes(PacketBuffer buf) {
		try{
			int bodyLen = (int)buf.getUnsignedInt();
			// A declared length of 4 means an empty body, and every field keeps its earlier value.
			if(4 == bodyLen){
				return 4;
			}
			int readLen = 4;
			this.major_version = buf.getUnsignedByte();
			readLen += 1;
			// Each check ends the read where the sender's declared total ends. Fields past that
			// point keep their previous values.
			if(readLen == bodyLen){
				return readLen;
			}
			this.minor_version = buf.getUnsignedByte();
			readLen += 1;
			if(readLen == bodyLen){
				return readLen;
			}
            this.revision_version = buf.getUnsignedByte();
            readLen += 1;
            if(readLen == bodyLen){
                return readLen;
            }
            int lenUpdate_addr = (int)buf.getUnsignedInt();
            this.update_addr = "";
            if(lenUpdate_addr > 0){
                // The sum is widened to long so a large string length cannot wrap past the
                // declared total.
                if((long)readLen + 4 + lenUpdate_addr > bodyLen){
                    return -1;
                }
                byte[] dstUpdate_addr = new byte[lenUpdate_addr];
                buf.getBytes(dstUpdate_addr);
                this.update_addr = new String(dstUpdate_addr);
                readLen = readLen + 4 + lenUpdate_addr;
            }else{
                readLen = readLen + 4;
            }

			if(readLen == bodyLen){
				return readLen;
			}
			int lenAnnounce_addr = (int)buf.getUnsignedInt();
            this.announce_addr = "";
            if(lenAnnounce_addr > 0){
                if((long)readLen + 4 + lenAnnounce_addr > bodyLen){
                    return -1;
                }
                byte[] dstAnnounce_addr = new byte[lenAnnounce_addr];
                buf.getBytes(dstAnnounce_addr);
                this.announce_addr = new String(dstAnnounce_addr);
                readLen = readLen + 4 + lenAnnounce_addr;
            }else{
                readLen = readLen + 4;
            }

			if(readLen == bodyLen){
				return readLen;
			}
			int lenAnnounce_begin = (int)buf.getUnsignedInt();
            this.announce_begin = "";
            if(lenAnnounce_begin > 0){
                if((long)readLen + 4 + lenAnnounce_begin > bodyLen){
                    return -1;
                }
                byte[] dstAnnounce_begin = new byte[lenAnnounce_begin];
                buf.getBytes(dstAnnounce_begin);
                this.announce_begin = new String(dstAnnounce_begin);
                readLen = readLen + 4 + lenAnnounce_begin;
            }else{
                readLen = readLen + 4;
            }

			if(readLen == bodyLen){
				return readLen;
			}
			int lenAnnounce_end = (int)buf.getUnsignedInt();
            this.announce_end = "";
            if(lenAnnounce_end > 0){
                if((long)readLen + 4 + lenAnnounce_end > bodyLen){
                    return -1;
                }
                byte[] dstAnnounce_end = new byte[lenAnnounce_end];
                buf.getBytes(dstAnnounce_end);
                this.announce_end = new String(dstAnnounce_end);
                readLen = readLen + 4 + lenAnnounce_end;
            }else{
                readLen = readLen + 4;
            }

			if(readLen == bodyLen){
				return readLen;
			}
            this.announce_rate = buf.getUnsignedInt();
            readLen = readLen + 4;
            if(readLen == bodyLen){
                return readLen;
            }
			// Each boolean occupies one byte on the wire, as the count of 1 assumes.
			this.is_show_announce = buf.getBoolean();
			readLen = readLen + 1;
			if(readLen == bodyLen){
				return readLen;
			}
			int lenVersion_desc = (int)buf.getUnsignedInt();
            this.version_desc = "";
            if(lenVersion_desc > 0){
                if((long)readLen + 4 + lenVersion_desc > bodyLen){
                    return -1;
                }
                byte[] dstVersion_desc = new byte[lenVersion_desc];
                buf.getBytes(dstVersion_desc);
                this.version_desc = new String(dstVersion_desc);
                readLen = readLen + 4 + lenVersion_desc;
            }else{
                readLen = readLen + 4;
            }

			if(readLen == bodyLen){
				return readLen;
			}
			// Unsigned 32-bit value held in a long, 0 to 4294967295.
			this.update_option = buf.getUnsignedInt();
			readLen = readLen + 4;
			if(readLen == bodyLen){
				return readLen;
			}
			this.is_test = buf.getBoolean();
			readLen = readLen + 1;
			if(readLen == bodyLen){
				return readLen;
			}
			this.is_whitelist = buf.getBoolean();
			readLen = readLen + 1;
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

	/**
	 * All five string fields must be non-null; a null throws and this returns -1.
	 */
	public int writeBytes(PacketBuffer buf) {
		try{
			int bodyBeginPos = buf.position();
			int writeLen = 0;
			// length placeholder, patched once the body is written
			int bodyLen = 0;
			buf.putInt(bodyLen);
			writeLen += 4;

			buf.putUnsignedByte(this.major_version);
			writeLen += 1;

			buf.putUnsignedByte(this.minor_version);
			writeLen += 1;

            buf.putUnsignedByte(this.revision_version);
            writeLen += 1;

            byte[] dstUpdate_addr = this.update_addr.getBytes();
            buf.putUnsignedInt(dstUpdate_addr.length);
            buf.putBytes(dstUpdate_addr);

            writeLen += 4;
            writeLen += dstUpdate_addr.length;

			byte[] dstAnnounce_addr = this.announce_addr.getBytes();
            buf.putUnsignedInt(dstAnnounce_addr.length);
            buf.putBytes(dstAnnounce_addr);

            writeLen += 4;
            writeLen += dstAnnounce_addr.length;

			byte[] dstAnnounce_begin = this.announce_begin.getBytes();
            buf.putUnsignedInt(dstAnnounce_begin.length);
            buf.putBytes(dstAnnounce_begin);

            writeLen += 4;
            writeLen += dstAnnounce_begin.length;

			byte[] dstAnnounce_end = this.announce_end.getBytes();
            buf.putUnsignedInt(dstAnnounce_end.length);
            buf.putBytes(dstAnnounce_end);

            writeLen += 4;
            writeLen += dstAnnounce_end.length;

            buf.putUnsignedInt(this.announce_rate);
            writeLen += 4;

			buf.putBoolean(this.is_show_announce);
			writeLen += 1;

			byte[] dstVersion_desc = this.version_desc.getBytes();
            buf.putUnsignedInt(dstVersion_desc.length);
            buf.putBytes(dstVersion_desc);

            writeLen += 4;
            writeLen += dstVersion_desc.length;

			buf.putUnsignedInt(this.update_option);
			writeLen += 4;

			buf.putBoolean(this.is_test);
			writeLen += 1;

			buf.putBoolean(this.is_whitelist);
			writeLen += 1;

			// With all strings empty the body is 4 + 3 + 4*4 + 4 + 1 + 4 + 4 + 1 + 1 = 38 bytes.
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
