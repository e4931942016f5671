/*
 * A HorizontalScrollView that copies the touch's x and y into lastTouchPosition on each move
 * event, when that array is set, and then scrolls as usual.
 */
package com.jalvaza.store.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NewsHorizontalScrollView extends HorizontalScrollView {

    /**
     * Null unless assigned, in which case nothing is recorded; when set, it needs at least two
     * slots, x then y.
     */
    float[] lastTouchPosition;

    public NewsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsHorizontalScrollView(
            Context context, AttributeSet attrs, int defStyle)

    {
        super(context, attrs, defStyle);
    }

    @Override

    public boolean onTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_MOVE){

            if(lastTouchPosition != null){
                lastTouchPosition[0] = ev.getX();
                lastTouchPosition[1] = ev.getY();
            }
        }
        return super.onTouchEvent(ev);
    }
}
