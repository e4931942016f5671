/*
 * Intercepts a touch gesture for the list's own scrolling only when the finger has moved more than
 * 50 px vertically and less than 20 px horizontally from where it went down; other moves stay with
 * the child views.
 */
package com.jalvaza.store.game.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 *游戏详情内复写ListView类
 */
public class Find_SpecialListView extends ListView {

	/**
	 * 手指按下的Y坐标
	 */
	private float downY;
	/**
	 * 手指按下的X坐标
	 */
	private float downX;
	/**
	 * 竖直方向的最小移动距离，当手指在竖直方向上的移动超过这个值时，可能会发生上下拖动
	 */
	private final int minVerticalDistance = 50;
	/**
	 * 水平方向的最大移动距离，当手指水平方向上的移动超过这个值时，认为发生了左右拖动
	 */
	private final int maxHorizontalDistance = 20;
	/**
	 * 是否正在listview中拖动
	 */
	private boolean isVerticalScrolling = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean b = false;
		float moveX;
		float moveY;

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		// 手指按下时，记录下初始位置
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// At each gesture start, this lets the list's parents intercept again even if an
			// earlier gesture blocked them.
			requestDisallowInterceptTouchEvent(false);
			b = super.onInterceptTouchEvent(event);
			break;
		// 手指弹起时，重置竖直拖动状态
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isVerticalScrolling) {
				isVerticalScrolling = false;
			}
			b = super.onInterceptTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Distances are cut to whole pixels: down at (100, 300) and now at (110, 240) gives
			// moveX -10 and moveY 60, which counts as a vertical drag.
			moveX = (int) (downX - x);
			moveY = (int) (downY - y);

			// 当Y轴的移动距离大于最小移动距离，X轴的移动距离小于最大移动距离，认为是竖直方向的拖动
			if (Math.abs(moveY) > minVerticalDistance
					&& Math.abs(moveX) < maxHorizontalDistance) {
				isVerticalScrolling = true;
				b = super.onInterceptTouchEvent(event);
			}
			// A move that fails the test returns false, so the child keeps the event.
			break;
		default:
			b = super.onInterceptTouchEvent(event);
			break;
		}
		return b;
	}

	public Find_SpecialListView(Context context) {
		super(context);
	}

	public Find_SpecialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor removes the fading edge.
		setFadingEdgeLength(0);
	}

	public Find_SpecialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
