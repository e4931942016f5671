package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Creates a BannerFragment per position and passes each one the full ad list.
 */
public class AdPagerAdapter extends v {

    final HallFragment fragment;
    List ads;

    public AdPagerAdapter(HallFragment fragment, p fragmentManager, List data) {
        super(fragmentManager);
        this.fragment = fragment;
        ads = data;
    }

    @Override
    public Fragment a(int position) {
        return BannerFragment.newInstance(position, ads);
    }

    @Override
    public int b() {
        // Follows the fragment's adCount at call time, not ads.size().
        return fragment.adCount;
    }

}
