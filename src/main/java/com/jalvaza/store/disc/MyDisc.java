package com.jalvaza.store.disc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.R;

import java.util.List;

import unnamed.RecentAppItem;
import unnamed.DiscItem;
import unnamed.DiscListener;
import unnamed.RecentAppsHelper;
import unnamed.Triple;

public class MyDisc extends View {

    private Context context;

    private boolean dragging;
    private Triple circle = null;
    private DiscItem[] allItems;   // Combined ring items

    private int activeOffset;
    private int rotationDelta;    // To compute changes caused by finger movement
    private int lastAngle;          // Angle of last drag position from center
    private int currentRotation;

    private long touchUpTime;
    private long touchDownTime;
    private float downX;
    private float downY;

    private Paint textPaint = new Paint();
    private Paint bitmapPaint;


    private Bitmap tabBitmap;
    private Bitmap shadowBitmap;
    private Bitmap discBitmap;
    private Bitmap appBgBitmap;

    private int tabIconSize = 133;
    private int appIconSize = 49;
    private int discSize = 360;
    private static int alpha = 255;
    private int textOffset = 13;

    public MyDisc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyDisc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDisc(Context context, Triple circle) {
        super(context);
        rotationDelta = currentRotation = 0;
        activeOffset = 0;
        lastAngle = 0;
        this.circle = circle;
        this.context = context;
        listener = (DiscActivity) context;
        initPaints();
        initRings();
        loadBitmaps();
        layoutItems();
    }


