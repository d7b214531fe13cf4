package com.selrivo.decent.message;

public class RecordRoleLoginResponse extends NetMessage {

	public RecordRoleLoginResponse() {
		number = 1961;
		header = new ResponseHeader();
		((ResponseHeader) header).cmdNum = 1961;
		body = new RecordRoleLoginRespBody();
	}

	@Override
    public ResponseHeader header() {
		return (ResponseHeader)header;
	}

	@Override
    public RecordRoleLoginRespBody body() {
		return (RecordRoleLoginRespBody)body;
	}

	
	/**
	 * Response body for message 1961; all fields and coding come from EmptyMessageBody.
	 */
	class RecordRoleLoginRespBody extends EmptyMessageBody{
		
	}

}
