/*
 * Confirms adding apps by handing the full candidate list to the callback, which keeps only ticked
 * apps, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AddAppsDialog dialog;

    ConfirmClickListener(AddAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onConfirm(dialog.selectedResources);
        dialog.dismiss();
    }
}
