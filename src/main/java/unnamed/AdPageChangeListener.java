/*
 * Keeps the banner pager's dot indicator in step with the selected page. On each selection it
 * resets the previously highlighted dot to the normal drawable, highlights the dot whose view id
 * equals the new page index, and stores that dot as the fragment's current one.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.store.R;

public class AdPageChangeListener implements ViewPager.OnPageChangeListener {

    final HallFragment fragment;

    public AdPageChangeListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        fragment.currentPoint.setBackgroundResource(R.drawable.game_point0);
        // The lookup relies on setupAds giving each dot ImageView an id equal to its page index,
        // from 0 to adCount - 1.
        ImageView currentImageView = (ImageView) fragment.adPointLayout.findViewById(index);
        currentImageView.setBackgroundResource(R.drawable.game_point1);
        fragment.currentPoint = currentImageView;
    }

}
