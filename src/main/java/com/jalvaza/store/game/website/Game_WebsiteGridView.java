/*
 * GridView that measures to the full height of its rows, so it can sit inside a scrolling parent
 * without scrolling itself. It also stores up to three kinds of adapter and a parent view for
 * other code to fetch. The setBaseAdapter overloads only keep the reference and do not attach it
 * to the grid.
 */
package com.jalvaza.store.game.website;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.CommonGridAdapter;
import unnamed.PageGridAdapter;
import unnamed.WebsiteGridAdapter;

public class Game_WebsiteGridView extends GridView {

	private CommonGridAdapter commonAdapter;
	private PageGridAdapter pageAdapter;
	private WebsiteGridAdapter websiteAdapter;
	private View parentView;
	public Game_WebsiteGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public Game_WebsiteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Game_WebsiteGridView(Context context) {
		super(context);
	}

	public void setBaseAdapter(WebsiteGridAdapter adapter) {
		websiteAdapter = adapter;
	}
	public void setBaseAdapter(CommonGridAdapter adapter){
		commonAdapter = adapter;
	}
	public void setBaseAdapter(PageGridAdapter adapter){
		pageAdapter = adapter;
	}
	public View getParentView(){
		return parentView;
	}
	public WebsiteGridAdapter getWebsiteAdapter(){
		return websiteAdapter;
	}
	public CommonGridAdapter getCommonAdapter(){
		return commonAdapter;
	}
	public PageGridAdapter getPageAdapter(){
		return pageAdapter;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid expand to its full height
		int expandSpec = MeasureSpec.makeMeasureSpec(
        		Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within the bits MeasureSpec uses for size, since the
        // top two bits hold the mode; AT_MOST with that bound lets every row be measured.
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
	public void setParentView(View view){
		parentView = view;
	}
}
