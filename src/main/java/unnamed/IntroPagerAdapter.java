/*
 * Supplies the two intro pages to a ViewPager. Each position gets a new PageFragment that carries
 * the position under the "no" argument, and each page has a fixed title.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class IntroPagerAdapter extends FragmentPagerAdapter {

	public IntroPagerAdapter(FragmentManager h) {
		super(h);
	}
	
	@Override
	public Fragment getItem(int position) {
		PageFragment tfragment = new PageFragment();
		Bundle args = new Bundle();
		args.putInt("no", position);
		tfragment.setArguments(args);
		return tfragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions other than 0 and 1 get a null title.
		String title = null;
		switch (position) {
		case 0:
			title = "第1页";
			break;
	  	case 1:
	  		title = "第2页";
	  		break;
		}
		return title;
	}
}
