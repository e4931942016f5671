package com.jalvaza.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class VerticalRatingBar extends RatingBar {

    public VerticalRatingBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public VerticalRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRatingBar(Context context) {
        super(context);
    }

    /**
     * Rotating by -90° and shifting by -height puts the origin at the bottom left, so the stars
     * are drawn upward. The measured width and height are not swapped.
     */
    @Override
    protected void onDraw(Canvas c) {
        /*The magic: Rotate the drawing area*/
        c.rotate(-90);
        
        /*and translate it (unrotated height)
        * 
        * Now you have (0,0) at the bottom left
        */
        c.translate(-getHeight(), 0);
        /*Now that we"re transformed to vertical, call back to
        * RatingBar to draw the bitmaps
        */
        super.onDraw(c);
    }

}
