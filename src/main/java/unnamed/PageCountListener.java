package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.store.R;

import java.util.List;

/**
 * Website tab of the game screen: the "famous", "common" and "page" site pagers with their page
 * dots, and the game news rows below them. The pagers report their item counts here. The sites
 * are read again on every later resume (after the add and edit screens) and on message 2013.
 */
public class PageCountListener extends Fragment {

	private ViewPager famousPager;
	private ViewPager commonPager;
	private ViewPager pagePager;
	private LinearLayout famousDots;
	private LinearLayout commonDots;
	private LinearLayout pageDots;
	private FamousPagerAdapter famousAdapter;
	private CommonPagerAdapter commonAdapter;
	private PagePagerAdapter pageAdapter;
	private LinearLayout newsLayout;
	private boolean firstResume = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game_website_main, container, false);
		famousDots = (LinearLayout) view.findViewById(R.id.game_website_famous_dots);
		commonDots = (LinearLayout) view.findViewById(R.id.game_website_common_dots);
		pageDots = (LinearLayout) view.findViewById(R.id.game_website_page_dots);
		famousPager = (ViewPager) view.findViewById(R.id.game_website_famous_pager);
		commonPager = (ViewPager) view.findViewById(R.id.game_website_common_pager);
		pagePager = (ViewPager) view.findViewById(R.id.game_website_page_pager);
		// The adapters load their sites in the constructor and call the set...Count methods.
		famousAdapter = new FamousPagerAdapter(getActivity(), this, R.layout.game_website_gridview_page);
		commonAdapter = new CommonPagerAdapter(getActivity(), this, R.layout.game_website_gridview_page);
		pageAdapter = new PagePagerAdapter(getActivity(), this, R.layout.game_website_gridview_page);
		famousPager.setAdapter(famousAdapter);
		commonPager.setAdapter(commonAdapter);
		pagePager.setAdapter(pageAdapter);
		famousPager.setOnPageChangeListener(new DotsListener(famousDots));
		commonPager.setOnPageChangeListener(new DotsListener(commonDots));
		pagePager.setOnPageChangeListener(new DotsListener(pageDots));
		newsLayout = new LinearLayout(getActivity());
		newsLayout.setOrientation(LinearLayout.VERTICAL);
		((ViewGroup) ((ViewGroup) view).getChildAt(0)).addView(newsLayout);
		loadNews();
		firstResume = true;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!firstResume) {
			refresh();
		}
		firstResume = false;
	}

	/**
	 * Reads the sites and news again, e.g. after a site was added, edited or deleted.
	 */
	public void refresh() {
		if (famousAdapter == null) {
			return;
		}
		famousAdapter.refresh();
		commonAdapter.refresh();
		pageAdapter.refresh();
		loadNews();
	}

	/** Game news rows (table game_info), shown as plain rows inside the scroll view. */
	private void loadNews() {
		SQLiteDatabase database = AppDataCache.getInstance(getActivity()).getDatabase(0);
		List news = AppDataCache.getInstance(getActivity()).getGameInfos(database);
		GameWebsiteAdapter newsAdapter = new GameWebsiteAdapter(getActivity(), news);
		newsLayout.removeAllViews();
		for (int i = 0; i < newsAdapter.getCount(); i++) {
			newsLayout.addView(newsAdapter.getView(i, null, newsLayout));
		}
	}

	/** Eight sites per page. */
	public void setFamousCount(int count) {
		showDots(famousDots, famousPager, (count + 7) / 8);
	}

	/** Twelve sites per page. */
	public void setCommonCount(int count) {
		showDots(commonDots, commonPager, (count + 11) / 12);
	}

	/** Eight sites per page. */
	public void setPageCount(int count) {
		showDots(pageDots, pagePager, (count + 7) / 8);
	}

	private void showDots(LinearLayout dots, ViewPager pager, int pages) {
		dots.removeAllViews();
		int size = ConvertUtil.dpToPx(getActivity(), 7);
		for (int i = 0; i < pages; i++) {
			ImageView image = new ImageView(getActivity());
			image.setBackgroundResource(i == pager.getCurrentItem() ? R.drawable.game_point1 : R.drawable.game_point0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
			if (i > 0) {
				layoutParams.leftMargin = ConvertUtil.dpToPx(getActivity(), 6);
			}
			dots.addView(image, layoutParams);
		}
	}

	/** Marks the dot of the selected page. */
	static class DotsListener implements ViewPager.OnPageChangeListener {
		final LinearLayout dots;

		DotsListener(LinearLayout dots) {
			this.dots = dots;
		}

		@Override
		public void onPageSelected(int index) {
			for (int i = 0; i < dots.getChildCount(); i++) {
				dots.getChildAt(i).setBackgroundResource(i == index ? R.drawable.game_point1 : R.drawable.game_point0);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
