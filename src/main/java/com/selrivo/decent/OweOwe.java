package com.selrivo.decent;

import android.os.Bundle;

public class OweOwe {
	
	public void onAttribute(Bundle bundle) {}

}
