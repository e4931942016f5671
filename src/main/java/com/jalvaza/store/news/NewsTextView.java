/*
 * Draws text with its own Paint and wraps it by hand. Characters are added one at a time, and a
 * line ends at a newline or when the summed, rounded-up character widths pass maxLineWidth.
 * calculateHeight and onDraw walk the text with the same wrapping rule, and both write
 * measuredHeight. The style attributes read in the constructor fix the paint and the width limit
 * for the view's life.
 */
package com.jalvaza.store.news;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import com.jalvaza.store.R;

public class NewsTextView extends TextView {

    /**
     * measuredHeight is static, so all instances share it: the last measure or draw sets it.
     * maxLineWidth is each view's own width limit.
     */
    public static int measuredHeight;
    public int maxLineWidth;
    private Paint paint = null;
    private String text = "";
    private float lineSpacing = 0.0f;

    /**
     * Instantiates a new news text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public NewsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CYTextView);

        // Indices 0 to 4 of the styleable array give the wrap width (default 320), the typeface
        // number, the text size (24), the color and the extra line spacing (15). The array is
        // recycled once all five are read.
        int maxLineWidth = typedArray.getInt(0, 320);
        float textSize = typedArray.getDimension(2, 24);
        int textColor = typedArray.getColor(3, 0xaa000000);
        float lineSpacing = typedArray.getDimension(4, 15);
        int typeface = typedArray.getColor(1, 0);

        typedArray.recycle();

        this.maxLineWidth = maxLineWidth;
        this.lineSpacing = lineSpacing;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // Values outside 0 to 3 fall back to DEFAULT, the same as 0.
        switch (typeface) {
            case 0:
                paint.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                paint.setTypeface(Typeface.SANS_SERIF);
                break;
            case 2:
                paint.setTypeface(Typeface.SERIF);
                break;
            case 3:
                paint.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                paint.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    /**
     * Measure height.
     *
     * @param measureSpec the measure spec
     * @return the int
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // calculateHeight runs on every call, so measuredHeight is refreshed, but its value is
        // returned only for UNSPECIFIED. AT_MOST and EXACTLY both return the parent's size
        // unchanged, even when the text is taller.
        calculateHeight();
        int result = measuredHeight;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Calculate height.
     */
    private void calculateHeight() {
        measuredHeight = 0;
        Paint.FontMetrics fmetrics = paint.getFontMetrics();

        // Line step is the font height from top to descent, rounded up, plus the spacing truncated
        // to int. For example, top -26, descent 6 and spacing 15 give 32 + 15 = 47.
        int ascent = (int) Math.ceil(fmetrics.descent - fmetrics.top) + (int) lineSpacing;

        int x = 0;
        int y = 0;

        for (int i = 0; i < text.length(); i++) {

            char ch = text.charAt(i);
            float[] widths = new float[1];
            String srt = String.valueOf(ch);
            paint.getTextWidths(srt, widths);

            // A newline ends the line without adding its own width.
            if (ch == '\n') {
                x = 0;
                y += ascent;
            } else {
                x += (int) Math.ceil(widths[0]);
                // Overflow moves down one line, and i-- re-reads the same character so it starts
                // the next line. With width 320 and 24 px characters, 13 fit (312), and the 14th
                // reaches 336 and wraps.
                if (x > maxLineWidth) {
                    x = 0;
                    y += ascent;
                    i--;
                } else {
                    // The last character closes the final line, so 20 such characters give two
                    // steps of 47 and y = 94.
                    if (i == text.length() - 1) {
                        x = 0;
                        y += ascent;
                    }
                }
            }
        }
        // Adds 2 px of slack; empty text gives 2.
        measuredHeight = y + 2;
    }

    /**
     * Measure width.
     *
     * @param measureSpec the measure spec
     * @return the int
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 500 is used only when the width spec is UNSPECIFIED.
        int result = 500;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * On draw.
     *
     * @param canvas the canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int line = 0;
        String substring = "";
        int lineStart = 0;
        int lineStop = 0;
        // Holds each finished line's substring in order; line counts them and bounds the drawing
        // loop.
        Vector textLines = new Vector();
        int x = 0;
        int y = 0;
        Paint.FontMetrics fmetrics = paint.getFontMetrics();
        int ascent = (int) Math.ceil(fmetrics.descent - fmetrics.top) + (int) lineSpacing;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            float[] widths = new float[1];
            String srt = String.valueOf(ch);
            paint.getTextWidths(srt, widths);

            if (ch == '\n') {
                x = 0;
                y += ascent;
                lineStop = i;
                substring = text.substring(lineStart, lineStop);
                line++;
                lineStart = i + 1;
                textLines.addElement(substring);
            } else {
                x += (int) Math.ceil(widths[0]);
                if (x > maxLineWidth) {
                    x = 0;
                    y += ascent;
                    lineStop = i;
                    line++;
                    substring = text.substring(lineStart, lineStop);
                    // The overflowing character begins the next substring and is re-read through
                    // i--, the same rule calculateHeight applies.
                    lineStart = i;
                    i--;
                    textLines.addElement(substring);
                } else {
                    if (i == text.length() - 1) {
                        x = 0;
                        y += ascent;
                        substring = text.substring(lineStart, text.length());
                        line++;
                        textLines.addElement(substring);
                    }
                }
            }
        }
        measuredHeight = y + 2;

        int counts = 0;

        for (int j = 0; j < line; j++) {

            // Each line is drawn at x = 2 with baseline 30 + j * step, so with a step of 47 the
            // second baseline is at 77. The 30 offset does not change with font size.
            canvas.drawText((String) textLines.elementAt(j), 2, counts * ascent + 30, paint);
            counts++;
        }
    }

    /**
     * On measure.
     *
     * @param widthMeasureSpec  the width measure spec
     * @param heightMeasureSpec the height measure spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureHeight's result goes into the variable named width and measureWidth's into
        // height. setMeasuredDimension and the LinearLayout params therefore get the width-spec
        // result first and the height-spec result second.
        int width = measureHeight(heightMeasureSpec);
        int height = measureWidth(widthMeasureSpec);
        setMeasuredDimension(height, width);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(height, width);
        setLayoutParams(layoutparams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
