/*
 * Cancels adding apps: it empties the candidate list, tells the callback to reset, then dismisses,
 * which sends the dialog to its dismiss listener.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AddAppsDialog dialog;

    CancelClickListener(AddAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedResources.clear();
        dialog.callback.onReset();
        dialog.dismiss();
    }
}
