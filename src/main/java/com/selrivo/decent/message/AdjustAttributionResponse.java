package com.selrivo.decent.message;

/**
 * Response message 1803. Its body adds no fields beyond those of EmptyMessageBody.
 */
public class AdjustAttributionResponse extends NetMessage {
	public AdjustAttributionResponse() {
		this.number = 1803;
		this.header = new ResponseHeader();
		this.header.cmdNum = 1803;
		this.body = new AdjustAttributionRespBody();
	}

	public ResponseHeader header() {
		return (ResponseHeader) this.header;
	}

	public AdjustAttributionRespBody body() {
		return (AdjustAttributionRespBody) this.body;
	}

	class AdjustAttributionRespBody extends EmptyMessageBody {
	};
}
