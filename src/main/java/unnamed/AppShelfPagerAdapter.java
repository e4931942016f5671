/*
 * Pager adapter that splits a list of app resources into pages of shelf grids built by a subclass
 * through createShelf. loadResources reconciles each resource's status with what is installed and
 * which apk files exist, drops status-0 entries, appends an add placeholder and sorts. Grid pages
 * are built on first request, cached in views, and later reused and refreshed. The static editMode
 * flag is shared by all instances and read by the click listeners.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.store.apps.App_GridView;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AppShelfPagerAdapter extends PagerAdapter {
    private List items;
    private ArrayList views;
    private Context context;
    private BaseActivity activity;
    private boolean isLandscape;
    private SQLiteDatabase database;
    private int pageCounter = 0;
    public static boolean editMode = false;
    public int shelfType;

    public AppShelfPagerAdapter(Context context, BaseActivity activity, HashMap map, int shelfType, boolean isLandscape) {
        this.context = context;
        this.activity = activity;
        this.items = new ArrayList();
        this.views = new ArrayList();
        this.shelfType = shelfType;
        this.isLandscape = isLandscape;
        // database must be set before loadResources runs, because resetting a missing download
        // writes through it.
        this.database = AppDataCache.getInstance(context).getDatabase(0);
        loadResources(map);
    }

    /**
     * Ceiling division by the per-page count from ScreenSpacing.getPadding: with 12 per page, 25
     * items give 2 + 1 = 3 pages and 24 give exactly 2.
     */
    private int countPages(int count) {
        return count % ScreenSpacing.getPadding(isLandscape) > 0
                ? count / ScreenSpacing.getPadding(isLandscape) + 1
                : count / ScreenSpacing.getPadding(isLandscape);
    }

    public abstract App_GridView createShelf(List list, int index);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // A position at or past the cache size builds a new shelf and appends it. pageCounter tags
        // new pages 1, 2, 3 and so on. Cached pages refresh their adapter and are added back if
        // the pager removed them.
        if(position >= views.size()) {
            pageCounter++;
            App_GridView grid = createShelf(items, position);
            grid.getViewParent().setTag(Integer.valueOf(pageCounter));
            views.add(grid);
            container.addView(grid.getViewParent());
            view = grid.getViewParent();
        } else {
            ((App_GridView)views.get(position)).getShelfAdapter().notifyDataSetChanged();
            view = ((App_GridView)views.get(position)).getViewParent();
            if(view.getParent() == null) {
                container.addView(view);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // removeViewInLayout skips the layout request; the view stays cached in views, so
        // instantiateItem can add it back later.
        container.removeViewInLayout((View)object);
    }

    public void loadResources(Map map) {
        items.clear();

        if(map != null && map.size() > 0) {
            Iterator iterator = map.values().iterator();
            while(iterator.hasNext()) {
                AppResource resource = (AppResource)iterator.next();

                // Installed packages become status 6 whatever they held. Otherwise statuses 5 and
                // 6 are checked against an apk named after the package in the download directory,
                // such as <dir>/com.x.apk: if present the status becomes 5, and if missing it
                // resets to 0 and the stored downloaded length is zeroed. Status 4 checks the
                // temporary download directory instead.
                if(AppPackageUtil.isInstalled(context, resource.appPackName)) {
                    resource.appStatus = 6;
                } else {
                    if(resource.appStatus == 5 || resource.appStatus == 6) {
                        try {
                            if(!new File((new StringBuilder(String.valueOf(StorageUtil.getDownloadDir()))).append("/").append(resource.appPackName).append(".apk").toString()).exists()) {
                                resource.appStatus = 0;
                                resource.appUpdateState = 0;
                                AppDataCache.getInstance(context).updateDownloadedLength(database, resource.appResourceId, 0);
                            } else {
                                resource.appStatus = 5;
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    } else if(resource.appStatus == 4) {
                        try {
                            if(!new File((new StringBuilder(String.valueOf(StorageUtil.getTempDownloadDir()))).append("/").append(resource.appPackName).append(".apk").toString()).exists()) {
                                resource.appStatus = 0;
                                resource.appUpdateState = 0;
                                AppDataCache.getInstance(context).updateDownloadedLength(database, resource.appResourceId, 0);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Status-0 entries stay out of the pages, so a reset above also hides the item.
                if(resource.appStatus != 0) {
                    items.add(resource);
                }
            }
        }

        // Added after the filter on each load, so items holds exactly one placeholder following
        // the clear above; its status is -1.
        AppResource addButton = new AppResource();
        addButton.appPackName = "i.am.adam";
        addButton.appName = "添加";
        addButton.appStatus = -1;
        addButton.appIconUrl = "i.am.adam";
        items.add(addButton);
        sortItems();
    }

    public void setEditMode(boolean editing) {
        editMode = editing;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size() == 0 ? 1 : countPages(items.size());
    }

    /**
     * Sorts the current items and reloads each cached shelf adapter from the given map. items
     * itself is not rebuilt here, so the page count follows the last loadResources call. The
     * activity is passed the map size plus one.
     */
    public void refresh(Map map) {
        activity.handleAction(map.size() + 1);
        sortItems();

        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            ((App_GridView)iterator.next()).getShelfAdapter().loadResources(map, shelfType);
        }
        super.notifyDataSetChanged();
    }

    public void setEditModeAndRefresh(boolean editing) {
        editMode = editing;
        notifyDataSetChanged();
    }

    /**
     * Fans the change out to each cached shelf adapter before the pager's own notification.
     */
    @Override
    public void notifyDataSetChanged() {
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            ((App_GridView)iterator.next()).getShelfAdapter().notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Synchronized on the adapter instance, so concurrent callers of this method sort one at a
     * time.
     */
    public synchronized void sortItems() {
        Collections.sort(items, new RankComparator());
    }

    /**
     * Clears each cached shelf adapter and starts its refresh; the pages themselves stay cached.
     */
    public void resetShelves() {
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            App_GridView grid = (App_GridView)iterator.next();
            grid.getShelfAdapter().clearResources();
            grid.getShelfAdapter().onRefreshStart();
        }
    }

    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }
}
