/*
 * Click listener that finishes the given MutiSearch_CalendarAcitivity, closing the calendar
 * screen; it keeps no other state.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarAcitivity;

public class FinishOnClickListener implements View.OnClickListener {
	final MutiSearch_CalendarAcitivity activity;

	public FinishOnClickListener(MutiSearch_CalendarAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish(); // Closes the selection view
	}
}
