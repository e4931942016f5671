/*
 * Builds one grid page of the activity's local app shelf per pager position, each page backed by a
 * new AppListAdapter. Each new adapter is also stored as the activity's data source and linked to
 * the activity's grid adapter. As a result, the activity's data source is always the adapter of
 * the most recently built page.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.apps.App_GridView;
import com.jalvaza.store.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class LocalGridFactory extends AppShelfPagerAdapter {
    final App_CategoryNavigateActivity categoryActivity;

    public LocalGridFactory(App_CategoryNavigateActivity activity, Context context,
            BaseActivity activityBase, HashMap selectedMap, int columns, boolean bool) {
        super(context, activityBase, selectedMap, columns, bool);
        this.categoryActivity = activity;
    }

    @Override
    public App_GridView createShelf(List data, int position) {
        // Gives each page grid a distinct tag; for example, position 2 becomes "local2".
        String key = "local" + position;
        LinearLayout container = (LinearLayout) App_CategoryNavigateActivity.getInflater(categoryActivity).inflate(
                R.layout.local_gridview_list, null);
        App_GridView grid = (App_GridView) container.findViewById(R.id.appgrid);
        grid.setTag(key);
        grid.setParent(container);
        // Replaces whatever adapter the activity held from an earlier page.
        App_CategoryNavigateActivity.setDataSource(categoryActivity, new AppListAdapter(
                categoryActivity, categoryActivity, categoryActivity,
                R.layout.gridapplist, data, true));
        // Links the page adapter to the activity's grid adapter and tells it which page it serves.
        App_CategoryNavigateActivity.getDataSource(categoryActivity).setCategoryPanel(App_CategoryNavigateActivity.getGridAdapter(categoryActivity));
        App_CategoryNavigateActivity.getDataSource(categoryActivity).setPage(position);
        // The same adapter serves as both the shelf adapter and the list adapter.
        grid.setShelfAdapter(App_CategoryNavigateActivity.getDataSource(categoryActivity));
        grid.setAdapter(App_CategoryNavigateActivity.getDataSource(categoryActivity));
        return grid;
    }
}
