package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class QueryPayNoStatusResponse extends NetMessage{
	public QueryPayNoStatusResponse(){
		number = 1861;
		header = new ResponseHeader();
		header.cmdNum = 1861;
		body = new QueryPayNoStatusRespBody();
	}
	public ResponseHeader header(){
		return (ResponseHeader)header;
	}
	public QueryPayNoStatusRespBody body(){
		return (QueryPayNoStatusRespBody)body;
	}
	/**
	 * The body holds one length-prefixed string after the 4-byte size.
	 */
	public class QueryPayNoStatusRespBody implements MessageBody {
		public String status;

		@Override
		public int readBytes(PacketBuffer buf) {
			try{
				int size = (int) buf.getUnsignedInt();
				if (4 == size) {
					return 4;
				}
				int addr0 = 0;
				int len0 = (int) buf.getUnsignedInt();
				status = "";
				if (len0 > 0) {
					status = new String(getLengthBytes(buf, len0));
					addr0 += len0;
				}
				addr0 += Integer.BYTES;
				// This adds the size prefix. For example, status "ok" gives 2 + 4 + 4 = 10.
				addr0 += Integer.BYTES;
				if (addr0 == size) {
					return addr0;
				}
				if (addr0 > size) {
					return -1;
				}
				// Skip extra bytes up to size so the buffer ends exactly after this body.
				buf.resetPosition(buf.position() + size - addr0);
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
				// Placeholder for the size, overwritten once the length is known.
				buf.putInt(0);
				byte[] buf0 = status.getBytes();
				buf.putUnsignedInt(buf0.length);
				buf.putBytes(buf0);
				int addr1 = Integer.BYTES;
				addr1 += Integer.BYTES;
				addr1 += buf0.length;
				int addr2 = buf.position();
				buf.resetPosition(addr0);
				buf.putUnsignedInt(addr1);
				buf.resetPosition(addr2);
				return addr1;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return -1;
		}
	}
}
