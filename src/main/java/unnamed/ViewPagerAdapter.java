/*
 * Pager adapter over a fixed list of Views, each page View serving as its own key. instantiateItem
 * adds the view at a position to the pager and returns it, and destroyItem removes that view.
 * saveState returns null and restoreState does nothing, so no pager state is kept.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

import java.util.ArrayList;
import java.util.List;

/** Tab 分页适配类 */
public class ViewPagerAdapter extends PagerAdapter {
	List views = new ArrayList();
	final MutiSearch_SubInput_Main activity;
	public ViewPagerAdapter(MutiSearch_SubInput_Main activity, ArrayList views) {
		super();
		this.activity = activity;
		this.views = views;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) views.get(arg1));
		return views.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// Identity comparison works because instantiateItem returns the page View itself as the
		// key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {

		return views.size();
	}
}
