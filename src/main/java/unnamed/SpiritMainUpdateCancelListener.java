/*
 * Closes the update prompt in one of two ways. A closeMode of 0 resets exitCount and dismisses the
 * dialog; any other value sets the request id to 0 and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_SpiritMainActivity;

public class SpiritMainUpdateCancelListener implements View.OnClickListener {
  //  dependencies
  final App_SpiritMainActivity activity;
  private final int closeMode;

  public SpiritMainUpdateCancelListener(App_SpiritMainActivity activity, int closeMode) {
    this.activity = activity;
    this.closeMode = closeMode;
  }

  @Override
  public void onClick(View arg0) {
    if (closeMode == 0) {
      AppConstants.exitCount = 0;
      App_SpiritMainActivity.getUpdateDialog(activity).dismiss();
    } else {
      App_SpiritMainActivity.setRequestId(activity, 0);
      activity.finish();
    }
  }
}
