/*
 * The four static show overloads fill in defaults (not indeterminate, not cancelable, no cancel
 * listener) and all end in the six-argument version. That version centres the window, applies the
 * settings, shows the dialog and only then replaces its content with a layout found by name.
 */
package com.selrivo.decent.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.selrivo.decent.utils.UIUtils;

/**
 * Progress dialog shown centred with its own layout. Key presses are also passed to the activity
 * held by UIUtils.getLoadingContext().
 */
public class LoadingDialog extends ProgressDialog{

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwarding happens only when a loading context is set; the dialog still handles the key
		// and returns its own result.
		if(UIUtils.getLoadingContext() != null){
			((Activity)UIUtils.getLoadingContext()).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public static LoadingDialog show(Context context, CharSequence title,
			CharSequence message) {
		return show(context, title, message, false);
	}

	public static LoadingDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null);
	}

	public static LoadingDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate,
			boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}

	public static LoadingDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		// Runs after show(); the layout id is resolved from the name "overhead_splash" in the app
		// package at run time.
		dialog.setContentView(context.getResources().getIdentifier("overhead_splash", "layout", context.getPackageName()));
		return dialog;
	}
}
