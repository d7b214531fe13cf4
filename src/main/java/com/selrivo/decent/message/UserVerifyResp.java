package com.selrivo.decent.message;

public class UserVerifyResp extends InternalSpy {

	public UserVerifyResp() {
		number = 1801;
		header = new IdiomLimp();
		((IdiomLimp) header).cmdNum = 1801;
		body = new UserVerifyRespBody();
	}

	public IdiomLimp header() {
		return (IdiomLimp) header;
	}

	public UserVerifyRespBody body() {
		return (UserVerifyRespBody) body;
	}

	public class UserVerifyRespBody implements WireBody {
		public long user_id;
		public String user_account;

		@Override
		public int readBytes(WireBuffer in) {
			int totalLen = 0;
			try {
				// the leading field holds the length of the whole body
				int packLen = (int) in.getUnsignedInt();
				if (4 == packLen) {
					return 4;
				}
				user_id = in.getUnsignedInt();
				totalLen = 8;
				if (8 == packLen) {
					return 8;
				}
				int len = (int) in.getUnsignedInt();
				user_account = "";
				if (len > 0) {
					byte[] tmp = new byte[len];
					in.getBytes(tmp);
					user_account = new String(tmp);
					totalLen += len;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return totalLen + 4;
		}

		@Override
		public int writeBytes(WireBuffer out) {
			int packSize = 0;
			try {
				int pos = out.position();
				out.putInt(0);
				int tmpL = 0;
				out.putUnsignedInt(user_id);
				tmpL += 4;
				byte[] userAccounts = user_account.getBytes();
				out.putUnsignedInt(userAccounts.length);
				tmpL += 4;
				out.putBytes(userAccounts);
				tmpL += userAccounts.length;
				packSize = tmpL + 4;
				int curP = out.position();
				out.resetPosition(pos);
				out.putUnsignedInt(packSize);
				out.resetPosition(curP);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}

			return packSize;
		}
	}

}
