/*
 * On dismiss of the add-app dialog, clears the host adapter's field so that the next add click
 * builds a new dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AddAppClickListener host;

    DialogDismissListener(AddAppClickListener host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.host.host.downloadHelper = null;
    }
}
