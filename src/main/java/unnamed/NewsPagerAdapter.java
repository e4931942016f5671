/*
 * Backs the pager with one NewsListFragment per tab view, so the page count equals the tab count.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;

import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class NewsPagerAdapter extends FragmentPagerAdapter {

	private final SpiritTodayNewsActivity2 activity;

	public NewsPagerAdapter(SpiritTodayNewsActivity2 activity, FragmentManager hostContext) {
		super(hostContext);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return SpiritTodayNewsActivity2.getTabViews(activity).size();
	}

	@Override
	public Fragment getItem(int position) {
		// Each tab view's id becomes its fragment's category, so a tab whose id is 0 gets the
		// header-item category.
		return NewsListFragment.newInstance(((RelativeLayout) SpiritTodayNewsActivity2.getTabViews(
				activity).get(position)).getId());
	}

}
