/*
 * Confirm button handler for the setting screen; its behaviour is fixed by the mode given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.ui.SettingActivity;

public class SettingConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final int mode;

	public SettingConfirmListener(SettingActivity activity, int flag) {
		this.activity = activity;
		this.mode = flag;
	}

	@Override
	public void onClick(View v) {
		// Mode 0 resets the exit counter and closes the update dialog; any other mode resets the
		// request id to 0 and closes the screen.
		if (this.mode == 0) {
			AppConstants.exitCount=0;
			SettingActivity.getUpdateDialog(activity).dismiss();
		}else{
			SettingActivity.setRequestId(activity,0);
			activity.finish();
		}
	}
}
