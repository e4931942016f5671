package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.AppGridAdapter;

public class WebsiteGridView extends GridView{
	private AppGridAdapter baseAdapter;
	
	private View parentView;
	public WebsiteGridView(Context context) {
		super(context);
	}

	public WebsiteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebsiteGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the adapter for getBaseAdapter. It does not call setAdapter.
	 */
	public void setBaseAdapter(AppGridAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}

	public View getParentView() {
		return parentView;
	}

	public AppGridAdapter getBaseAdapter() {
		return baseAdapter;
	}
	
	/**
	 * Swaps the incoming height spec for AT_MOST with a very large size, so every row is measured
	 * and the full content height is reported. The shift by 2 keeps the size clear of the two top
	 * bits that MeasureSpec uses for the mode.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Figure out how big we want to be.
		int heightSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        heightMeasureSpec = heightSize;
        // Now we need to set our size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	public void setParentView(View parentView){
		this.parentView = parentView;
	}
}
