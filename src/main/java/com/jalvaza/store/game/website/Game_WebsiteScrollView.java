package com.jalvaza.store.game.website;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that adds up the absolute horizontal and vertical movement since each ACTION_DOWN.
 * While the horizontal total is larger it does not intercept, leaving sideways swipes to its
 * children.
 */
public class Game_WebsiteScrollView extends ScrollView {
	private float lastX, lastY;
	private float totalDx, totalDy;

	public Game_WebsiteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			float y = ev.getY();
			float dx = x - lastX;
			float dy = y - lastY;
			if (dx < 0) {
				dx = -dx;
			}
			if (dy < 0) {
				dy = -dy;
			}
			totalDx += dx;
			totalDy += dy;
			lastX = x;
			lastY = y;
			// Leave mostly horizontal gestures to the children
			if (totalDx > totalDy) {
				return false;
			}

			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
