/*
 * Hides the keyboard through MutiSearch_SubInput_Main.hideKeyboard() on each ACTION_DOWN; every
 * other action is ignored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_page2;

/** 按下时隐藏键盘 */
public class Page2TouchListener implements View.OnTouchListener {
	final MutiSearch_SubInput_page2 page;
	public Page2TouchListener(MutiSearch_SubInput_page2 page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MutiSearch_SubInput_Main.hideKeyboard();
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view and its other listeners still
		// process the gesture.
		return false;
	}

}
