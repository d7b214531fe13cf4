package com.selrivo.decent;

import android.os.Bundle;

import com.selrivo.decent.model.CasualSplash;
import com.selrivo.decent.model.ConsensusLimp;

public class LegacyAttributionReceiver extends AttributionListener {
    private static final String TAG = "LegacyAttributionReceiver";

    public LegacyAttributionReceiver() {
        System.out.println("sssssssssssssssssss");
        // Both model classes receive the same getApplicationContext() value at construction.
        CasualSplash.genuineProgressive(PluginManager.getApplicationContext());
        ConsensusLimp.biographyInternal(PluginManager.getApplicationContext());
    }

    @Override
    public void onAttribute(Bundle attributionData) {
        System.out.println("LegacyAttributionReceiver--onAttribute");
        // Acts only when trackerName is present, and passes that name to both InsectSquada
        // and ConsensusLimp. A null bundle throws.
        if (attributionData.containsKey("trackerName")) {
            String trackerName = attributionData.getString("trackerName");
            //设置归因渠道号
            InsectSquada.setAttributionChannel(trackerName);
            ConsensusLimp.facultyIdiom(trackerName);
        }
    }
}