    public static int dpToPx(Context context,float f) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 133 dp at density 1.5 gives 199.5 +
        // 0.5 = 200 px.
        return (int) (f * density + 0.5F);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int iconSize = dpToPx(context,appIconSize);
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);

        return icon;
    }

    ///////////////////////////////////////////////////////////////////////////
    //         Methods used for bitmap/text drawing                          //
    ///////////////////////////////////////////////////////////////////////////

    private void drawCentered(Canvas c, Bitmap b, Triple t) {
        // We place the center of b at the center of t
        c.drawBitmap(b, ((float) t.first) - b.getWidth() / 2, ((float) t.second) - b.getHeight() / 2, null);
    }

    /**
     * Executed on a short tap. A tap in the center area snaps the rings, a tap outside the
     * disc dismisses it, any other tap selects the item under the finger.
     *
     * @param ev The MotionEvent to handle
     */
    private void handleTap(MotionEvent ev) {

        float dist = (float) Math.sqrt(( ev.getX() - circle.first) * (ev.getX() - circle.first)
                + (ev.getY()-circle.second) * (ev.getY()-circle.second));

        // If the user has tapped the center area
        if (dist < dpToPx(context,tabIconSize) / 2) {
            // Snap to active ring
            snapToSector(ev.getX(), ev.getY());
        } else if (dist > dpToPx(context,discSize) / 2) {
            listener.onDismiss();
        } else {
            selectItemAt(ev.getX(), ev.getY());
        }
    }

    /**
     * Computes the angle difference between the last position and the current.
     *
     * @param x X coordinate of current position
     * @param y Y coordinate of current position
     * @return Angle difference from the last position
     */
    private int computeAngleDelta(float x, float y) {
        float dist = (float) Math.sqrt( (x - circle.first) * (x - circle.first)
                + (y - circle.second) * (y - circle.second));
        // acos gives 0..180 from the x offset. It is negated above the center, because screen y
        // grows downward, so angles run from -180 to 180.
        int angle = (int) ((Math.acos((x - circle.first) / dist) * 180.0f) / Math.PI);
        if (y < circle.second) {
            angle = -angle;
        }

        int delta;
        // A lastAngle of 0 means there is no previous sample, so the first move after a touch-up
        // produces no rotation. ACTION_UP resets it to 0.
        if (lastAngle == 0) {
            // Last position is in its initial place
            delta = 0;
        } else {
            delta = angle - lastAngle;
        }
        lastAngle = angle;

        return delta;
    }

    /**
     * Notifies the listener of the active item whose icon lies under the finger.
     *
     * @param x x coordinate of finger
     * @param y y coordinate of finger
     */
    private void selectItemAt(float x, float y) {

        for (int i = activeOffset; i < activeOffset + 6; i++) {
            final DiscItem item = allItems[i];
            // The hit radius is half the app icon size, and the first item within it wins.
            if ((float) Math.sqrt((x - item.offsetX) * (x - item.offsetX) + (y - item.offsetY)
                    * (y - item.offsetY)) < dpToPx(context,appIconSize) / 2) {
                listener.onItemChosen(item);
                break;
            }
        }
    }

    /**
     * Computes the angle of x, y around the circle center, measured clockwise from the top.
     *
     * @param x X coordinate of the point
     * @param y Y coordinate of the point
     * @return Angle in degrees (between 0 and 360)
     */
    private int computeAngle(float x, float y) {
        float dist = (float) Math.sqrt((x - (float)circle.first) * (x- circle.first)
                + ((y-circle.second) * (y-circle.second)));
        // asin only covers -90..90, so each quadrant below is corrected to a clockwise angle from
        // the top. For example, asin -30 in the lower left gives 210, and in the upper left gives
        // 330.
        int angle = (int) ((Math.asin((x - circle.first) / dist) * 180) / Math.PI);
        if (x > circle.first && y < circle.second) {
            // Upper right, angle is correct
        } else if (x > circle.first && y > circle.second) {
            // Lower right, angle has to be corrected.
            angle = 180 - angle;
        } else if (x < circle.first && y > circle.second) {
            // Lower left, angle has to be corrected.
            angle = 180 - angle;
        } else if (x < circle.first && y < circle.second) {
            // Upper left
            angle = 360 + angle;
        }
        return angle;
    }

    ///////////////////////////////////////////////////////////////////////////
    //         Methods and classes used for initialization                   //
    ///////////////////////////////////////////////////////////////////////////

    private void initPaints() {
        textPaint = new Paint();
        bitmapPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Set appropriate size according to the screen size
        if (circle.first <= 160) {
            // Small screen
            textPaint.setTextSize(13.0f);
        } else if (circle.first <= 240) {
            textPaint.setTextSize(16.0f);
        } else if (circle.first <= 360) {
            textPaint.setTextSize(19.0f);
        } else {
            textPaint.setTextSize(22.0f);
        }
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAlpha(alpha);
        bitmapPaint.setAlpha(alpha);
    }

    private void initRings() {
        initFirstRing();
        initSecondRing();
        initThirdRing();
        combineRings();
    }

    /**
     * Snaps to nearest ring when user taps at the center area by checking the angle.
     *
     * @param x x coordinate
     * @param y y coordinate
     */
    private void snapToSector(float x, float y) {
        int angle = computeAngle(x, y);

        // Map angle to ring
        if (angle > 60 && angle <= 300) {
            if (angle > 60 && angle <= 180) {
                // Third ring
                currentRotation = 120;
            } else {
                // First ring
                currentRotation = 240;
            }
        } else {
            // Second ring, 0 degrees
            currentRotation = 0;
        }
    }

    private void initFirstRing() {

        this.firstRingApps = RecentAppsHelper.getRecentApps(context);

        firstRingItems = new DiscItem[6];
        // Items start at the top (270 degrees is above the center on screen) and step 60
        // clockwise. Wrapping 390 to 30 gives the slots 270, 330, 30, 90, 150, 210.
        int angle = 270 ,angdiv = 60;

        stepAngle = angdiv;

        // The list must hold at most six apps, because a seventh would index past the array.
        for (int i = 0; i < firstRingApps.size(); i++) {

            DiscItem item = new DiscItem(this);
            item.index = angle;
            angle += angdiv;
            if (angle > 360 || angle < -360) {
                angle = angle % 360;
            }

            item.icon = drawableToBitmap(((RecentAppItem) firstRingApps.get(i)).getIcon());
            item.id = i;
            item.label = ((RecentAppItem) firstRingApps.get(i)).getPackageName();
            item.packageName = ((RecentAppItem) firstRingApps.get(i)).getLabel();

            firstRingItems[i] = item;
        }

        // Pad the remaining items
        if (firstRingApps.size() < 6) {
            for (int i = firstRingApps.size(); i < 6; i++) {
                DiscItem item = new DiscItem(this);
                item.index = angle;
                angle += angdiv;
                if (angle > 360 || angle < -360) {
                    angle = angle % 360;
                }

                item.icon = null;
                item.id = 0;
                item.label = null;
                item.packageName = null;

                firstRingItems[i] = item;
            }
        }
    }

    private void initSecondRing() {

        this.secondRingApps = RecentAppsHelper.getDefaultApps(context);
        secondRingItems = new DiscItem[6];
        stepAngle = 60;
        int angle = 270 ,angdiv = 60;
        // There is no padding here. getDefaultApps must return six apps, because combineRings,
        // resetAngles and layoutItems read every slot.
        for (int i = 0; i < secondRingApps.size(); i++) {
            // Create item
            DiscItem item = new DiscItem(this);
            item.index = angle;
            angle += angdiv;
            if (angle > 360 || angle < -360) {
                angle = angle % 360;
            }
            item.icon = drawableToBitmap(((RecentAppItem) secondRingApps.get(i)).getIcon());
            item.id = i;
            item.label = ((RecentAppItem) secondRingApps.get(i)).getPackageName();
            item.packageName = ((RecentAppItem) secondRingApps.get(i)).getLabel();
            item.targetClass = ((RecentAppItem)secondRingApps.get(i)).getTargetClass();

            secondRingItems[i] = item;
        }
    }

    private void initThirdRing() {
        this.thirdRingApps = RecentAppsHelper.getSavedApps(context);

        thirdRingItems = new DiscItem[6];
       int angle = 270 , angdiv = 60;
        stepAngle = angdiv;

        for (int i = 0; i < thirdRingApps.size(); i++) {

            DiscItem item = new DiscItem(this);
            item.index = angle;
            angle += angdiv;
            if (angle > 360 || angle < -360) {
                angle = angle % 360;
            }

            item.icon = drawableToBitmap(((RecentAppItem) thirdRingApps.get(i)).getIcon());
            item.id = i;
            item.label = ((RecentAppItem) thirdRingApps.get(i)).getPackageName();
            item.packageName = ((RecentAppItem) thirdRingApps.get(i)).getLabel();

            thirdRingItems[i] = item;
        }

        // Pad the remaining items if not enough
        if (thirdRingApps.size() < 6) {
            for (int i = thirdRingApps.size(); i < 6; i++) {
                DiscItem item = new DiscItem(this);
                item.index = angle;
                angle += angdiv;
                if (angle > 360 || angle < -360) {
                    angle = angle % 360;
                }

                item.icon = null;
                item.id = 0;
                item.label = null;
                item.packageName = null;

                thirdRingItems[i] = item;
            }
        }
    }

    //将3圈叠加
    private void combineRings() {
        // The slot order is second, third, first. The activeOffset values 0, 6 and 12 used in
        // updateRotation and settleRotation depend on this order.
        allItems = new DiscItem[18];
        for (int i = 0; i < 6; i++) {
            allItems[i] = secondRingItems[i];
            allItems[i + 6] = thirdRingItems[i];
            allItems[i + 12] = firstRingItems[i];
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //         Methods and classes used for the rotation animation           //
    ///////////////////////////////////////////////////////////////////////////

    private void updateRotation() {
        currentRotation += rotationDelta;
        // Keep the rotation within 0..360
        if (currentRotation > 360) {
            currentRotation -= 360;
        } else if (currentRotation < 0) {
            currentRotation += 360;
        }

        // Set the offset for the active items.
        if (currentRotation >= 180 && currentRotation < 300) {
            // First ring
            activeOffset = 12;
        } else if (currentRotation >= 60 && currentRotation < 180) {
            // Third ring
            activeOffset = 6;
        } else {
            // Second ring
            activeOffset = 0;
        }

        // Each 120-degree span is shifted back to 0..120 for computeAlpha. A rotation of exactly 0
        // leaves the current alpha unchanged.
        if (currentRotation > 0 && currentRotation <= 120) {
            int alpha = (int) (computeAlpha(currentRotation));
            setAlphaForPaint(alpha);
        } else if (currentRotation > 120 && currentRotation <= 240) {
            int alpha = (int) (computeAlpha(currentRotation - 120));
            setAlphaForPaint(alpha);
        } else if (currentRotation > 240) {
            int alpha = (int) (computeAlpha(currentRotation - 240));
            setAlphaForPaint(alpha);
        }
    }

    /**
     * Lays out the active items on screen after drag event. Position of items could be changed
     * due to user dragging.
     */
    private void layoutItems() {

        for (int i = activeOffset; i < activeOffset + 6; i++) {
            // Place each item on a circle at 19/30 of the disc radius around the center
            float x = (float) (circle.first + (float) ((circle.third * 19.0 / 30.0) * Math.cos((Math.PI * allItems[i].index) / 180.0)));
            float y = (float) (circle.second + (float) (((circle.third * 19.0 / 30.0) * Math.sin((Math.PI * allItems[i].index) / 180.0))));

            allItems[i].offsetX = x;
            // This shift is in raw pixels, not dp.
            allItems[i].offsetY = y - 6;
        }

    }

    /**
     * Called on ACTION_UP. Snaps to the closest available ring.
     */
    private void settleRotation() {

        // The boundaries 60, 180 and 300 lie halfway between the ring angles 0, 120 and 240, so
        // release snaps to the nearest ring.
        if (currentRotation >= 180 && currentRotation < 300) {
            // First ring
            activeOffset = 12;
            currentRotation = 240;
            setAlphaForPaint(255);
        } else if (currentRotation >= 60 && currentRotation < 180) {
            // Third ring
            activeOffset = 6;
            currentRotation = 120;
            setAlphaForPaint(255);
        } else {
            // Second ring, 0 degrees
            activeOffset = 0;
            currentRotation = 0;
            setAlphaForPaint(255);
        }
    }

    private void setAlphaForPaint(int alpha) {
        bitmapPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    double computeAlpha(int angle) {
        // This parabola fades the items out between rings and back in at each ring. Angle 0 gives
        // 255, angle 60 gives 255 - 510 + 255 = 0, and angle 120 gives 1020 - 1020 + 255 = 255.
        double result = (17.0 / 240.0) * (angle * angle) - (17.0 / 2.0) * angle + 255.0;
        return result;
    }

    /**
     * The scale is uniform, so the height follows the width. The input is recycled unless its
     * pixels equal the result's, so callers must keep only the returned bitmap, as loadBitmaps
     * does.
     */
    public Bitmap scaleBitmap(Bitmap bitmap,int width) {
        int widthOld = bitmap.getWidth();
        int heightOld = bitmap.getHeight();
        //缩放图片动作
        float scaleWidth = ((float) width) / widthOld;
        // 此处width/widthOld = height/heightOld 故此处做个约定。
        Matrix matrixW = new Matrix();
        matrixW.postScale(scaleWidth,scaleWidth);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, widthOld, heightOld, matrixW, true);
        Log.i("MyDisc","bitmapNew:"+bitmapNew.getWidth());
        if (bitmapNew != null && !bitmapNew.isRecycled()) {
            if (!bitmap.sameAs(bitmapNew)) {
                bitmap.recycle();
            }
        }
        return bitmapNew;
    }

    public void loadBitmaps() {
        tabBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_tab_bg).copy(Bitmap.Config.ARGB_8888, true);
        tabBitmap = scaleBitmap(tabBitmap, dpToPx(context, tabIconSize));

        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_shan).copy(Bitmap.Config.ARGB_8888, true);
        shadowBitmap = scaleBitmap(shadowBitmap, dpToPx(context,tabIconSize));

        discBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_bg).copy(Bitmap.Config.ARGB_8888, true);
        int discSizePx = dpToPx(context,discSize);
        // The radius comes from the disc size, not the view. For example, 360 dp at density 2
        // gives 720 px and a radius of 360.
        circle.third = discSizePx / 2;
        Log.i("MyDisc","circle.radius:"+circle.third);
        discBitmap = scaleBitmap(discBitmap, discSizePx);

        appBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_app_bg).copy(Bitmap.Config.ARGB_8888, true);
        appBgBitmap = scaleBitmap(appBgBitmap,dpToPx(context,appIconSize));
    }

    void drawItem(Canvas canvas, Bitmap bitmap, float x, float y, int id, String label,String packageName) {
        // Empty ring slots have a null bitmap and label, so nothing is drawn for them.
        if (bitmap != null && label != null) {
            canvas.drawBitmap(appBgBitmap, x - appBgBitmap.getWidth() / 2, y - appBgBitmap.getHeight() / 2, bitmapPaint);
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, bitmapPaint);
            // The label baseline sits textOffset dp below the icon's bottom edge.
            canvas.drawText(label, x, y + bitmap.getHeight() / 2 + dpToPx(context,textOffset), textPaint);
        }
    }

    Bitmap rotateBitmap(Bitmap circle, int rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, 0.5f * circle.getWidth(),
                0.5f * circle.getHeight());
        // Falls back to the unrotated bitmap when memory runs out
        Bitmap b = circle;
        try {
            b = Bitmap.createBitmap(circle, 0, 0, circle.getWidth(), circle.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        return b;
    }

    private DiscListener listener;

    // All data used to layout the three-ringed circle.
    private List firstRingApps;
    private List secondRingApps;
    private List thirdRingApps;
    private DiscItem[] firstRingItems;
    private DiscItem[] secondRingItems;
    private DiscItem[] thirdRingItems;

    private int stepAngle;// Angle between nearest items

    public void resetAngles() {
        // A drag changes item angles, so release puts every ring back on the 270, 330, 30, 90,
        // 150, 210 slots. A ring looks the same whichever rotation it was reached through.
        if (firstRingItems.length >= 6) {
            stepAngle = 60;
            int angle = 270;
            int angdiv = 60;
            for (int i = 0; i < 6; i++) {
                firstRingItems[i].index = angle;
                angle += angdiv;
                if (angle > 360 || angle < -360) {
                    angle = angle % 360;
                }
            }
        }
        if (thirdRingItems.length >= 6) {
            stepAngle = 60;
            int angle = 270;
            int angdiv = 60;
            for (int i = 0; i < 6; i++) {
                thirdRingItems[i].index = angle;
                angle += angdiv;
                if (angle > 360 || angle < -360) {
                    angle = angle % 360;
                }
            }
        }
        if (secondRingItems.length >= 6) {
            stepAngle = 60;
            int angle = 270;
            int angdiv = 60;
            for (int i = 0; i < 6; i++) {
                secondRingItems[i].index = angle;
                angle += angdiv;
                if (angle > 360 || angle < -360) {
                    angle = angle % 360;
                }
            }
        }
    }


    public void recycleBitmaps() {
        if (tabBitmap != null && !tabBitmap.isRecycled()) {
            tabBitmap.recycle();
            tabBitmap = null;
        }
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
        if (discBitmap != null && !discBitmap.isRecycled()) {
            discBitmap.recycle();
            discBitmap = null;
        }
        if (appBgBitmap != null && !appBgBitmap.isRecycled()) {
            appBgBitmap.recycle();
            appBgBitmap = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // ACTION_MOVE rotates items only while dragging is true, which ACTION_DOWN sets and
        // ACTION_UP clears.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                dragging = true;
                if (dragging) {
                    downX = ev.getX();
                    downY = ev.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                // A tap is shorter than 300 ms and moves less than 30 px. Anything else counts
                // only as a drag.
                if ((touchUpTime - touchDownTime) < 300) {
                    float distance = (float) Math.sqrt((ev.getX() - downX) * (ev.getX() - downX)
                            + (ev.getY() - downY) * (ev.getY() - downY));
                    if (distance < 30) {
                        // handleTap runs before settleRotation on purpose. A center tap sets
                        // currentRotation to an exact ring angle, and settleRotation then derives
                        // the matching activeOffset and restores full alpha.
                        handleTap(ev);
                    }
                }
                // Every release settles the rotation, clears the drag angle and re-lays out the
                // items, whether or not it was a tap.
                settleRotation();
                lastAngle = 0;
                resetAngles();
                layoutItems();
                dragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {

                    rotateItems(ev.getX(), ev.getY());
                    updateRotation();
                    layoutItems();
                    invalidate();
                }
                break;
        }
        // All events are consumed, so nothing behind the disc receives touches.
        return true;
    }

    /**
     * Rotates the active items by the angle the finger moved around the circle center.
     *
     * @param x X coordinate of finger
     * @param y Y coordinate of finger
     */

    private void rotateItems(float x, float y) {
        // Find change in angle from previous position, relative to circle center
        rotationDelta = computeAngleDelta(x, y);

        // Now update all positions of items
        for (int i = activeOffset; i < activeOffset + 6; i++) {
            allItems[i].index += rotationDelta;
            // Keep the angle within 0..360
            if (allItems[i].index > 360) {
                allItems[i].index -= 360;
            } else if (allItems[i].index < 0) {
                allItems[i].index += 360;
            }
        }

    }

    @Override
    public void onDraw(Canvas c) {
        drawCentered(c, discBitmap, circle);
        // The shadow turns with the current rotation around its own center. A new bitmap is made
        // on every draw.
        drawCentered(c, rotateBitmap(shadowBitmap, currentRotation), circle);
        drawCentered(c, tabBitmap, circle);

        for (int i = activeOffset; i < activeOffset + 6; i++) {

            drawItem(c, allItems[i].icon, allItems[i].offsetX, allItems[i].offsetY, allItems[i].id, allItems[i].label,allItems[i].packageName);
        }

    }

}
