/*
 * Click handler that dismisses the dialog it was built with, and does nothing when that dialog is
 * null; the adapter is only stored.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final DownloadingListAdapter adapter;
    private final AlertDialog dialog;

    DialogCancelListener(DownloadingListAdapter adapter, AlertDialog dlg) {
        this.adapter = adapter;
        this.dialog = dlg;
    }

    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }
}
