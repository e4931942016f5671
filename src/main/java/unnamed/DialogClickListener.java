/*
 * Click handler for the activity's dialog buttons: mode 0 resets AppConstants.exitCount and
 * dismisses the update dialog, while any other mode sets the activity's request id to 0 and
 * finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class DialogClickListener implements View.OnClickListener {

	private final int mode;
	private final SpiritTodayNewsActivity2 activity;

	public DialogClickListener(SpiritTodayNewsActivity2 activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		if (mode == 0) {
			AppConstants.exitCount = 0;
			SpiritTodayNewsActivity2.getUpdateDialog(activity).dismiss();
		} else {
			SpiritTodayNewsActivity2.setRequestId(activity, 0);
			activity.finish();
		}
	}

}
