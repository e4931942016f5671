/*
 * Draws a repeating background image behind the grid's rows. loadAttributes decodes the resource
 * in the first entry of the App_GridView styleable and stretches it to one pixel less than the
 * screen width. The stretched image's height becomes the step between tiles. dispatchDraw then
 * stamps the tile from the first child's top down to the view's bottom, before the children draw
 * over it. The class also holds an adapter and a parent view that other code sets and reads.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.AppListAdapter;
import unnamed.PlaceholderChecks;
import unnamed.ScreenInfo;
import com.jalvaza.store.R;

/**
 * 
 * 应用列表
 */
public class App_GridView extends GridView {

	private View parentView = null;
	private AppListAdapter shelfAdapter;
	private Bitmap background;
	private int tileWidth, tileHeight;
	private Context context;

	public App_GridView(Context context) {
		super(context);
		this.context = context;
	}

	public App_GridView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		loadAttributes(context, attr, 0);
	}

	public App_GridView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.context = context;
		loadAttributes(context, attr, defStyle);
	}

	private void loadAttributes(Context context, AttributeSet attr, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attr, R.styleable.App_GridView, defStyle, 0);

		Resources r = getResources();
		int tilesId = array.getResourceId(0, 0);
		if (tilesId > 0) {
			Bitmap b = BitmapFactory.decodeResource(r, tilesId);
			if (b != null) {
				int bgHeight = b.getHeight();
				Matrix m = new Matrix();
				m.postScale(1.0f, 1.0f);
				// On a 320x480 screen the tile gains 9 pixels of height, and on other screens it
				// gains 2. For example, a 100-pixel-high resource becomes 109 or 102 pixels high,
				// which is the row step used in dispatchDraw.
				if (ScreenInfo.screenWidth == 320 && ScreenInfo.screenHeight == 480) {
					background = Bitmap.createScaledBitmap(b, ScreenInfo.screenWidth - 1, bgHeight + 9, true);
				} else {
					background = Bitmap.createScaledBitmap(b, ScreenInfo.screenWidth - 1, bgHeight + 2, true);
				}
				tileWidth = background.getWidth();
				tileHeight = background.getHeight();
				b.recycle();
			}
		}
		array.recycle();
	}

	public void setShelfAdapter(AppListAdapter shelfAdapter) {
		this.shelfAdapter = shelfAdapter;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int height = 0;

		int count = getChildCount();
		if (count > 0) {
			// Starting at the first visible child's top keeps the tiles aligned with the rows as
			// the grid scrolls. This top can be negative when a row is partly scrolled off.
			height = getChildAt(0).getTop();
		}

		int bgHeight = tileHeight;
		int top = height;
		int mHeight = getHeight();
		Bitmap bg = background;
		if (count >= 0 && bg != null) {
			// The loop always advances, because background is set only together with tileHeight,
			// which is the decoded height plus at least 2.
			while (top < mHeight) {
				canvas.drawBitmap(bg, 0, top, null);
				top += bgHeight;
			}
		}
		// Drawing the tiles before super.dispatchDraw places them underneath the child views.
		super.dispatchDraw(canvas);
	}

	public AppListAdapter getShelfAdapter() {
		return shelfAdapter;
	}

	public View getViewParent() {
		if (parentView == null) {
			// PlaceholderChecks.checkAccess is called when setParent has not yet supplied a view.
			PlaceholderChecks.checkAccess("sam", " no parent View");
		}
		return parentView;
	}

	public void setParent(View view) {
		parentView = view;
	}
}
