/*
 * Keeps the page indicator dots in step with the pager. When a page is selected its dot is set
 * active, the previously selected dot is dimmed, and the activity's page index is updated.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.url.Url_NavigateActivity;

public class PagePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final Url_NavigateActivity activity;
	/**
	 * Index of the dot currently shown active; starts at 0.
	 */
	int currentPage;

	public PagePageChangeListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
		currentPage = 0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		if (Url_NavigateActivity.getPageIndicator(activity).getChildAt(position) != null) {
			ImageView dotViewCurrent = (ImageView) Url_NavigateActivity.getPageIndicator(activity).getChildAt(position);
			dotViewCurrent.setImageResource(R.drawable.pagecontrol_active);

			// Skips dimming when the indicator has no dot at the remembered position; moving from
			// page 0 to page 1 lights dot 1 and then dims dot 0.
			if (Url_NavigateActivity.getPageIndicator(activity).getChildCount() > currentPage) {
				ImageView dotViewLast = (ImageView) Url_NavigateActivity.getPageIndicator(activity).getChildAt(currentPage);
				dotViewLast.setImageResource(R.drawable.pagecontrol_dim);
			}

			currentPage = position;
		}

		// The page index is stored even when no dot exists for the selected position.
		Url_NavigateActivity.setPageIndex(activity, position);
	}
}
