/*
 * A ListView that stops intercepting touch events while its ControlState reports enabled, so child
 * views get the whole gesture; otherwise it intercepts as a normal ListView does.
 */
package com.jalvaza.store.game.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ControlState;

public class Game_ListView extends ListView {

	public Game_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public Game_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Game_ListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// setControl must be called before the first touch, since control stays null until then.
		if (control.enabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}

	}

	private ControlState control;

	public void setControl(ControlState f) {
		this.control = f;
	}
}
