package com.selrivo.decent.model;

import com.selrivo.decent.message.KeyValueInfo;

import java.util.Hashtable;
import java.util.List;

/**
 * Holds the channel parameters as key/value pairs.
 */
public class LegacyChannelParams {
    private static boolean mEnableLocalPay = false;
    private static Hashtable<String,String> mChannelParams = new Hashtable<String, String>();

    public static void setChannelParams(List<KeyValueInfo> channelParams){
        mChannelParams.clear();
        for(int i=0;i<channelParams.size();i++){
            KeyValueInfo p = channelParams.get(i);
            mChannelParams.put(p.key, p.value);
        }
    }

    public static Hashtable<String ,String >  getChannelParams(){
        return mChannelParams;
    }

    public static boolean isLocalPayEnabled(){
        return mEnableLocalPay;
    }
}
