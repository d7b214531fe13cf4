package com.selrivo.decent;

import android.os.Bundle;

public class AttributionListener {
	
	public void onAttribute(Bundle bundle) {}

}
