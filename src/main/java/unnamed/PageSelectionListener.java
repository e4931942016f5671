/*
 * Tracks the last highlighted dot in selectedPage, so each selection switches just two dots
 * instead of redrawing all of them.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;

/**
 * Keeps the page indicator dots and ScreenSpacing.spacingA in step with the pager.
 */
public class PageSelectionListener implements ViewPager.OnPageChangeListener {
    final App_CategoryNavigateActivity activity;
    int selectedPage;

    public PageSelectionListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
        this.selectedPage = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixelOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page with no matching dot leaves the dots and selectedPage unchanged.
        if (App_CategoryNavigateActivity.getDotsTopLayout(activity).getChildAt(position) != null) {
            ((ImageView) App_CategoryNavigateActivity.getDotsTopLayout(activity).getChildAt(position))
                    .setImageResource(R.drawable.pagecontrol_active);
            // Moving from page 0 to 2, for example, makes dot 2 active and dims dot 0, and
            // selectedPage becomes 2. The old dot is dimmed only while its index is still within
            // the child count.
            if (App_CategoryNavigateActivity.getDotsTopLayout(activity).getChildCount() > this.selectedPage) {
                ((ImageView) App_CategoryNavigateActivity.getDotsTopLayout(activity).getChildAt(this.selectedPage))
                        .setImageResource(R.drawable.pagecontrol_dim);
            }
            this.selectedPage = position;
        }
        // Updated for every selected page, whether or not it has a dot.
        ScreenSpacing.spacingA = position;
    }
}
