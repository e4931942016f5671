/*
 * Enters shelf edit mode on a long press of any item except the add placeholder, then redraws the
 * category panel and shows its navigation.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

class AppLongClickListener implements View.OnLongClickListener {
    final AppListAdapter host;

    AppLongClickListener(AppListAdapter host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        RelativeLayout parent = (RelativeLayout)view.getParent();
        AppResource resource = (AppResource)parent.findViewById(R.id.res_icon).getTag();

        if(!resource.appPackName.equals("i.am.adam")
                && !AppShelfPagerAdapter.editMode) {
            AppShelfPagerAdapter.editMode = true;
            this.host.categoryPanel.notifyDataSetChanged();
            this.host.setCategoryNavVisible(true);
            return true;
        }

        // Returning true in every case consumes the long press, so no click is also delivered for
        // it.
        return true;
    }
}
