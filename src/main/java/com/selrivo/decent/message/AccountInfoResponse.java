package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class AccountInfoResponse extends NetMessage{
	public AccountInfoResponse(){
		// number and header.cmdNum carry the same command value; change both together.
		number = 1733;
		header = new ResponseHeader();
		header.cmdNum = 1733;
		body = new AccountInfoRespBody();
	}
	public ResponseHeader header(){
		return (ResponseHeader)header;
	}
	public AccountInfoRespBody body(){
		return (AccountInfoRespBody)body;
	}
	/**
	 * Body layout: 4-byte total size (counting itself), user_id in 4 bytes, seven length-prefixed
	 * strings, flag in 4 bytes, then a length-prefixed create_time.
	 */
	public class AccountInfoRespBody implements MessageBody {
		public long user_id;
		public String account;
		public String device_id;
		public String phone;
		public String mail;
		public String weixin;
		public String real_name;
		public String identity_number;
		public long flag;
		public String create_time;

		@Override
		public int readBytes(PacketBuffer buf) {
			try{
				// A size of 4 means an empty body, and every field keeps its previous value (null
				// on a fresh instance).
				int size = (int) buf.getUnsignedInt();
				if (4 == size) {
					return 4;
				}
				user_id = buf.getUnsignedInt();
				// Each "== size" check stops at a shorter body, and the fields after that point
				// are left unread.
				if (8 == size) {
					return 8;
				}
				// 8 covers the size prefix plus the 4-byte user_id.
				int addr0 = 8;
				int len0 = (int) buf.getUnsignedInt();
				account = "";
				if (len0 > 0) {
					account = new String(getLengthBytes(buf, len0));
					addr0 += len0;
				}
				addr0 += Integer.BYTES;
				if (addr0 == size) {
					return addr0;
				}
				int addr1 = addr0;
				int len1 = (int) buf.getUnsignedInt();
				device_id = "";
				if (len1 > 0) {
					device_id = new String(getLengthBytes(buf, len1));
					addr1 += len1;
				}
				addr1 += Integer.BYTES;
				if (addr1 == size) {
					return addr1;
				}
				int addr2 = addr1;
				int len2 = (int) buf.getUnsignedInt();
				phone = "";
				if (len2 > 0) {
					phone = new String(getLengthBytes(buf, len2));
					addr2 += len2;
				}
				addr2 += Integer.BYTES;
				if (addr2 == size) {
					return addr2;
				}
				int addr3 = addr2;
				int len3 = (int) buf.getUnsignedInt();
				mail = "";
				if (len3 > 0) {
					mail = new String(getLengthBytes(buf, len3));
					addr3 += len3;
				}
				addr3 += Integer.BYTES;
				if (addr3 == size) {
					return addr3;
				}
				int addr4 = addr3;
				int len4 = (int) buf.getUnsignedInt();
				weixin = "";
				if (len4 > 0) {
					weixin = new String(getLengthBytes(buf, len4));
					addr4 += len4;
				}
				addr4 += Integer.BYTES;
				if (addr4 == size) {
					return addr4;
				}
				int addr5 = addr4;
				int len5 = (int) buf.getUnsignedInt();
				real_name = "";
				if (len5 > 0) {
					real_name = new String(getLengthBytes(buf, len5));
					addr5 += len5;
				}
				addr5 += Integer.BYTES;
				if (addr5 == size) {
					return addr5;
				}
				int addr6 = addr5;
				int len6 = (int) buf.getUnsignedInt();
				identity_number = "";
				if (len6 > 0) {
					identity_number = new String(getLengthBytes(buf, len6));
					addr6 += len6;
				}
				addr6 += Integer.BYTES;
				if (addr6 == size) {
					return addr6;
				}
				int addr7 = addr6;
				// flag takes 4 bytes and has no length prefix.
				flag = buf.getUnsignedInt();
				addr7 += Integer.BYTES;
				if (addr7 == size) {
					return addr7;
				}
				int addr8 = addr7;
				int len8 = (int) buf.getUnsignedInt();
				create_time = "";
				if (len8 > 0) {
					create_time = new String(getLengthBytes(buf, len8));
					addr8 += len8;
				}
				addr8 += Integer.BYTES;
				// The last field returns the bytes consumed without comparing them to size, so
				// anything after create_time stays in the buffer.
				return addr8;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}

		/**
		 * Reads len bytes in chunks of at most 8192 so that a large declared length is not
		 * allocated all at once. For example, 10000 reads 8192 and then 1808. A length of zero or
		 * less gives an empty array.
		 */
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
				buf.putUnsignedInt(user_id);
				// Strings use the platform default charset, and each prefix counts bytes, not
				// characters. A null string throws here, and the method returns -1.
				byte[] buf0 = account.getBytes();
				buf.putUnsignedInt(buf0.length);
				buf.putBytes(buf0);
				// Long.BYTES is 8 here: the 4-byte size prefix plus the 4-byte user_id.
				int addr1 = Long.BYTES;
				addr1 += Integer.BYTES;
				addr1 += buf0.length;
				byte[] buf1 = device_id.getBytes();
				buf.putUnsignedInt(buf1.length);
				buf.putBytes(buf1);
				addr1 += Integer.BYTES;
				addr1 += buf1.length;
				byte[] buf2 = phone.getBytes();
				buf.putUnsignedInt(buf2.length);
				buf.putBytes(buf2);
				addr1 += Integer.BYTES;
				addr1 += buf2.length;
				byte[] buf3 = mail.getBytes();
				buf.putUnsignedInt(buf3.length);
				buf.putBytes(buf3);
				addr1 += Integer.BYTES;
				addr1 += buf3.length;
				byte[] buf4 = weixin.getBytes();
				buf.putUnsignedInt(buf4.length);
				buf.putBytes(buf4);
				addr1 += Integer.BYTES;
				addr1 += buf4.length;
				byte[] buf5 = real_name.getBytes();
				buf.putUnsignedInt(buf5.length);
				buf.putBytes(buf5);
				addr1 += Integer.BYTES;
				addr1 += buf5.length;
				byte[] buf6 = identity_number.getBytes();
				buf.putUnsignedInt(buf6.length);
				buf.putBytes(buf6);
				addr1 += Integer.BYTES;
				addr1 += buf6.length;
				buf.putUnsignedInt(flag);
				addr1 += Integer.BYTES;
				byte[] buf7 = create_time.getBytes();
				buf.putUnsignedInt(buf7.length);
				buf.putBytes(buf7);
				addr1 += Integer.BYTES;
				addr1 += buf7.length;
				int addr2 = buf.position();
				// Patch the reserved size slot, then return to the end so the next writer appends
				// after this body.
				buf.resetPosition(addr0);
				buf.putUnsignedInt(addr1);
				buf.resetPosition(addr2);
				// The count includes the prefix. With all strings empty it is 8 + 8*4 + 4 = 44.
				return addr1;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}
	}
}
