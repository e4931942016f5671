/*
 * Clears the activity's stored AddAppsDialog whenever that dialog is dismissed, so the next
 * add-apps click in AddAppsClickListener builds a new dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

class AddAppsDismissListener implements DialogInterface.OnDismissListener {

    final AddAppsClickListener owner;

    AddAppsDismissListener(AddAppsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        App_CategoryNavigateActivity.setCallback(owner.activity,(AddAppsDialog)null);
    }
}
