/*
 * Builds a four-page tabbed screen. onCreateView inflates the layout, sizes the tab cursor, wires
 * four tab labels and attaches a ViewPager of four fragments. Tab clicks move the pager through
 * AppFindTabClickListener. Other package classes reach the private tab highlighting through the
 * static selectTab. The highlighted label is tracked in selectedTab, which initTabs must set
 * before any selectTab call, because selectTab dereferences it first.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class AppFindFragment extends Fragment {
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	private ImageView cursorView;
	ViewPager viewPager;
	private TextView selectedTab = null;
	private View rootView;
	FrameLayout cursorContainer;
	int cursorOffset = 0;
	int cursorWidth;
	int currentPage = 0;
	private ArrayList pageFragments;

	private void initViewPager() {
		this.viewPager = ((ViewPager) this.rootView
				.findViewById(R.id.vPager));
		// List order sets page indexes 0 to 3, matching the tab indexes given to
		// AppFindTabClickListener in initTabs.
		this.pageFragments = new ArrayList();
		this.pageFragments.add(new NecessaryAppFragment());
		this.pageFragments.add(new HotAppsFragment());
		this.pageFragments.add(new HotTabsFragment());
		this.pageFragments.add(new CategoryFragment());
		this.viewPager.setAdapter(new FragmentListAdapter(this, getChildFragmentManager(),
				this.pageFragments));
		// The page-change listener receives this fragment, so it can reach package-visible state
		// and the static selectTab.
		this.viewPager.setOnPageChangeListener(new AppFindPageChangeListener(this));
	}

	private void initTabs() {
		this.tabLabel1 = ((TextView) this.rootView.findViewById(R.id.text1));
		this.tabLabel2 = ((TextView) this.rootView.findViewById(R.id.text2));
		this.tabLabel3 = ((TextView) this.rootView.findViewById(R.id.text3));
		this.tabLabel4 = ((TextView) this.rootView.findViewById(R.id.text4));
		this.tabLabel1.setOnClickListener(new AppFindTabClickListener(this, 0));
		this.tabLabel2.setOnClickListener(new AppFindTabClickListener(this, 1));
		this.tabLabel3.setOnClickListener(new AppFindTabClickListener(this, 2));
		this.tabLabel4.setOnClickListener(new AppFindTabClickListener(this, 3));
		// The first tab starts highlighted, matching the pager's initial page 0.
		this.selectedTab = this.tabLabel1;
		this.selectedTab.setTextColor(getResources().getColor(R.drawable.title_text_focus));
	}

	private void initCursor() {
		this.cursorView = ((ImageView) this.rootView.findViewById(R.id.cursor));
		this.cursorContainer = ((FrameLayout) this.rootView.findViewById(R.id.cursor_FL));
		// Reads the cursor view's width as it stands when onCreateView runs.
		this.cursorWidth = this.cursorView.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Centres the cursor within one quarter of the screen. For example, at 720 px wide with a
		// 100 px cursor, the quarter is 180 and the offset is (180 - 100) / 2 = 40.
		this.cursorOffset = ((screenWidth / 4 - this.cursorWidth) / 2);
		Matrix matrix = new Matrix();
		matrix.postTranslate(this.cursorOffset, 0.0F);
		ViewGroup.LayoutParams lp = this.cursorContainer.getLayoutParams();
		// The cursor container spans exactly one tab's quarter of the screen width.
		lp.width = (screenWidth / 4);
		this.cursorContainer.setLayoutParams(lp);
	}

	/**
	 * Static bridge so other classes in the package can reach the private selectTab.
	 */
	static void selectTab(AppFindFragment fragment, int paramInt) {
		fragment.selectTab(paramInt);
	}

	private void selectTab(int paramInt) {
		// The previous tab is reset to the normal colour before the new one is chosen.
		this.selectedTab.setTextColor(getResources().getColor(
				R.drawable.title_text_normal));
		// Values outside 0 to 3 keep the same tab, so it is simply highlighted again.
		switch (paramInt) {
		default:
			break;
		case 0:
			this.selectedTab = this.tabLabel1;
			break;
		case 1:
			this.selectedTab = this.tabLabel2;
			break;
		case 2:
			this.selectedTab = this.tabLabel3;
			break;
		case 3:
			this.selectedTab = this.tabLabel4;
			break;
		}
		this.selectedTab.setTextColor(getResources().getColor(
				R.drawable.title_text_focus));
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		this.rootView = paramLayoutInflater.inflate(R.layout.app_find, paramViewGroup,false);
		// The order matters: initTabs runs before initViewPager, so selectedTab is set before the
		// pager and its listeners exist.
		initCursor();
		initTabs();
		initViewPager();
		return this.rootView;
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
