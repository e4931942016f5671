/*
 * Keeps the main activity's tab host, tab styling and ViewPager in step when a tab changes.
 */
package unnamed;

import android.widget.TabHost;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    final MutiSearch_MainActivity activity;
    public TabChangeListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tag) {
        MutiSearch_MainActivity.getTabHost(activity).setCurrentTabByTag(tag);
        MutiSearch_MainActivity.styleTabsFor(activity, MutiSearch_MainActivity.getTabHost(activity));
        // Tags map to fixed pages: Air to 0, Hotel to 1, Train to 2; any other tag restyles the
        // tabs but leaves the pager where it is.
        if ("Air".equals(tag)) {
            MutiSearch_MainActivity.getViewPager(activity).setCurrentItem(0);
        } else if ("Hotel".equals(tag)) {
            MutiSearch_MainActivity.getViewPager(activity).setCurrentItem(1);
        } else if ("Train".equals(tag)) {
            MutiSearch_MainActivity.getViewPager(activity).setCurrentItem(2);
        }
    }
}
