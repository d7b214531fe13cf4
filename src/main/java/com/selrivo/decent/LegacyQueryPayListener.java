package com.selrivo.decent;

public interface LegacyQueryPayListener {

    //查询支付结果类型枚举：
    public static final int QUERY_PAYRESULT_SUCCESS = 0;
    public static final int QUERY_PAYRESULT_FAIL = 1;
    public static final int QUERY_PAYRESULT_CANCEL = 2;
    public static final int QUERY_PAYRESULT_TIMEOUT = 3;
    public static final int QUERY_REQUESTRESULT_SUCCESS = 4;
    /**
     * Has the same value as PayResultListener.CONSUME_FAIL.
     */
    public static final int CONSUME_FAIL = 5;

    /**
     * ret is one of the QUERY_ codes above or CONSUME_FAIL.
     */
    public void onQueryResult(int ret, String msg);

}
