/*
 * Initialisation callback reporting success with a bundle or failure with an error.
 */
package com.selrivo.decent;

import android.os.Bundle;

public interface InsectCorrode {
	/**
	 * 初始化成功
	 */
	public void onInitSucceed(Bundle data);
	/**
	 * 初始化失败
	 */
	public void onInitFailed(IdiomArtery error);
}
