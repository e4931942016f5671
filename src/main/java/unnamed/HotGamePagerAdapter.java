/*
 * Creates a HotGameFragment whose type is the page position, so page 2, which
 * HotGameParentFragment selects first, loads type 2.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HotGamePagerAdapter extends FragmentPagerAdapter {

    public HotGamePagerAdapter(HotGameParentFragment hotgameparentfragment,
                               FragmentManager manager) {
        super(manager);
        parent = hotgameparentfragment;
    }

    // page for the given tab position
    @Override
    public Fragment getItem(int i) {
        return new HotGameFragment(i);
    }

    // number of pages
    @Override
    public int getCount() {
        return 3;
    }

    final HotGameParentFragment parent;
}
