package com.selrivo.decent.model;

import com.selrivo.decent.message.KeyValue;

import java.util.Hashtable;
import java.util.List;

public class ChannelParams {
	private static Hashtable<String, String> mChannelParams = new Hashtable<String, String>();
    private static boolean mLocalPayEnabled = false;

	public static void setChannelParams(List<KeyValue> channelParams) {
		mChannelParams.clear();

		for (int i = 0; i < channelParams.size(); i++) {
			KeyValue param = channelParams.get(i);
			mChannelParams.put(param.key, param.value);
		}
	}

	public static Hashtable<String, String> getChannelParams() {
		return mChannelParams;
	}

    public static boolean isLocalPayEnabled() {
        return mLocalPayEnabled;
    }
}
