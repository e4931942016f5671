/*
 * Runnable that smoothly scrolls the calendar view to a fixed position, so the scroll can be
 * deferred.
 */
package unnamed;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarPickerView;

public class ScrollToPositionRunnable implements Runnable {
	final MutiSearch_CalendarPickerView view;
	// Position the calendar view is smoothly scrolled to
	private final int position;

	public ScrollToPositionRunnable(MutiSearch_CalendarPickerView calendarPickerView, int position) {
		this.view = calendarPickerView;
		this.position = position;
	}

	@Override
	public void run() {
		view.smoothScrollToPosition(position);
	}
}
