/*
 * Handles taps on calendar cells. A date inside the view's min/max range that is enabled and
 * selectable goes to the view's listener, and the date is then written into SearchState according
 * to the static MutiSearch_CalendarAcitivity.type. For "oneway", one tap sets busStartDate and
 * closes the activity. For "roundtrip" and "hotel", two taps build a range in the view's
 * selected-dates list, stored as flight start/return or check-in/check-out. After that the list
 * and MutiSearch_MonthView.selectionCount are reset and the activity closes.
 */
package unnamed;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarAcitivity;
import com.jalvaza.store.mutisearch.MutiSearch_CalendarPickerView;
import com.jalvaza.store.mutisearch.MutiSearch_MonthView;

import java.util.Date;

public class DateSelectionHandler implements MonthCellListener {
	private DateSelectionHandler(MutiSearch_CalendarPickerView calendarPickerView) {
		this.view = calendarPickerView;
	}

	public DateSelectionHandler(MutiSearch_CalendarPickerView calendarPickerView, DateSelectionHandler ignored) {
		this(calendarPickerView);
	}

	@Override
	public void onCellClicked(MonthCellDescriptor cell) {
		Date clickedDate = cell.getDate();

		if (MutiSearch_CalendarPickerView.isWithinRange(clickedDate,
				MutiSearch_CalendarPickerView.getMinDate(view),
				MutiSearch_CalendarPickerView.getMaxDate(view)) &&
				MutiSearch_CalendarPickerView.isDateEnabled(view, clickedDate)) {
			if (MutiSearch_CalendarPickerView.isCellSelectable(view, clickedDate, cell) &&
					MutiSearch_CalendarPickerView.getListener(view) != null) {
				MutiSearch_CalendarPickerView.getListener(view).onDateSelected(clickedDate);
			}
		} else {
			// A date that is out of range or disabled stops here only when a cell listener is set;
			// otherwise the code below still records it.
			if (MutiSearch_CalendarPickerView.getCellListener(view) != null) {
				// Do nothing
				return;
			}
		}

		// Creating a new MutiSearch_CalendarAcitivity object
		new MutiSearch_CalendarAcitivity();

		if (MutiSearch_CalendarAcitivity.type.equals("oneway")) {
			SearchState.busStartDate = clickedDate;
			MutiSearch_CalendarAcitivity.activity.finish();
		}

		if (MutiSearch_CalendarAcitivity.type.equals("roundtrip")) {
			// A second tap on or before the first selected date replaces it as the new start and
			// sets resetSelection; for example, picking the 10th and then the 8th leaves only the
			// 8th.
			if ((MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 1 &&
					clickedDate.before(MutiSearch_CalendarPickerView.getSelectedDates(view).get(0))) ||
					(MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 1
							&& clickedDate.equals(MutiSearch_CalendarPickerView.getSelectedDates(view).get(0)))) {
				MutiSearch_CalendarPickerView.resetSelection = true;
				MutiSearch_CalendarPickerView.getSelectedDates(view).clear();
				MutiSearch_CalendarPickerView.getSelectedDates(view).add(clickedDate);
			} else {
				MutiSearch_CalendarPickerView.getSelectedDates(view).add(clickedDate);
				// Two dates complete the range: the earlier tap is the start and the later one the
				// end. Clearing the list afterwards leaves no old picks behind.
				if (MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 2) {
					MutiSearch_CalendarPickerView.rangeSelected = true;
					SearchState.flightStartDate = MutiSearch_CalendarPickerView.getSelectedDates(view).get(0);
					SearchState.returnDate = MutiSearch_CalendarPickerView.getSelectedDates(view).get(1);
					MutiSearch_CalendarPickerView.getSelectedDates(view).clear();
					MutiSearch_MonthView.selectionCount = 0;
					MutiSearch_CalendarAcitivity.activity.finish();
				}
			}
		}
		// Same range logic as roundtrip, but the pair goes to checkInDate and checkOutDate.
		if (MutiSearch_CalendarAcitivity.type.equals("hotel")) {
			if ((MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 1 &&
					clickedDate.before(MutiSearch_CalendarPickerView.getSelectedDates(view).get(0))) ||
					(MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 1
							&& clickedDate.equals(MutiSearch_CalendarPickerView.getSelectedDates(view).get(0)))) {

				MutiSearch_CalendarPickerView.resetSelection = true;
				MutiSearch_CalendarPickerView.getSelectedDates(view).clear();
				MutiSearch_CalendarPickerView.getSelectedDates(view).add(clickedDate);
			} else {
				MutiSearch_CalendarPickerView.getSelectedDates(view).add(clickedDate);
				if (MutiSearch_CalendarPickerView.getSelectedDates(view).size() == 2) {
					MutiSearch_CalendarPickerView.rangeSelected = true;
					SearchState.checkInDate = MutiSearch_CalendarPickerView.getSelectedDates(view).get(0);
					SearchState.checkOutDate = MutiSearch_CalendarPickerView.getSelectedDates(view).get(1);
					MutiSearch_CalendarPickerView.getSelectedDates(view).clear();
					MutiSearch_MonthView.selectionCount = 0;
					MutiSearch_CalendarAcitivity.activity.finish();
				}
			}
		}

	}

	final MutiSearch_CalendarPickerView view;
}
