package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class OAuthInfoRequest extends NetMessage{
	public OAuthInfoRequest(){
		number = 1734;
		header = new RequestHeader();
		header.cmdNum = 1734;
		body = new OAuthInfoReqBody();
	}
	public RequestHeader header(){
		return (RequestHeader)header;
	}
	public OAuthInfoReqBody body(){
		return (OAuthInfoReqBody)body;
	}
	/**
	 * Layout: size prefix, three length-prefixed strings, then the nested device_info and
	 * version_info.
	 */
	public class OAuthInfoReqBody implements MessageBody {
		public String oauth_type;
		public String oauth_token;
		public String auth_key;
		public DeviceInfo device_info = new DeviceInfo();
		public VersionInfo version_info = new VersionInfo();

		@Override
		public int readBytes(PacketBuffer buf) {
			try{
				int size = (int) buf.getUnsignedInt();
				if (4 == size) {
					return 4;
				}
				int addr0 = 0;
				int len0 = (int) buf.getUnsignedInt();
				oauth_type = "";
				if (len0 > 0) {
					oauth_type = new String(getLengthBytes(buf, len0));
					addr0 += len0;
				}
				addr0 += Integer.BYTES;
				// The second 4 counts the size prefix itself, so the running total can be compared
				// with size.
				addr0 += Integer.BYTES;
				if (addr0 == size) {
					return addr0;
				}
				int addr1 = addr0;
				int len1 = (int) buf.getUnsignedInt();
				oauth_token = "";
				if (len1 > 0) {
					oauth_token = new String(getLengthBytes(buf, len1));
					addr1 += len1;
				}
				addr1 += Integer.BYTES;
				if (addr1 == size) {
					return addr1;
				}
				int addr2 = addr1;
				int len2 = (int) buf.getUnsignedInt();
				auth_key = "";
				if (len2 > 0) {
					auth_key = new String(getLengthBytes(buf, len2));
					addr2 += len2;
				}
				addr2 += Integer.BYTES;
				if (addr2 == size) {
					return addr2;
				}
				// A fresh object is read each time. Its returned byte count is added to the
				// running total, and -1 aborts the whole read.
				device_info = new DeviceInfo();
				int addr3 = device_info.readBytes(buf);
				if (addr3 == -1) {
					return -1;
				}
				addr3 += addr2;
				if (addr3 == size) {
					return addr3;
				}
				version_info = new VersionInfo();
				int addr4 = version_info.readBytes(buf);
				if (addr4 == -1) {
					return -1;
				}
				addr4 += addr3;
				if (addr4 == size) {
					return addr4;
				}
				// Reading went past the declared size, so the body is inconsistent.
				if (addr4 > size) {
					return -1;
				}
				// Skip trailing bytes this reader does not know, so a body with extra fields still
				// parses. The declared size is returned.
				buf.resetPosition(buf.position() + size - addr4);
				return size;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}

		private byte[] getLengthBytes(PacketBuffer buf, int len) throws Exception {
			int chunk = Math.min(len, 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
			byte[] part = new byte[chunk];
			int remaining = len;
			while (remaining > 0) {
				if (remaining < part.length) {
					part = new byte[remaining];
				}
				buf.getBytes(part);
				out.write(part, 0, part.length);
				remaining -= part.length;
			}
			return out.toByteArray();
		}

		@Override
		public int writeBytes(PacketBuffer buf) {
			try{
				int addr0 = buf.position();
				buf.putInt(0);
				byte[] buf0 = oauth_type.getBytes();
				buf.putUnsignedInt(buf0.length);
				buf.putBytes(buf0);
				int addr1 = Integer.BYTES;
				addr1 += Integer.BYTES;
				addr1 += buf0.length;
				byte[] buf1 = oauth_token.getBytes();
				buf.putUnsignedInt(buf1.length);
				buf.putBytes(buf1);
				addr1 += Integer.BYTES;
				addr1 += buf1.length;
				byte[] buf2 = auth_key.getBytes();
				buf.putUnsignedInt(buf2.length);
				buf.putBytes(buf2);
				addr1 += Integer.BYTES;
				addr1 += buf2.length;
				// The nested writers advance the buffer and report their own counts. A -1 from
				// either returns before the size slot is patched, which leaves it at 0.
				int buf3 = device_info.writeBytes(buf);
				if (buf3 == -1) {
					return -1;
				}
				addr1 += buf3;
				int buf4 = version_info.writeBytes(buf);
				if (buf4 == -1) {
					return -1;
				}
				addr1 += buf4;
				int addr5 = buf.position();
				buf.resetPosition(addr0);
				buf.putUnsignedInt(addr1);
				buf.resetPosition(addr5);
				return addr1;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}
	}
}
