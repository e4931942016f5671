/*
 * Supplies pager pages, in list order, from a list of fragments given by the caller, and reports
 * the list size as the page count. The adapter keeps a reference to that list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
	ArrayList fragments = null;

	final Find_SpiritGameFindFragment fragmentHost;

	public FragmentAdapter(Find_SpiritGameFindFragment paramFind_SpiritGameFindFragment, FragmentManager paramFragmentHost, ArrayList paramArrayList)
	{
		super(paramFragmentHost);
		this.fragmentHost = paramFind_SpiritGameFindFragment;
		this.fragments = paramArrayList;
	}

	@Override
	public Fragment getItem(int paramInt)
	{
		Fragment localFragment;
		// An index past the end falls back to the first fragment instead of throwing.
		if (paramInt < this.fragments.size())
			localFragment = (Fragment)this.fragments.get(paramInt);
		else {
			localFragment = (Fragment)this.fragments.get(0);
		}
		return localFragment;
	}

	@Override
	public int getCount()
	{
		return this.fragments.size();
	}
}
