/*
 * A ViewPager that keeps the AppShelfPagerAdapter passed to setLocalAdapter, so callers get it
 * back typed from getLocalAdapter without casting getAdapter().
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import unnamed.AppShelfPagerAdapter;

/**
 * 描述： 自定义的Viewpager
 */
public class MyViewPager extends ViewPager{

	private Context context = null;
	private AppShelfPagerAdapter localAdapter = null;
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setLocalAdapter(AppShelfPagerAdapter localAdapter){
		this.localAdapter = localAdapter;
		setAdapter(localAdapter);
	}
	
	public AppShelfPagerAdapter getLocalAdapter(){
		return localAdapter;
	}
    
}
