/*
 * Supplies the banner pager with one BannerFragment per page, handing each one its position and
 * the whole ad list. The page count is read live from the fragment's adCount.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AdPagerAdapter extends FragmentPagerAdapter {

    final HallFragment fragment;
    List ads;

    public AdPagerAdapter(HallFragment fragment, FragmentManager fragmentManager, List data) {
        super(fragmentManager);
        this.fragment = fragment;
        ads = data;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFragment.newInstance(position, ads);
    }

    @Override
    public int getCount() {
        // This counts pages, not ads: setupAds rounds half the ad count up, so 5 ads give 3 pages
        // and 4 ads give 2.
        return fragment.adCount;
    }

}
