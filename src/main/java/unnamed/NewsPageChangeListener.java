/*
 * Keeps the tab strip in step with the pager: each selected page selects its tab and scrolls to
 * it.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

	private final SpiritTodayNewsActivity2 activity;

	public NewsPageChangeListener(SpiritTodayNewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		SpiritTodayNewsActivity2.selectTab(activity, position);
		SpiritTodayNewsActivity2.scrollToCurrentTab(activity);

		// On the last page the title strip is also scrolled to an x offset equal to its measured
		// width, which pushes it to its far end.
		if (position == SpiritTodayNewsActivity2.getTabViews(activity).size() - 1) {
			SpiritTodayNewsActivity2.getTitleScroll(activity).scrollTo(
					SpiritTodayNewsActivity2.getTitleScroll(activity).getMeasuredWidth(), 0);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
