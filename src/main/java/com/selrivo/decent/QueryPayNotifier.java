package com.selrivo.decent;

public class QueryPayNotifier {

	private static QueryPayNotifier wrapper = null;
	private ShipmentProceedings mQueryResultListener;
	
	private QueryPayNotifier() {
		
	}
	
	/**
	 * Lazily creates the single shared instance; every later call returns the same one.
	 */
	public static QueryPayNotifier getInstance() {
		if (wrapper == null) {
			synchronized (QueryPayNotifier.class) {
				if (wrapper == null) {
					wrapper = new QueryPayNotifier();
				}
			}
		}

		return wrapper;
	}
	
	public void setQueryResultListener(ShipmentProceedings listener) {
		mQueryResultListener = listener;
	}
	
	public ShipmentProceedings getQueryResultListener() {
		return mQueryResultListener;
	}
	
	/**
	 * With no listener set, the result is dropped.
	 */
	public void onQueryPayResult(int code, String message) {
		if(null != mQueryResultListener) {
			mQueryResultListener.onQueryResult(code, message);
		}
	}
}
