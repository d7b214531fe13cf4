package com.selrivo.decent.model;

import com.selrivo.decent.message.KeyValue;

import java.util.Hashtable;
import java.util.List;

public class SpyCellar {
	private static Hashtable<String, String> mChannelParams = new Hashtable<String, String>();
    private static boolean mLocalPayEnabled = false;

	public static void progressiveRectify(List<KeyValue> gpcList) {
		mChannelParams.clear();

		for (int i = 0; i < gpcList.size(); i++) {
			KeyValue gpc = gpcList.get(i);
			mChannelParams.put(gpc.key, gpc.value);
		}
	}

	public static Hashtable<String, String> getChannelParams() {
		return mChannelParams;
	}

    public static boolean sprinkleSentiment() {
        return mLocalPayEnabled;
    }
}
