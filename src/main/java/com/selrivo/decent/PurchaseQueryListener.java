package com.selrivo.decent;

/**
 * Outcome of the billing setup and of the look for purchases not yet consumed: one found
 * (onSucceed), the look failed (onFailed), or none is left (onCanceled).
 */
public interface PurchaseQueryListener {
	void onSucceed(PurchaseData response);

	void onFailed();

	void onCanceled();
}
