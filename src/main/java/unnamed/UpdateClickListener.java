/*
 * Starts downloading the update package from the checked response's download URL, then closes the
 * update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class UpdateClickListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;
    private final CheckUpdateResponse response;
    public UpdateClickListener(MutiSearch_MainActivity activity,CheckUpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed only after startDownload returns; any exception, including one
        // from a null response, is printed and leaves the dialog open.
        try {
            AppDownloader download = new AppDownloader(11,
                    0, response.downloadUrl,
                    "3G精灵", MutiSearch_MainActivity.getContext(activity));
            download.startDownload();
            MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
