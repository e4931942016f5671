/*
 * Supplies the fragments for the ViewPager of the category app screen, one page per entry of the
 * list given at construction.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvaza.store.apps.App_CatAppItemActivity;

import java.util.ArrayList;

/**
 * 
 * @function 分类中的应用页面中的Adapter
 */
public class CatAppPagerAdapter extends FragmentPagerAdapter {
	final App_CatAppItemActivity activity;
	ArrayList fragments = null;

	public CatAppPagerAdapter(App_CatAppItemActivity app_CatAppItemActivity,
			FragmentManager fragmentManager, ArrayList frags) {
		super(fragmentManager);
		this.activity = app_CatAppItemActivity;
		this.fragments = frags;
	}

	@Override
	public Fragment getItem(int i) {
		// An index past the end falls back to the first fragment instead of throwing; with 3
		// fragments, index 5 returns fragment 0.
		if (i < fragments.size()) {
			return (Fragment) fragments.get(i);
		}
		return (Fragment) fragments.get(0);
	}

	@Override
	public int getCount() {
		// The page count is the list size at the time of the call, because the list is held by
		// reference.
		return fragments.size();
	}
}
