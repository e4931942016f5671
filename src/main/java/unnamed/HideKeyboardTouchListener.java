/*
 * Hides the soft keyboard opened for the city input as soon as a touch goes down on the view this
 * listener is attached to.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class HideKeyboardTouchListener implements View.OnTouchListener {
	final MutiSearch_Citylist_gn citylist;

	public HideKeyboardTouchListener(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				InputMethodManager inputMethodManager = (InputMethodManager) citylist.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(MutiSearch_Citylist_gn.getCityInput(citylist).getWindowToken(), 0);
			default:
				break;
		}
		// Returning false leaves the touch unconsumed, so the view still scrolls or handles clicks
		// after the keyboard closes.
		return false;
	}
}
