/*
 * Touch listener that hides the soft keyboard of the city search input's window at the start of
 * each touch.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_CityList;

public class HideKeyboardTouchAltListener implements View.OnTouchListener {
	final MutiSearch_CityList list;

	public HideKeyboardTouchAltListener(MutiSearch_CityList list) {
		this.list = list;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			// Only ACTION_DOWN acts; returning false lets the view still get the whole gesture.
			case MotionEvent.ACTION_DOWN:
				InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(MutiSearch_CityList.getSearchInput(list).getWindowToken(), 0);
		}
		return false;
	}
}
