/*
 * ViewPager adapter over a raw list of fragments handed in with an AppFindFragment; the page count
 * is simply the list size.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter{  //viewpager适配器
final AppFindFragment outer;
	ArrayList fragments = null;
	
	public FragmentListAdapter(AppFindFragment outer,FragmentManager host, ArrayList fragments) {
		super(host);
		this.outer = outer;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end falls back to the first fragment, so with size 3 position 5
		// returns item 0. An empty list makes get(0) throw IndexOutOfBoundsException.
		if(position < fragments.size()){
			return (Fragment)fragments.get(position);
		}
		return (Fragment)fragments.get(0);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
}
