/*
 * Draws a row of dot images, one per page of an App_ScrollLayout, with the current page's dot
 * highlighted. bindScrollLayout reads the page count from the layout's child count and draws dots
 * for the layout's current index. It also registers a PageControlListener on the layout.
 * updatePage redraws the dots for a given zero-based screen.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.store.R;

import unnamed.ConvertUtil;
import unnamed.PageControlListener;

/**
 * 
 * 
 * 应用分页控制view 类描述
 * 
 */
public class App_PageControlView extends LinearLayout {
	private int pageCount;
	private String label;
	private int currentPage;
	private Context context;
	public App_PageControlView(Context context) {
		super(context);
		setContext(context);
	}

	public App_PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setContext(context);
	}

	private void renderDots(int curScreen) {
		removeAllViews();

		// curScreen is zero-based while the loop counts from 1, so screen 0 lights the first dot
		// and screen 2 lights the third.
		int activePage = curScreen + 1;
		int count = pageCount;
		// With one page or none, the old dots are removed and no new ones are drawn.
		if (count > 1) {
			for (int i = 1; i <= count; i++) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.MATRIX);
				android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(-2, -2);
				// The margin is 3 dp on each side, so neighbouring dots sit 6 dp apart.
				param.rightMargin = param.leftMargin = ConvertUtil.dpToPx(getContext(), 3.0f);
				image.setLayoutParams(param);
				if (i == activePage) {
					image.setImageResource(R.drawable.pagecontrol_active);
				} else {
					image.setImageResource(R.drawable.pagecontrol_dim);
				}
				addView(image);
			}
		}
	}

	private void setContext(Context context) {
		this.context = context;
	}
	public static void updatePage(App_PageControlView view, int curScreen) {
		view.renderDots(curScreen);
	}

	public void bindScrollLayout(App_ScrollLayout mScrollLayout, String s) {
		// The page count is read only here, so pages added to the layout later do not change the
		// number of dots until this method runs again.
		pageCount = mScrollLayout.getChildCount();
		currentPage = 1;
		label = s;
		renderDots(mScrollLayout.getCurrentScreenIndex());
		mScrollLayout.setOnScreenChangeListener(new PageControlListener(this));
	}

}
