/*
 * Lays its children side by side horizontally and scrolls between them as whole pages. During a
 * drag the content follows the finger via scrollBy. On release, the tracked velocity either flips
 * one page or snaps to the nearest page. The Scroller animates that move frame by frame through
 * computeScroll, and the ScreenChangeListener hears the chosen index. onInterceptTouchEvent takes
 * the gesture from the children once a move passes the touch slop or while an animation is still
 * running. currentScreenIndex is separate from curScreen and changes only through its setter.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.ScreenChangeListener;

/**
 * 
 * 
 * 应用滚动视图 类描述
 * 
 */
public class App_ScrollLayout extends ViewGroup {
	private Scroller scroller;
	private int curScreen;
	private int touchSlop;
	private int initialScreen = 0;
	private float lastX;
	private VelocityTracker velocityTracker;
	// 0: 静止, 1: 正在滚动
	private int touchState = 0;
	private ScreenChangeListener screenChangeListener;
	private int currentScreenIndex = 0;

	public App_ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public App_ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		curScreen = initialScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void snapToDestination() {
		int screenWidth = getWidth();
		// Adding half a width rounds to the nearest page. With a width of 480, scrollX 700 gives
		// 940/480 = 1, while scrollX 730 gives 970/480 = 2. The width must be nonzero, since it is
		// the divisor.
		int destScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		snapToScreen(destScreen);
	}

	/**
	 * 移动到一屏
	 * 
	 * @param whichScreen
	 */
	public void snapToScreen(int whichScreen) {
		// The target is clamped to the valid pages: -1 becomes 0, and 5 with three children
		// becomes 2.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When the view already rests on the target page, no animation starts and curScreen keeps
		// its value.
		if (getScrollX() != (whichScreen * getWidth())) {
			int delta = whichScreen * getWidth() - getScrollX();
			// The animation lasts two milliseconds per pixel, so a 480-pixel move takes 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			curScreen = whichScreen;
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame jumps to the Scroller's current position and schedules another redraw until
		// the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurScreen() {
		return curScreen;
	}

	public int getCurrentScreenIndex() {
		return currentScreenIndex;
	}

	/**
	 * 根据 x 方向的移动距离判断是否拦截触摸事件，以便切换屏幕
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = true;
		int action = ev.getAction();
		// Once touchState is 1, further moves return true without re-checking, until an up or
		// cancel event resets the state.
		if (action != MotionEvent.ACTION_MOVE || touchState == 0) {
			float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				// A down event during a running animation is intercepted at once, so the user can
				// catch the moving page.
				touchState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// The distance is measured from the down point, because lastX is not updated while
				// intercepting.
				if ((int) Math.abs(lastX - x) > touchSlop) {
					touchState = 1;
				}
			}
			if (touchState == 0) {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childTop = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				// childTop holds the running left edge, so three 480-pixel pages sit at 0, 480 and
				// 960. Gone children take no slot.
				child.layout(childTop, 0, childTop + childWidth, child.getMeasuredHeight());
				childTop += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int width = MeasureSpec.getSize(widthSpec);
		MeasureSpec.getMode(widthSpec);
		MeasureSpec.getMode(heightSpec);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child receives the layout's own measure specs, so each page matches the
			// layout's size.
			getChildAt(i).measure(widthSpec, heightSpec);
		}
		// Re-scrolling after each measure keeps the current page in view when the size changes.
		scrollTo(curScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean flag = true;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(e);

		int action = e.getAction();
		float x = e.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			if (!scroller.isFinished()) {
				// Aborting leaves the content where the animation stopped, so the finger picks up
				// the page mid-move.
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// A finger moving right by 20 pixels gives -20, which reveals more of the page to the
			// left.
			int tLastX = (int) (lastX - x);
			lastX = x;
			scrollBy(tLastX, 0);
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			touchState = 0;
			break;
		}
		case MotionEvent.ACTION_UP: {
			VelocityTracker tracker = velocityTracker;
			// Velocity is computed in pixels per second.
			tracker.computeCurrentVelocity(1000);
			int xVeloc = (int) tracker.getXVelocity();
			// A rightward fling faster than 600 px/s goes back one page and a leftward one faster
			// than 600 px/s goes forward one; anything slower snaps to the nearest page. The
			// listener is called without a null check, so it must be set before the first
			// touch-up.
			if (xVeloc > 600 && curScreen > 0) {
				screenChangeListener.onScreenChanged(curScreen - 1);
				System.out.println("mCurScreen=" + (curScreen - 1));
				snapToScreen(curScreen - 1);
			} else if (xVeloc < -600 && curScreen < getChildCount() - 1) {
				screenChangeListener.onScreenChanged(curScreen + 1);
				snapToScreen(curScreen + 1);
			} else {
				snapToDestination();
				screenChangeListener.onScreenChanged(curScreen);
			}
			// The tracker is released after every gesture and obtained again on the next event.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			touchState = 0;
		}
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return flag;
	}

	public void setCurrentScreenIndex(int screenIndex) {
		currentScreenIndex = screenIndex;
	}

	public void setOnScreenChangeListener(ScreenChangeListener listener) {
		screenChangeListener = listener;
	}

	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		curScreen = whichScreen;
		// This moves straight to the page with no animation and without notifying the listener.
		scrollTo(curScreen * getWidth(), 0);
	}

}
