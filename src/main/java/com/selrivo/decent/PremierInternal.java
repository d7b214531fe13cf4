package com.selrivo.decent;

public class PremierInternal {
    private static PremierInternal wrapper;
    private SentimentGenuine mQueryResultListener;

    private PremierInternal() {

    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * from each creating one.
     */
    public static PremierInternal sprinkleOwe() {
        if (wrapper == null) {
            synchronized (PremierInternal.class) {
                if (wrapper == null) {

                    wrapper = new PremierInternal();
                }
            }
        }
        return wrapper;
    }

    public void setQueryResultListener(SentimentGenuine lisnser) {
        mQueryResultListener = lisnser;
    }

    public SentimentGenuine getQueryResultListener() {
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
