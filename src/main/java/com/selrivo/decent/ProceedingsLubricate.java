package com.selrivo.decent;

import android.os.Bundle;

import com.selrivo.decent.model.CasualSplash;
import com.selrivo.decent.model.ConsensusLimp;

public class ProceedingsLubricate extends OweOwe {
    private static final String TAG = "ProceedingsLubricate";

    public ProceedingsLubricate() {
        System.out.println("sssssssssssssssssss");
        // Both model classes receive the same premierCorrode() value at construction.
        CasualSplash.genuineProgressive(CorrodeShipment.premierCorrode());
        ConsensusLimp.biographyInternal(CorrodeShipment.premierCorrode());
    }

    @Override
    public void onAttribute(Bundle attributionData) {
        System.out.println("ProceedingsLubricate--onAttribute");
        // Acts only when trackerName is present, and passes that name to both InsectSquada
        // and ConsensusLimp. A null bundle throws.
        if (attributionData.containsKey("trackerName")) {
            String trackerName = attributionData.getString("trackerName");
            //设置归因渠道号
            InsectSquada.arteryBiography(trackerName);
            ConsensusLimp.facultyIdiom(trackerName);
        }
    }
}
