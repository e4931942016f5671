/*
 * Serves two buttons of the update dialog, chosen by the action code given at construction.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class DismissOrExitListener implements View.OnClickListener {
    final MutiSearch_MainActivity activity;

    private final int action;
    public DismissOrExitListener(MutiSearch_MainActivity activity,int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Code 0 resets AppConstants.exitCount and only dismisses the update dialog; any other
        // code sets the update request id to 0 and finishes the main activity.
        if (action == 0) {
            AppConstants.exitCount = 0;
            MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        } else {
            MutiSearch_MainActivity.setUpdateRequestId(activity, 0);
            activity.finish();
        }
    }
}
