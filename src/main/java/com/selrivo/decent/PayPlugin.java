package com.selrivo.decent;

import android.content.Context;

import java.util.Hashtable;

/**
 * Base for pay plugins, built by PluginManager. Every method is a no-op or returns an empty
 * default, so subclasses override only what they support.
 */
public class PayPlugin {

	private PayResultListener mResultListener;
	private ReceiptListener mReceiptListener;
	protected Context mContext;
	public String mIconName = "";
	protected String mProductId = "";
	protected Hashtable<String, String> mPayProductInfo;
	protected String mSignReqData = "";
	protected String mSignRespData = "";
	protected String mRealPayType = "";
	protected boolean mIsBeginPay = false;

	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}

	public void initSDKAfterconfigDeveloperInfo(PurchaseQueryListener listener) {
	}

	public String getSDKVersion() {
		return "";
	}

	public String getPluginVersion() {
		return "";
	}

	public void setDebugMode(boolean debug) {
	}

	public void payForProduct(Hashtable<String, String> productInfo) {
	}

	public boolean canRequestProducts() {
		return false;
	}

	public void retryCommitReceipt() {
	}

	public void retryConsume() {
	}

	public String getProductId() {
		return mProductId;
	}

	public String getRecipt() {
		return "";
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setResultListener(PayResultListener listener) {
		mResultListener = listener;
	}

	public PayResultListener getResultListener() {
		return mResultListener;
	}

	/**
	 * With no listener set, the result is dropped.
	 */
	public void onResult(int code, String message) {
		if (null != mResultListener) {
			mResultListener.onResult(code, message);
		}
	}

	public void setReceiptStatus(ReceiptListener listener) {
		mReceiptListener = listener;
	}

	public ReceiptListener getReceiptListener() {
		return mReceiptListener;
	}

	public String getSignReqData() {
		return mSignReqData;
	}

	public void setSignRespData(String signRespData) {
		mSignRespData = signRespData;
	}

	public boolean isBeginPay() {
		return mIsBeginPay;
	}

	public void setPayProductInfo(Hashtable<String, String> payProductInfo) {
		mPayProductInfo = payProductInfo;
	}

	public void setRealPayType(String realPayType) {
		mRealPayType = realPayType;
	}

	public ActivityEventListener getActivityEventListener() {
		return null;
	}

	/**
	 * Looks up a drawable named mIconName in the app package and returns 0 when none exists.
	 */
	public int getIconId() {
		return mContext.getResources().getIdentifier(mIconName, "drawable", mContext.getPackageName());
	}
}
