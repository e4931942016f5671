/*
 * Closes the activity's download dialog on click. The dialog must already exist, since it is
 * dismissed without a null check.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

public class AppStoreDownloadCancelListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public AppStoreDownloadCancelListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        App_CategoryNavigateActivity.getDownloadDialog(activity).dismiss();
    }
}
