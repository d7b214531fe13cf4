package com.selrivo.decent.message;

/**************************************************
* 提交收据应答
***************************************************/
public class CommitReceiptResponse extends NetMessage {
/**
 * Adds no fields to EmptyMessageBody.
 */
class CommitReceiptRespBody extends EmptyMessageBody {

}

	public CommitReceiptResponse () {
		number = 1857;
		// Response header type; the request classes here use RequestHeader instead.
		header = new ResponseHeader ();
		header.cmdNum = number;
		body = new CommitReceiptRespBody ();
	}
	
	public ResponseHeader header() {
		return (ResponseHeader)header;
	}
	public CommitReceiptRespBody body() {
		return (CommitReceiptRespBody)body;
	}
}
