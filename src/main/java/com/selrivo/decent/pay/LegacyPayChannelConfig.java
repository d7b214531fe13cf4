/*
 * Holds process-wide pay settings in static fields: a parameter table kept as given and an
 * optional list of enabled channel names.
 */
package com.selrivo.decent.pay;

import java.util.Hashtable;

public class LegacyPayChannelConfig {
	private static String[] mEnabledPayChannels;
	private static Hashtable<String, String> mPayParams;

	public static void setPayParams(Hashtable<String, String> infos) {
		mPayParams = infos;
	}

	public static Hashtable<String, String> getPayParams() {
		return mPayParams;
	}
	
	/**
	 * A semicolon-separated string such as a;b becomes two names; null or empty clears the list.
	 */
	public static void setEnabledPayChannels(String payChannels){
        if(payChannels!=null&&payChannels.length()>0){
            mEnabledPayChannels = payChannels.split(";");
        }else{
            mEnabledPayChannels = null;
        }
	}
	
	public static String[] getEnabledPayChannels(){
		return mEnabledPayChannels;
	}
	
	/**
	 * With no list every channel counts as enabled; otherwise the name must match one entry
	 * exactly, case included.
	 */
	public static boolean isPayChannelEnabled(String channelName){
		if(mEnabledPayChannels == null)
			return true;
		for(int i=0;i<mEnabledPayChannels.length;i++){
			if(mEnabledPayChannels[i].equals(channelName)){
				return true;
			}
		}
		return false;
	}
}
