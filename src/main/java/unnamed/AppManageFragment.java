/*
 * Hosts a two-page screen: a ViewPager with a download-management fragment and an app-update
 * fragment, two title TextViews that select pages, and a cursor view that slides under the
 * selected title. onCreateView must run initCursor before initPager, because the page-change
 * listener built in initPager copies cursorOffset and cursorWidth in its constructor. Tab clicks
 * and page changes end in selectTab, which moves the white highlight. currentPage is shared with
 * AppManagePageChangeListener, which reads it as the animation start and then overwrites it.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class AppManageFragment extends Fragment {
	
	public  static int currentPageIndex;
	
	private TextView selectedTab = null;
	private TextView downTab;
	private TextView updateTab;
	private View  rootView;
	ViewPager pager;
	
	/**
	 * Both fields are set by initCursor and read once, by AppManagePageChangeListener's constructor.
	 */
	int cursorOffset = 0;
	int cursorWidth;
	
	int  currentPage=0;
	View  cursorView;
	private ArrayList fragments;
	
	/**
	 * List order fixes the page indices: 0 is downloads and 1 is updates, matching the indices
	 * given to the tab click listeners in initTabs.
	 */
	private void initPager() {
		
		pager = (ViewPager) rootView.findViewById(R.id.vPager);
		fragments = new ArrayList();
		fragments.add(new  DownloadManageFragment());
		fragments.add(new  AppUpdateFragment());


		TabPagerAdapter pagerAdapter = new TabPagerAdapter(this,getChildFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new AppManagePageChangeListener(this));
	}
	
	private void initTabs() {
		
		downTab =    (TextView) rootView.findViewById(R.id.downtitle);
		updateTab =  (TextView) rootView.findViewById(R.id.updatetitle);
	
	
		downTab.setOnClickListener(new AppManageTabClickListener(this,0));
		updateTab.setOnClickListener(new AppManageTabClickListener(this,1));

	
		// Page 0 starts highlighted. selectTab repaints selectedTab before switching, so it must
		// be non-null once initTabs has run.
		selectedTab = downTab;
		selectedTab.setTextColor(getResources().getColor(R.color.WHITE));
	}
	
	private void initCursor(){
		cursorView = rootView.findViewById(R.id.cursor_FL);
		// This is read inside onCreateView, before the first layout pass, when a view's width is
		// still 0. For a 1080-pixel screen and width 0, the offset below is (540 - 0) / 2 = 270.
		cursorWidth = cursorView.getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenW = dm.widthPixels;           
		cursorOffset = ( screenW/2 - cursorWidth ) / 2;
		Matrix matrix = new Matrix();                
		matrix.postTranslate(cursorOffset, 0);
		
		ViewGroup.LayoutParams plots = cursorView.getLayoutParams();
		// The cursor is widened to half the screen, one slot for each of the two tabs.
		plots.width = screenW/2;
		cursorView.setLayoutParams(plots);
	}

	void selectTab(int index){
		
		// Returns the previously selected title to its normal color before the highlight moves.
		selectedTab.setTextColor(getResources().getColor(R.drawable.title_text_normal));
		
		switch (index) {
		case 0:
			selectedTab = downTab;
			break;	
		case 1:
			selectedTab = updateTab;
			break;
		// An index other than 0 or 1 leaves selectedTab unchanged, so the same title is
		// highlighted again.
		default:
			break;
		}
	
		selectedTab.setTextColor(getResources().getColor(R.color.WHITE));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {  
		rootView = inflater.inflate(R.layout.appmanage, container,false);
		initCursor();
		initTabs();
		initPager();    
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
	}
}
