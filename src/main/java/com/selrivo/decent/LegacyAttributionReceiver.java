package com.selrivo.decent;

import android.os.Bundle;

import com.selrivo.decent.model.LegacyNetFlagPrefs;
import com.selrivo.decent.model.LegacyStartupPrefs;

public class LegacyAttributionReceiver extends AttributionListener {
    private static final String TAG = "LegacyAttributionReceiver";

    public LegacyAttributionReceiver() {
        System.out.println("sssssssssssssssssss");
        // Both model classes receive the same getApplicationContext() value at construction.
        LegacyNetFlagPrefs.init(PluginManager.getApplicationContext());
        LegacyStartupPrefs.init(PluginManager.getApplicationContext());
    }

    @Override
    public void onAttribute(Bundle attributionData) {
        System.out.println("LegacyAttributionReceiver--onAttribute");
        // Acts only when trackerName is present, and passes that name to both InsectSquada
        // and LegacyStartupPrefs. A null bundle throws.
        if (attributionData.containsKey("trackerName")) {
            String trackerName = attributionData.getString("trackerName");
            //设置归因渠道号
            InsectSquada.setAttributionChannel(trackerName);
            LegacyStartupPrefs.saveTrackerName(trackerName);
        }
    }
}
