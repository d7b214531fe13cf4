/*
 * Payment outcome callback: success bundle, failure error, or cancellation.
 */
package com.selrivo.decent;

import android.os.Bundle;

public interface FacultyArtery {
	public void onPaySucceed(Bundle data);
	
	public void onPayFailed(IdiomArtery error);

	public void onPayCanceled();
}
