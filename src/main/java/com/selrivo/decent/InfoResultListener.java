package com.selrivo.decent;

import java.util.Hashtable;

public interface InfoResultListener {

    /**
     * ret carries the result code and info carries string details.
     */
    public void onResult(int ret, Hashtable<String, String> info);

}
