/*
 * Keeps tab order and page order the same: page n of the pager is the n-th tab added, so syncing
 * in both directions uses a plain index. The constructor registers this object as the pager's
 * adapter and as listener on both widgets, so it must run before any tab is added.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

import java.util.ArrayList;

/**
 * Connects a ViewPager with a TabHost. Every tab gets an empty placeholder
 * view as its content; selecting a tab moves the pager to the matching page,
 * and selecting a page moves the tab host to the matching tab.
 */
public class MainTabsAdapter extends FragmentPagerAdapter
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {


    final MutiSearch_MainActivity activity;
    private Context context;
    private TabHost tabHost;
    private ViewPager viewPager;
    /**
     * TabInfo entries in the order tabs were added; each entry's index is its page index.
     */
    private ArrayList tabInfos = new ArrayList();

    public MainTabsAdapter(MutiSearch_MainActivity activity, FragmentActivity fragmentActivity,
                           TabHost tabHost, ViewPager pager) {
        super(fragmentActivity.getSupportFragmentManager());
        this.activity = activity;
        this.context = fragmentActivity;
        this.tabHost = tabHost;
        this.viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override

    public Fragment getItem(int index) {

        // FragmentPagerAdapter first looks for an existing fragment for the position, so a new
        // fragment is built from the stored class name and Bundle only when none exists.
        TabInfo info = (TabInfo) tabInfos.get(index);

        return Fragment.instantiate(context, info.clazz.getName(),
                info.args);

    }

    public void addTab(TabHost.TabSpec tabSpec, Class clazz, Bundle args) {

        // The tab itself gets only a blank view; its real page comes from getItem.
        tabSpec.setContent(new DummyTabContentFactory(this, context));

        String tag = tabSpec.getTag();


        TabInfo info = new TabInfo(this, tag, clazz, args);
        // The TabInfo is stored before the tab reaches the host and the pager is told of the
        // change, so getCount already includes the new page.
        tabInfos.add(info);
        this.tabHost.addTab(tabSpec);
        this.notifyDataSetChanged();
    }

    @Override


    public int getCount() {

        return tabInfos.size();

    }

    @Override

    public void onTabChanged(String tag) {

        // The tag is ignored; the host's current index is used as the page index.
        int position = this.tabHost.getCurrentTab();

        this.viewPager.setCurrentItem(position);
    }


    @Override

    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }


    @Override

    public void onPageSelected(int position) {

        TabWidget widget = this.tabHost.getTabWidget();

        int oldFocusability = widget.getDescendantFocusability();

        // keep the tab widget from taking focus while the tab is switched
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Example: swiping to page 2 makes the third added tab current.
        tabHost.setCurrentTab(position);

        widget.setDescendantFocusability(oldFocusability);
    }
}
