/*
 * Leaves the category add dialog for the full app list of the current category. It dismisses the
 * dialog, then opens App_CatAppItemActivity with the class id and its category name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_CatAppItemActivity;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class AppCategoryClickListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public AppCategoryClickListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The add dialog must exist here, since it is dismissed without a null check.
        App_CategoryNavigateActivity.getAddDialog(activity).dismiss();
        Intent intent = new Intent(activity, App_CatAppItemActivity.class);
        intent.putExtra("id", App_CategoryNavigateActivity.getClassId(activity));
        // Class ids start at 1, so classId 1 reads appCategories[0].
        intent.putExtra("name", CategoryConstants.appCategories[App_CategoryNavigateActivity.getClassId(activity) - 1]);
        activity.startActivity(intent);
    }
}
