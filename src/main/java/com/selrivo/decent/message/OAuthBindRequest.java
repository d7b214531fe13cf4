package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class OAuthBindRequest extends NetMessage{
	public OAuthBindRequest(){
		number = 1706;
		header = new RequestHeader();
		header.cmdNum = 1706;
		body = new OAuthBindReqBody();
	}
	public RequestHeader header(){
		return (RequestHeader)header;
	}
	public OAuthBindReqBody body(){
		return (OAuthBindReqBody)body;
	}
	/**
	 * Same layout as the OAuthInfoRequest body, with oauth_account appended after version_info. A
	 * body whose size ends before it still parses.
	 */
	public class OAuthBindReqBody implements MessageBody {
		public String oauth_type;
		public String oauth_token;
		public String auth_key;
		public DeviceInfo device_info = new DeviceInfo();
		public VersionInfo version_info = new VersionInfo();
		public String oauth_account;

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
				// This counts the size prefix as well as this string's length prefix.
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
				// The nested objects report their own byte counts, which are added to the running
				// total. A -1 from either aborts the read.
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
				// oauth_account follows the nested records, so it is read only when size extends
				// past them.
				int addr5 = addr4;
				int len5 = (int) buf.getUnsignedInt();
				oauth_account = "";
				if (len5 > 0) {
					oauth_account = new String(getLengthBytes(buf, len5));
					addr5 += len5;
				}
				addr5 += Integer.BYTES;
				if (addr5 == size) {
					return addr5;
				}
				// Consuming more than the declared size means the lengths disagree, so the read
				// fails.
				if (addr5 > size) {
					return -1;
				}
				// Skip unknown trailing fields and report the declared size.
				buf.resetPosition(buf.position() + size - addr5);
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
				// A -1 from a nested writer returns before the size slot is patched, which leaves
				// it at 0.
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
				// Written last to match the read order.
				byte[] buf5 = oauth_account.getBytes();
				buf.putUnsignedInt(buf5.length);
				buf.putBytes(buf5);
				addr1 += Integer.BYTES;
				addr1 += buf5.length;
				int addr6 = buf.position();
				buf.resetPosition(addr0);
				buf.putUnsignedInt(addr1);
				buf.resetPosition(addr6);
				// The total includes the prefix and both nested counts.
				return addr1;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}
	}
}
