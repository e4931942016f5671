/*
 * A ListView that feeds each intercepted touch event to a GestureDetector driven by
 * ListViewGestureListener. It takes the gesture from its children exactly when the detector
 * reports the event as handled.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ListViewGestureListener;

/**
 * 
 * 
 * 应用下拉监听列表 类描述
 * 
 */
public class App_ListView extends ListView {
	private GestureDetector gestureDetector;

	public App_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ListViewGestureListener(this));
	}

	public App_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(new ListViewGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The base class's interception result is discarded; only the detector's answer decides
		// whether the list intercepts.
		super.onInterceptTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}
}
