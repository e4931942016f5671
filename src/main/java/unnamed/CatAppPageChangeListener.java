/*
 * Slides the tab indicator when the ViewPager changes page. The pixel distance for one page step
 * is worked out once, at construction. On each page selection a 300 ms translate animation moves
 * the indicator from the old page's slot to the new one. A CatAppIndicatorAnimationListener then
 * selects the tab when the animation ends.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.store.apps.App_CatAppItemActivity;

/**
 * 
 * @function viewpager切换的监听器
 * 
 */
public class CatAppPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * 游标移动的距离
	 */
	int indicatorOffset;
	final App_CatAppItemActivity activity;

	private CatAppPageChangeListener(App_CatAppItemActivity app_CatAppItemActivity) {
		activity = app_CatAppItemActivity;
		// One step is twice the cursor offset plus the value from getLastPage; for example, an
		// offset of 10 and a value of 80 give 100 pixels per page.
		indicatorOffset = (App_CatAppItemActivity.getCursorOffset(activity) * 2
				+ App_CatAppItemActivity.getLastPage(activity));
	}

	public CatAppPageChangeListener(App_CatAppItemActivity app_CatAppItemActivity,
			CatAppPageChangeListener other) {
		this(app_CatAppItemActivity);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The start x uses the page stored before this call, so setCurrentPage must come after the
		// animation is built; going from page 0 to page 2 with a 100-pixel step slides from 0 to
		// 200.
		Animation animation = new TranslateAnimation(App_CatAppItemActivity.getCurrentPage(activity)* indicatorOffset, indicatorOffset
				* position, 0.0F, 0.0F);
		App_CatAppItemActivity.setCurrentPage(activity, position);
		animation.setAnimationListener(new CatAppIndicatorAnimationListener(this));
		// Keeps the indicator at its end position once the animation finishes, since a translate
		// animation otherwise jumps back to its start.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		App_CatAppItemActivity.getCursorLayout(activity).startAnimation(animation);
	}

}
