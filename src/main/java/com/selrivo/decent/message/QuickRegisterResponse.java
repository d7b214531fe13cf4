package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

public class QuickRegisterResponse extends NetMessage {

	/**
	 * number and header().cmdNum carry the same value and must be changed together.
	 */
	public QuickRegisterResponse() {
		number = 0x06C9;
		header = new ResponseHeader();
		header().cmdNum = 0x06C9;
		// QuickRegisterRespBody is an inner class, so it is created through this instance.
		body = new QuickRegisterRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader) header;
	}

	public QuickRegisterRespBody body() {
		return (QuickRegisterRespBody) body;
	}

	/**
	 * This is the same chunked reader: at most 4096 bytes per getBytes call, with the last chunk
	 * cut to what remains.
	 */
	private static byte[] readField(final PacketBuffer buffer, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			if (n < chunk.length)
				chunk = new byte[n];
			buffer.getBytes(chunk);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public class QuickRegisterRespBody implements MessageBody {

		// 用户ID
		public long user_id;

		// 用户账号
		public String user_account;

		// 自动生成的账号
		public String _account;

		// 自动生成的密码
		public String _password;
		
		// 用户登录密钥
		public String token;

		public QuickRegisterRespBody() {

		}

		/**
		 * Stops early when the consumed bytes equal the declared size, and fields past that point
		 * keep their earlier values. The 4-byte size counts itself.
		 */
		@Override
		public int readBytes(final PacketBuffer buffer) {
			try {
				int size = (int) buffer.getUnsignedInt();
				if (4 == size)
					return 4;

				// 用户ID
				user_id = buffer.getUnsignedInt();
				if (8 == size)
					return 8;

				// 用户账号
				int used = 8;
				int user_accountLength = (int) buffer.getUnsignedInt();
				user_account = "";
				if (user_accountLength > 0) {
					byte[] myStrBytes = readField(buffer, user_accountLength);
					user_account = new String(myStrBytes);
					used += user_accountLength;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 自动生成的账号
				int _accountLength = (int) buffer.getUnsignedInt();
				_account = "";
				if (_accountLength > 0) {
					byte[] myStrBytes = readField(buffer, _accountLength);
					_account = new String(myStrBytes);
					used += _accountLength;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 自动生成的密码
				int _passwordLength = (int) buffer.getUnsignedInt();
				_password = "";
				if (_passwordLength > 0) {
					byte[] myStrBytes = readField(buffer, _passwordLength);
					_password = new String(myStrBytes);
					used += _passwordLength;
				}
				used += 4;
				if (used == size)
					return used;
				
				// 用户登录密钥
				int tokenLength = (int) buffer.getUnsignedInt();
				token = "";
				if (tokenLength > 0) {
					byte[] myStrBytes = readField(buffer, tokenLength);
					token = new String(myStrBytes);
					used += tokenLength;
				}
				used += 4;
				if (used > size)
					return -1;

				// Bytes past token are skipped.
				buffer.resetPosition(buffer.position() + size - used);
				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		/**
		 * All four strings must be non-null, since a null throws inside the try and the method
		 * returns -1. With every string empty the block is 24 bytes: size, user_id and four length
		 * prefixes.
		 */
		@Override
		public int writeBytes(final PacketBuffer buffer) {
			int beginPos = buffer.position();

			try {
				int size = 0;
				buffer.putInt(0);
				size += 4;
				// 用户ID
				buffer.putUnsignedInt(user_id);
				size += 4;

				// 用户账号
				byte[] user_accountBytes = user_account.getBytes();
				buffer.putUnsignedInt(user_accountBytes.length);
				buffer.putBytes(user_accountBytes);
				size += 4;
				size += user_accountBytes.length;
				
				// 自动生成的账号
				byte[] _accountBytes = _account.getBytes();
				buffer.putUnsignedInt(_accountBytes.length);
				buffer.putBytes(_accountBytes);
				size += 4;
				size += _accountBytes.length;
				
				// 自动生成的密码
				byte[] _passwordBytes = _password.getBytes();
				buffer.putUnsignedInt(_passwordBytes.length);
				buffer.putBytes(_passwordBytes);
				size += 4;
				size += _passwordBytes.length;
				
				// 用户登录密钥
				byte[] tokenBytes = token.getBytes();
				buffer.putUnsignedInt(tokenBytes.length);
				buffer.putBytes(tokenBytes);
				size += 4;
				size += tokenBytes.length;

				int endPos = buffer.position();
				// Back-patch the size placeholder, then return to the end so the next write
				// follows this block.
				buffer.resetPosition(beginPos);
				buffer.putUnsignedInt(size);
				buffer.resetPosition(endPos);

				return size;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}

}
