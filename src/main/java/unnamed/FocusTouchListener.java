/*
 * On any touch, moves input focus to the activity's focus target and returns false, so the touched
 * view still processes the event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class FocusTouchListener implements View.OnTouchListener {
	
	final Url_NavigateActivity activity;

	public FocusTouchListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Url_NavigateActivity.getFocusTarget(activity).requestFocus();
		return false;
	}
}
