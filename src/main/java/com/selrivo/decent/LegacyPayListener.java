package com.selrivo.decent;

import android.os.Bundle;

/**
 * Payment outcome callbacks. A failure carries a IdiomArtery code.
 */
public interface LegacyPayListener {
    /**
     * 购买取消
     */
    public void onPayCanceled();

    /**
     * 支付成功
     */
    public void onPaySucceed(Bundle data);

    /**
     * 支付失败
     *
     * @param resultCode 失败返回码
     */
    public void onPayFailed(IdiomArtery resultCode);
}
