/*
 * Opens the hot website screen from the category screen, closing the add dialog first and passing
 * the "what" extra chosen from the current class id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.apps.App_HotWebsiteActivity;

public class CategoryHotWebsiteClickListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public CategoryHotWebsiteClickListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getAddDialog must return a dialog here, since a null one throws before the new screen
        // starts.
        App_CategoryNavigateActivity.getAddDialog(activity).dismiss();
        Intent intent = new Intent(activity, App_HotWebsiteActivity.class);
        // Class ids 1 and 2 pass "game" as "what"; any other id passes an empty "what".
        if (App_CategoryNavigateActivity.getClassId(activity) == 1 || App_CategoryNavigateActivity.getClassId(activity) == 2) {
            intent.putExtra("what", "game");
        } else {
            intent.putExtra("what", "");
        }
        activity.startActivity(intent);
    }
}
