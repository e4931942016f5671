/*
 * Redraws the detail activity's page dots when a page is selected. It uses the activity's live
 * item list when that list has items and falls back to the cached list otherwise. The dots use a
 * cell size of 25, and the page index wraps by the length of the chosen list.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_SpecialDetailActivity;

public class SpecialDetailPageListener implements ViewPager.OnPageChangeListener {

	final Find_SpecialDetailActivity activity;

	public SpecialDetailPageListener(Find_SpecialDetailActivity context) {

		this.activity = context;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// If both lists are null or empty, the indicator is left as it was.
		if (Find_SpecialDetailActivity.getItems(activity) != null && Find_SpecialDetailActivity.getItems(activity).size() > 0) {
			Find_SpecialDetailActivity.getIndicator(activity).setImageBitmap(SpecialSubjectFragment.createPointIndicator(Find_SpecialDetailActivity.getItems(activity).size(), arg0
					% Find_SpecialDetailActivity.getItems(activity).size(), Find_SpecialDetailActivity.getContext(activity), R.drawable.game_point0,
					R.drawable.game_point1, 25));
		} else if (Find_SpecialDetailActivity.getCachedItems(activity) != null && Find_SpecialDetailActivity.getCachedItems(activity).size() > 0) {
			// With 5 cached items, page 7 lights dot 2.
			Find_SpecialDetailActivity.getIndicator(activity).setImageBitmap(SpecialSubjectFragment.createPointIndicator(Find_SpecialDetailActivity.getCachedItems(activity).size(),
					arg0 % Find_SpecialDetailActivity.getCachedItems(activity).size(), Find_SpecialDetailActivity.getContext(activity), R.drawable.game_point0,
					R.drawable.game_point1, 25));
		}

	}

}
