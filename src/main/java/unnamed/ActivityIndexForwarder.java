/*
 * Implements CategoryIndexCallback for one App_CategoryNavigateActivity fixed at construction. The
 * count it receives is not stored or changed here.
 */
package unnamed;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class ActivityIndexForwarder implements CategoryIndexCallback {
    final App_CategoryNavigateActivity activity;

    public ActivityIndexForwarder(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes each selected index straight to the activity's handleAction.
     */
    @Override
    public void onCountLoaded(int index) {
        activity.handleAction(index);
    }
}
