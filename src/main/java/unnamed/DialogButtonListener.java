/*
 * Click handler for the navigation activity's dialog buttons, where the action code given at
 * construction picks between dismissing the dialog and closing the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class DialogButtonListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;
	private final int action;

	public DialogButtonListener(Url_NavigateActivity url_NavigateActivity, int action) {
		this.activity = url_NavigateActivity;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		if (action == 0) {
			// Clears exitCount before dismissing, so the count starts again from zero.
			AppConstants.exitCount = 0;
			Url_NavigateActivity.getDialogPopup(activity).dismiss();
		} else {
			Url_NavigateActivity.setFinishState(activity, 0);
			activity.finish();
		}
	}
}
