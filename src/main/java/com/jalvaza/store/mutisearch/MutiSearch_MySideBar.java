/*
 * Draws a vertical index of labels in equal slots and reports the slot under the finger.
 * dispatchTouchEvent turns the touch y into a slot index, passes it to the listener and stores it
 * in selectedIndex. onDraw reads selectedIndex to highlight that slot, and lifting or cancelling
 * the touch clears it.
 */
package com.jalvaza.store.mutisearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SearchState;
import unnamed.IndexSelectionListener;

public class MutiSearch_MySideBar extends View {

	public static String[] letters = new String[] { "热","A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	int selectedIndex = -1;
	private Paint paint = new Paint();
	private boolean touching;
	IndexSelectionListener listener;

	public MutiSearch_MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MutiSearch_MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MutiSearch_MySideBar(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		// The slot is found by proportion: with height 540, 27 labels and y = 100, (int)(100 / 540
		// * 27) = 5, which is the label E. Values of 27 or more are dropped by the range checks
		// below.
		final int c = (int) (y / getHeight() * letters.length);
		final IndexSelectionListener listener = this.listener;

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Only a change of slot reaches the listener, and nothing is selected while no
			// listener is set.
			if (oldSelectedIndex != c) {
				if (listener != null) {
					if (c >= 0 && c < letters.length) {
						listener.onIndexSelected(c);
						this.selectedIndex = c;
						invalidate();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != c) {
				if (listener != null) {
					if (c >= 0 && c < letters.length) {
						listener.onIndexSelected(c);
						this.selectedIndex = c;
						invalidate();
					}
				}
			}
			break;
		}
		// Consuming every event keeps the whole gesture, including MOVE and UP, coming to this
		// view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching){
			canvas.drawColor(Color.parseColor("#00000000"));
		}
		float height = getHeight();
		float width = getWidth();
		float singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			// 用来假定“无”（灰色）
			paint.setColor(Color.parseColor("#535353"));

			// The text size is 8 scaled by SearchState.density and rounded, so density 2 gives 16.
			paint.setTextSize((int) (8 * SearchState.density + 0.5f));
			// 如果当前项被选中，则变成蓝色
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// 计算画文字的X坐标
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of each slot, so with 20-pixel slots, slot 5 is
			// drawn at y = 120.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting clears the highlight color and bold, so the next label starts again from
			// the grey default.
			paint.reset();
		}

	}

	// 设定用户坐标提示字母的监听器
	public void setOnTouchingLetterChangedListener(IndexSelectionListener listener) {
		this.listener = listener;
	}
}
