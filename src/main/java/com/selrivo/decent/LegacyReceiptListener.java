package com.selrivo.decent;

import org.json.JSONObject;

/**
 * Each callback carries a JSON payload, for success, failure and cancel respectively.
 */
public interface LegacyReceiptListener {
    /**
     * 成功的回调
     */
    public void onSucceed(JSONObject data);

    /**
     * 失败的回调
     */
    public void onFailed(JSONObject entity);

    /**
     * 取消的回调
     */
    public void onCanceled(JSONObject data);
}
