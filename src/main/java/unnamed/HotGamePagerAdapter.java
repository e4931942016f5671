package unnamed;

import android.support.v4.app.Fragment;

/**
 * Supplies the three pages. Each position becomes the type of its HotGameFragment.
 */
public class HotGamePagerAdapter extends v {

    public HotGamePagerAdapter(HotGameParentFragment hotgameparentfragment,
                               p manager) {
        super(manager);
        parent = hotgameparentfragment;
    }

    // page for the given tab position
    @Override
    public Fragment a(int i) {
        // The position is passed as the type, so it also forms the cache key, for example "hot_0"
        // for position 0.
        return new HotGameFragment(i);
    }

    // number of pages
    @Override
    public int b() {
        // This must stay 3 to match the three buttons in HotGameParentFragment.
        return 3;
    }

    final HotGameParentFragment parent;
}
