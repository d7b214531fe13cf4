package com.selrivo.decent;

public interface PayResultListener {

    //支付结果类型枚举：
    public static final int PAYRESULT_SUCCESS = 0;
    /**
     * Codes 4 and 5 report request and consume outcomes, not a payment outcome.
     */
    public static final int PAYRESULT_FAIL = 1;
    public static final int PAYRESULT_CANCEL = 2;
    public static final int PAYRESULT_TIMEOUT = 3;
    public static final int REQUESTRESULT_SUCCESS = 4;
    public static final int CONSUME_FAIL = 5;


    /**
     * ret is one of the codes declared above.
     */
    public void onResult(int ret, String msg);

}
