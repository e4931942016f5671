/*
 * A ScrollView that leaves mostly sideways gestures to its children and treats the rest as a
 * normal vertical scroll.
 */
package com.jalvaza.store.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MutiSearch_ScrollView extends ScrollView {
	private float totalDx;
	private float totalDy;
	private float lastX;
	private float lastY;

	public MutiSearch_ScrollView(Context context) {
		super(context);
	}

	public MutiSearch_ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MutiSearch_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Distances are summed per gesture, so each DOWN starts the count over.
			this.totalDx = this.totalDy = 0;
			this.lastX = ev.getX();
			this.lastY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			float y = ev.getY();
			// Absolute steps are added, so back-and-forth motion still counts. Moves of (5, 2)
			// then (-4, 1) give totalDx 9 and totalDy 3, so the gesture is not intercepted.
			this.totalDx += Math.abs(x - this.lastX);
			this.totalDy += Math.abs(y - this.lastY);
			this.lastX = x;
			this.lastY = y;
			// mostly horizontal movement is left to the children
			if (this.totalDx > this.totalDy) {
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
