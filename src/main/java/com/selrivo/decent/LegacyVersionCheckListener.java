package com.selrivo.decent;

public interface LegacyVersionCheckListener {

    //初始化返回类型枚举：
    public static final int COMPLETE = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;


    /**
     * ret is COMPLETE, CANCEL or ERROR.
     */
    public void onResult(int ret, String msg);

}
