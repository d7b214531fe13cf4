package com.selrivo.decent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "other account" entry at the foot of the saved-account drop-down (layout literacy_authorize);
 * a click on it returns to typing a new account.
 */
public class SquadaInternal extends TextView {

	public SquadaInternal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
