/*
 * Closes the navigation activity's dropdown popup when a touch lands outside its window, consuming
 * that event; every other touch is left to the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class DismissTouchListener implements View.OnTouchListener {
	
	final Url_NavigateActivity activity;

	public DismissTouchListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			Url_NavigateActivity.getDropdownPopup(activity).dismiss();
			return true;
		}
		return false;
	}

}
