/*
 * Opens the category add dialog. If edit mode is on, it first turns it off in both the grid
 * adapter and the activity, so the dialog opens with editing off.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class ClearSelectionClickListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public ClearSelectionClickListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no adapter, or with edit mode already off, the click goes straight to showing the
        // dialog.
        if (App_CategoryNavigateActivity.getGridAdapter(activity) != null
                && App_CategoryNavigateActivity.getGridAdapter(activity).isEditMode()) {
            App_CategoryNavigateActivity.getGridAdapter(activity).setEditModeAndRefresh(false);
            activity.setEditMode(false);
        }
        App_CategoryNavigateActivity.showAddDialog(activity);
    }
}
