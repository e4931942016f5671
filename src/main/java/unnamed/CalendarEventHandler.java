/*
 * Holds a MutiSearch_CalendarPickerView as a CalendarListener; the public constructor ignores its
 * second argument and calls the private one.
 */
package unnamed;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarPickerView;

public class CalendarEventHandler implements CalendarListener {
	private CalendarEventHandler(MutiSearch_CalendarPickerView calendarPickerView) {
		this.view = calendarPickerView;
	}

	public CalendarEventHandler(MutiSearch_CalendarPickerView calendarPickerView, CalendarEventHandler ignored) {
		this(calendarPickerView);
	}

	final MutiSearch_CalendarPickerView view;
}
