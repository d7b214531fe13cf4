package com.selrivo.decent;

import org.json.JSONObject;

public interface ReceiptListener {
	void onSucceed(JSONObject jsonObject);
	void onFailed(JSONObject jsonObject);
	void onCanceled(JSONObject jsonObject);
}
