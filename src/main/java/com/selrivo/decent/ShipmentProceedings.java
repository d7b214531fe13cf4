/*
 * Declares a listener that gets a payment query or consume outcome as an int code plus a string.
 */
package com.selrivo.decent;

public interface ShipmentProceedings {
	
	public static final int QUERY_PAYRESULT_SUCCESS = 0;
	public static final int QUERY_PAYRESULT_FAIL = 1;
	public static final int QUERY_PAYRESULT_CANCEL = 2;
	public static final int QUERY_PAYRESULT_TIMEOUT = 3;
	public static final int QUERY_REQUESTRESULT_SUCCESS = 4;
	
	public static final int CONSUME_FAIL = 5;
	
	/**
	 * iQueryResult holds one of the six codes above, 0 through 5.
	 */
	public abstract void onQueryResult(int iQueryResult, String queryResult);
	
}
