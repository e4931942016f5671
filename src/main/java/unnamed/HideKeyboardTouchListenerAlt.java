/*
 * Hides the city input's soft keyboard on each ACTION_DOWN, using the input's window token, and
 * behaves the same as HideKeyboardTouchListener.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.store.mutisearch.MutiSearch_Citylist_gn;

public class HideKeyboardTouchListenerAlt implements View.OnTouchListener {
	final MutiSearch_Citylist_gn citylist;

	public HideKeyboardTouchListenerAlt(MutiSearch_Citylist_gn mutisearch_citylist_gn) {
		citylist = mutisearch_citylist_gn;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 隐藏软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) citylist.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(MutiSearch_Citylist_gn.getCityInput(citylist).getWindowToken(), 0);
			default:
				break;
		}
		// The touch is not consumed, so the view's normal scrolling and click handling continue.
		return false;
	}

}
