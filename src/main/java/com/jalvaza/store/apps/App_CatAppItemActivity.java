/*
 * Shows one app category as three swipeable pages, with a row of three text tabs and a sliding
 * cursor frame. onCreate reads the title and category id from the intent, then calls initCursor,
 * initViewPager and initTabs in that order. The three fragments are built with the category id.
 * The pager and click listeners drive paging and tab colouring through the static accessors, which
 * read and update currentPage, cursorOffset and lastPage and call highlightTab. highlightTab
 * depends on currentTab, which is first set in initTabs.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

import unnamed.CatAppClickListener;
import unnamed.CatAppPageChangeListener;
import unnamed.CatAppPagerAdapter;
import unnamed.HandlerHost;
import unnamed.HotListFragment;
import unnamed.NewListFragment;
import unnamed.UpListFragment;

public class App_CatAppItemActivity extends FragmentActivity implements HandlerHost{

	private Context context;
	private TextView titleView;
	private FrameLayout cursorLayout;
	private ImageView cursorImage;
	/**
	 * Half of one tab's width, screenW/6; on a 1080 px wide screen this is 180.
	 */
	private int cursorOffset = 0;
	private ViewPager viewPager;
	private ArrayList fragments;
	private int currentPage = 0;
	private int lastPage; 

	
	/**
	 * Stays -1 when the intent carries no "id" extra, and is passed as such to all three
	 * fragments.
	 */
	private int categoryId = -1;

	private TextView currentTab = null;
	private TextView fastRisingTab;
	private TextView popularityTab;
	private TextView latestTab;

	// Accessors used by the pager listener and click listener
	public static int getCursorOffset(App_CatAppItemActivity activity) {
		return activity.cursorOffset;
	}

	public static void setCurrentPage(App_CatAppItemActivity activity, int page) {
		activity.currentPage = page;
	}

	public static int getLastPage(App_CatAppItemActivity activity) {
		return activity.lastPage;
	}

	public static void selectTab(App_CatAppItemActivity activity, int index) {
		activity.highlightTab(index);
	}

	public static int getCurrentPage(App_CatAppItemActivity activity) {
		return activity.currentPage;
	}

	public static FrameLayout getCursorLayout(App_CatAppItemActivity activity) {
		return activity.cursorLayout;
	}

	public static ViewPager getViewPager(App_CatAppItemActivity activity) {
		return activity.viewPager;
	}
	
	/**
	 * Restores the old tab's normal colour and turns the new one white. An index outside 0..2
	 * keeps the same tab, which ends up white. currentTab must already be non-null.
	 */
	private void highlightTab(int index)
	{
		currentTab.setTextColor(getResources().getColor(R.drawable.title_text_normal));
		switch (index) {
		case 0:
			currentTab = fastRisingTab;
			break;
		case 1:
			currentTab = popularityTab;
			break;
		case 2:
			currentTab = latestTab;
			break;			
		default:
			break;
		}
		currentTab.setTextColor(getResources().getColor(R.color.WHITE));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_find_catalog);
		this.context = App_CatAppItemActivity.this;
		titleView = (TextView) findViewById(R.id.cat_title_tv);
		
		String title = getIntent().getStringExtra("name");
		int categoryid = getIntent().getIntExtra("id", -1);
		
		// Only an id other than the -1 default replaces the field.
		if(categoryid != -1) {
			categoryId = categoryid;
		}
		
		if(title != null){
			titleView.setText(title);
		}
		
		initCursor();
		initViewPager();
		initTabs();
	}

	private void initCursor(){
		cursorImage = (ImageView) findViewById(R.id.cat_cursor);
		cursorLayout = (FrameLayout) findViewById (R.id.cat_cursor_FL);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		cursorOffset = screenW/6;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		
		android.view.ViewGroup.LayoutParams params = cursorLayout.getLayoutParams();
		// Sizes the cursor frame to one third of the screen, e.g. 360 px of 1080, so it spans
		// exactly one tab.
		params.width = screenW / 3;
		cursorLayout.setLayoutParams(params);
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.cat_vPager);
		fragments = new ArrayList();
		// Fragment order must match tab indices 0, 1 and 2 used by highlightTab and the click
		// listeners.
		fragments.add(new UpListFragment(categoryId));
		fragments.add(new HotListFragment(categoryId));
		fragments.add(new NewListFragment(categoryId));

		viewPager.setAdapter(
				new CatAppPagerAdapter(
						this, 
						getSupportFragmentManager(), 
						fragments
						)
				);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new CatAppPageChangeListener(this, null));
	}
	
	private void initTabs()
	{
		fastRisingTab    = (TextView) findViewById(R.id.fastrising);
		popularityTab = (TextView) findViewById(R.id.popularityranking);
		latestTab = (TextView) findViewById(R.id.latestupload);

		// Each tab's listener gets its page index; the search and scan buttons get -1 instead.
		fastRisingTab.setOnClickListener(new CatAppClickListener(this, 0));
		popularityTab.setOnClickListener(new CatAppClickListener(this, 1));
		latestTab.setOnClickListener(new CatAppClickListener(this, 2));
		
		// Starts on the first tab so the highlight matches page 0, set by initViewPager.
		currentTab = fastRisingTab;
		currentTab.setTextColor(getResources().getColor(R.color.WHITE));
		((Button)findViewById(R.id.search)).setOnClickListener(new CatAppClickListener(this, -1));
		((Button)findViewById(R.id.scan)).setOnClickListener(new CatAppClickListener(this, -1));
	}
	
	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public Handler getHandler() {
		return null;
	}	
}
