/*
 * An EditText that sends the back key straight to its hosting activity before the input method
 * sees it.
 */
package com.jalvaza.store.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MutiSearch_InputEditText extends EditText {

	public MutiSearch_InputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MutiSearch_InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MutiSearch_InputEditText(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			((Activity) getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
