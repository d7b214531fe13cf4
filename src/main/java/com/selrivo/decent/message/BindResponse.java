package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class BindResponse extends NetMessage{
	public BindResponse(){
		number = 1709;
		header = new ResponseHeader();
		header.cmdNum = 1709;
		body = new BindRespBody();
	}
	public ResponseHeader header(){
		return (ResponseHeader)header;
	}
	public BindRespBody body(){
		return (BindRespBody)body;
	}
	/**
	 * Layout: size, user_id in 4 bytes, then three length-prefixed strings.
	 */
	public class BindRespBody implements MessageBody {
		public long user_id;
		public String user_account;
		public String token;
		public String _account;

		@Override
		public int readBytes(PacketBuffer buf) {
			try{
				int size = (int) buf.getUnsignedInt();
				if (4 == size) {
					return 4;
				}
				user_id = buf.getUnsignedInt();
				// 8 is the size prefix plus user_id. A body that stops here leaves the strings
				// unread.
				if (8 == size) {
					return 8;
				}
				int addr0 = 8;
				int len0 = (int) buf.getUnsignedInt();
				user_account = "";
				if (len0 > 0) {
					user_account = new String(getLengthBytes(buf, len0));
					addr0 += len0;
				}
				addr0 += Integer.BYTES;
				if (addr0 == size) {
					return addr0;
				}
				int addr1 = addr0;
				int len1 = (int) buf.getUnsignedInt();
				token = "";
				if (len1 > 0) {
					token = new String(getLengthBytes(buf, len1));
					addr1 += len1;
				}
				addr1 += Integer.BYTES;
				if (addr1 == size) {
					return addr1;
				}
				int addr2 = addr1;
				int len2 = (int) buf.getUnsignedInt();
				_account = "";
				if (len2 > 0) {
					_account = new String(getLengthBytes(buf, len2));
					addr2 += len2;
				}
				addr2 += Integer.BYTES;
				// A count past size fails the body; bytes past _account are skipped.
				if (addr2 > size) {
					return -1;
				}
				buf.resetPosition(buf.position() + size - addr2);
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
				// user_id is read back as an unsigned 4-byte value, so only 0..4294967295 survives
				// a round trip.
				buf.putUnsignedInt(user_id);
				byte[] buf0 = user_account.getBytes();
				buf.putUnsignedInt(buf0.length);
				buf.putBytes(buf0);
				// 8 is the size prefix plus the 4-byte user_id.
				int addr1 = Long.BYTES;
				addr1 += Integer.BYTES;
				addr1 += buf0.length;
				byte[] buf1 = token.getBytes();
				buf.putUnsignedInt(buf1.length);
				buf.putBytes(buf1);
				addr1 += Integer.BYTES;
				addr1 += buf1.length;
				byte[] buf2 = _account.getBytes();
				buf.putUnsignedInt(buf2.length);
				buf.putBytes(buf2);
				addr1 += Integer.BYTES;
				addr1 += buf2.length;
				int addr3 = buf.position();
				buf.resetPosition(addr0);
				buf.putUnsignedInt(addr1);
				buf.resetPosition(addr3);
				// With all strings empty the count is 8 + 3*4 = 20.
				return addr1;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}
	}
}
