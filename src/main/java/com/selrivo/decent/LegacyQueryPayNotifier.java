package com.selrivo.decent;

public class LegacyQueryPayNotifier {
    private static LegacyQueryPayNotifier wrapper;
    private LegacyQueryPayListener mQueryResultListener;

    private LegacyQueryPayNotifier() {

    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * from each creating one.
     */
    public static LegacyQueryPayNotifier getInstance() {
        if (wrapper == null) {
            synchronized (LegacyQueryPayNotifier.class) {
                if (wrapper == null) {

                    wrapper = new LegacyQueryPayNotifier();
                }
            }
        }
        return wrapper;
    }

    public void setQueryResultListener(LegacyQueryPayListener listener) {
        mQueryResultListener = listener;
    }

    public LegacyQueryPayListener getQueryResultListener() {
        return mQueryResultListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void onQueryPayResult(int ret, String msg) {
        if (mQueryResultListener != null) {
            mQueryResultListener.onQueryResult(ret, msg);
        }
    }

}
