/*
 * Touch listener that hides the soft keyboard of the city search input when a touch begins.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class FlightCityHideKeyboardListener implements View.OnTouchListener {
	final MutiSearch_CityList list;

	public FlightCityHideKeyboardListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(MutiSearch_CityList.getSearchInput(list).getWindowToken(), 0);
		}
		// Other actions are ignored, and returning false leaves the touch to the view, so
		// scrolling and clicks still work.
		return false;
	}
}
