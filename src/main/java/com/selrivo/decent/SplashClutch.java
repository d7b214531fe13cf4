/*
 * Reports login outcomes: success with a Bundle, failure with an error, or cancellation.
 */
package com.selrivo.decent;

import android.os.Bundle;

public interface SplashClutch {

	public void onLoginSucceed(Bundle bundle);

	public void onLoginFailed(IdiomArtery error);

	public void onLoginCanceled();

}
