package unnamed;

import android.support.v4.app.Fragment;

import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

import java.util.ArrayList;

/**
 * Pager adapter that serves fragments from the list passed in, in list order.
 */
public class FragmentAdapter extends v {
	ArrayList fragments = null;

	final Find_SpiritGameFindFragment fragmentHost;

	public FragmentAdapter(Find_SpiritGameFindFragment paramFind_SpiritGameFindFragment, p paramFragmentHost, ArrayList paramArrayList)
	{
		super(paramFragmentHost);
		this.fragmentHost = paramFind_SpiritGameFindFragment;
		this.fragments = paramArrayList;
	}

	@Override
	public Fragment a(int paramInt)
	{
		Fragment localFragment;
		// An index past the end falls back to the first fragment instead of throwing. An empty
		// list still throws IndexOutOfBoundsException.
		if (paramInt < this.fragments.size())
			localFragment = (Fragment)this.fragments.get(paramInt);
		else {
			localFragment = (Fragment)this.fragments.get(0);
		}
		return localFragment;
	}

	@Override
	public int b()
	{
		return this.fragments.size();
	}
}
