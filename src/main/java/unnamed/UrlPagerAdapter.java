/*
 * Pages a grid of custom links. loadItems merges two AppDataCache lists, appends an add entry
 * while fewer than 36 items exist, reports the count for the page dots and sets the pager height.
 * Each page is a WebsiteGridView with its own AppGridAdapter over the shared items list and its
 * page index; grids are kept in gridViews and reused. refresh refills items in place and pushes
 * the list to every grid.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.store.R;
import com.jalvaza.store.url.Url_NavigateActivity;
import com.jalvaza.store.view.WebsiteGridView;

import java.util.ArrayList;
import java.util.List;

public class UrlPagerAdapter extends PagerAdapter
{
    private Url_NavigateActivity activity;
    private AppGridAdapter adapter;
    private Context context;
    private SQLiteDatabase database;
    private List gridViews;
    private LayoutInflater inflater;
    private List items;
    private int layoutRes;
    private ViewPager pager;
    
    public UrlPagerAdapter(Context context, Url_NavigateActivity url_navigateactivity, int viewId, ViewPager viewpager)
    {
        this.context = context;
        gridViews = new ArrayList();
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        layoutRes = viewId;
        database = AppDataCache.getInstance(context).getDatabase(0);
        pager = viewpager;
        items = new ArrayList();
        activity=url_navigateactivity;
        loadItems();
    }

    // Twelve items per page
    private int pageCount(int i)
    {
        int j;
        if(i % 12 == 0)
            j = i / 12;
        else
            j = 1 + i / 12;
        return j;
    }

    private void loadItems()
    {
        List list = AppDataCache.getInstance(context).getCustomUrls(database);
        if(list != null && list.size() > 0)
        {
            items.addAll(list);
        }
        List list1 = AppDataCache.getInstance(context).getCustomUrls(database, 0);
        if(list1 != null && list1.size() > 0)
        {
            items.addAll(list1);
        }
        // The add entry, marked by className add1, appears only below 36 items. With 35 loaded
        // items the total becomes 36, exactly three full pages.
        if(items.size() < 36)
        {
            CustomUrlInfo customurlinfo2 = new CustomUrlInfo();
            customurlinfo2.className = "add1";
            customurlinfo2.name = context.getString(R.string.str_game_add_web_address);
            customurlinfo2.img = "";
            items.add(customurlinfo2);
        }
        // The dot count receives the item count including the add entry.
        activity.buildPageDots(items.size());
        android.view.ViewGroup.LayoutParams layoutparams = pager.getLayoutParams();
        int i = items.size();
        // The height grows by 85 dp for each group of four items and is capped at 255 dp: up to 4
        // items give 85 dp, 5 to 8 give 170 dp and anything more gives 255 dp.
        if(i <= 4)
            layoutparams.height = ConvertUtil.dpToPx(context, 85F);
        else
        if(i > 4 && i <= 8)
            layoutparams.height = ConvertUtil.dpToPx(context, 170F);
        else
            layoutparams.height = ConvertUtil.dpToPx(context, 255F);
        pager.setLayoutParams(layoutparams);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // A new grid is appended and then read back at index i, so this branch relies on i equal
        // to gridViews.size(), which means pages must be instantiated in order.
        if(i >= gridViews.size())
        {
            View view = inflater.inflate(layoutRes, null);
            WebsiteGridView websitegridview = (WebsiteGridView)view.findViewById(R.id.url_custom_gridview);
            websitegridview.setParentView(view);
            // The adapter field is overwritten for each new page and ends up holding the last one
            // created.
            adapter = new AppGridAdapter(context, activity, R.layout.url_custom_item, items, false);
            adapter.setPageIndex(i);
            websitegridview.setAdapter(adapter);
            websitegridview.setBaseAdapter(adapter);
            gridViews.add(websitegridview);
            viewgroup.addView(((WebsiteGridView)gridViews.get(i)).getParentView());
            return ((WebsiteGridView)gridViews.get(i)).getParentView();
        } else
        {
            ((WebsiteGridView)gridViews.get(i)).getBaseAdapter().notifyDataSetChanged();
            View view = ((WebsiteGridView)gridViews.get(i)).getParentView();
            // destroyItem only detaches views, so a reused page is added back only when it
            // currently has no parent.
            if(view.getParent() == null)
                viewgroup.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // Only detaches the page. The grid stays in gridViews for reuse.
        viewgroup.removeViewInLayout((View)obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == obj;
    }

    @Override
    public int getCount()
    {
        return pageCount(items.size());
    }

    public void refresh()
    {
        // items is cleared and refilled as the same list object that every page adapter shares.
        items.clear();
        loadItems();
        int i;
        for(i = 0; i < gridViews.size(); i++)
            ((WebsiteGridView)gridViews.get(i)).getBaseAdapter().setItems(items);

        // This recomputes getCount after the reload. Grids for pages beyond the new count stay in
        // gridViews.
        super.notifyDataSetChanged();
    }
}
