package com.selrivo.decent.message;

/**************************************************
* 提交收据应答
***************************************************/
public class LimpConsensus extends ProgressiveProceedings {
/**
 * Adds no fields to RecipeLiteracy.
 */
class CommitReceiptRespBody extends RecipeLiteracy {

}

	public LimpConsensus () {
		number = (short) 0x0741;
		// Response header type; the request classes here use LubricateSpy instead.
		header = new ShipmentGenuine ();
		header.cmdNum = number;
		body = new CommitReceiptRespBody ();
	}
	
	public ShipmentGenuine header() {
		return (ShipmentGenuine)header;
	}
	public CommitReceiptRespBody body() {
		return (CommitReceiptRespBody)body;
	}
}
