/*
 * Keeps the banner dots and the shared bannerIndex in step with the selected page, whether the
 * user or auto-scroll selected it. Only onPageSelected does any work.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.store.R;

class SpecialBannerPageListener implements ViewPager.OnPageChangeListener {
	final SpecialSubjectFragment fragment;

	SpecialBannerPageListener(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		if (fragment.bannerItems != null) {
			if (fragment.context != null) {
				// For page 4 with 3 items, 4 % 3 lights dot 1. 13 is the cell size passed to
				// createPointIndicator.
				fragment.pointIndicator.setImageBitmap(SpecialSubjectFragment.createPointIndicator(fragment.bannerItems.size(), arg0
						% fragment.bannerItems.size(), fragment.context, R.drawable.game_point0, R.drawable.game_point1, 13));
			}
		}
		fragment.bannerIndex = arg0 % fragment.bannerItems.size();
	}
}
