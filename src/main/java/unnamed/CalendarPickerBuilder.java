/*
 * Sets up a MutiSearch_CalendarPickerView in place. selectDates and selectDate add dates to the
 * view's selection, scroll to the month of the first cell that matches a highlighted date (or to
 * today's cell if none matches), then refresh the view. setMode changes the selection mode and
 * refreshes. Each method returns the builder so calls can be chained.
 */
package unnamed;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class CalendarPickerBuilder {

	final MutiSearch_CalendarPickerView calendarView;

	public CalendarPickerBuilder(MutiSearch_CalendarPickerView calendarPickerView) {
		this.calendarView = calendarPickerView;
	}

	public CalendarPickerBuilder selectDates(Collection selectedDates) {
		Integer selectedIndex = null;
		Integer todayIndex = null;

		// SINGLE mode rejects more than one date before any date is added, so a failed call leaves
		// the selection unchanged.
		if (calendarView.selectionMode == SelectionMode.SINGLE &&
				selectedDates.size() > 1) {
			throw new IllegalArgumentException(
					"SINGLE mode can't be used with multiple selectedDates");
		}

		if (selectedDates != null) {
			for (Date date : (Collection<Date>) selectedDates) {
				calendarView.addSelectedDate(date);
			}
		}

		Calendar today = Calendar.getInstance();
		for (int i = 0; i < calendarView.cells.size(); i++) {
			CalendarCell cell = calendarView.cells.get(i);
			// After a highlighted cell is found, later cells are skipped. Today's cell is only a
			// fallback, recorded while no highlighted match has been seen.
			if (selectedIndex == null) {
				for (Calendar selectedCal : calendarView.highlightedDates) {
					if (MutiSearch_CalendarPickerView.isSameDay(selectedCal, cell)) {
						selectedIndex = i;
						break;
					}
				}
				if (selectedIndex == null && todayIndex == null
						&& MutiSearch_CalendarPickerView.isSameDay(today, cell)) {
					todayIndex = i;
				}
			}
		}

		if (selectedIndex != null) {
			MutiSearch_CalendarPickerView.scrollToMonth(calendarView, selectedIndex);
		} else if (todayIndex != null) {
			MutiSearch_CalendarPickerView.scrollToMonth(calendarView, todayIndex);
		}

		MutiSearch_CalendarPickerView.updateView(calendarView);
		return this;
	}

	public CalendarPickerBuilder selectDate(Date date) {
		return selectDates(Arrays.asList(date));
	}

	public CalendarPickerBuilder setMode(SelectionMode mode) {
		calendarView.selectionMode = mode;
		MutiSearch_CalendarPickerView.updateView(calendarView);
		return this;
	}
}
