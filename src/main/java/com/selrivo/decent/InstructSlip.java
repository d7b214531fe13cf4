package com.selrivo.decent;

public class InstructSlip {

	private static InstructSlip wrapper = null;
	private ShipmentProceedings mQueryResultListener;
	
	private InstructSlip() {
		
	}
	
	/**
	 * Lazily creates the single shared instance; every later call returns the same one.
	 */
	public static InstructSlip spyFaculty() {
		if (wrapper == null) {
			synchronized (InstructSlip.class) {
				if (wrapper == null) {
					wrapper = new InstructSlip();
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
