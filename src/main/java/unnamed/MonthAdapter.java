/*
 * Adapts the calendar view's list of month cells to MutiSearch_MonthView rows. Each position binds
 * the month at that index together with the decoration entry at the same index. Rows report
 * themselves as disabled, so the list does not treat them as clickable; day taps go through
 * view.cellListener, which is handed to each new month view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarPickerView;
import com.jalvaza.store.mutisearch.MutiSearch_MonthView;

public class MonthAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	private MonthAdapter(MutiSearch_CalendarPickerView calendarPickerView) {
		this.view = calendarPickerView;
		inflater = LayoutInflater.from(view.getContext());
	}

	public MonthAdapter(MutiSearch_CalendarPickerView calendarPickerView, MonthAdapter ignored) {
		this(calendarPickerView);
	}

	@Override
	public int getCount() {
		return view.cells.size();
	}

	@Override
	public Object getItem(int position) {
		return view.cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MutiSearch_MonthView monthView = (MutiSearch_MonthView) convertView;
		// A new month view is inflated only when no recycled one is supplied.
		if (monthView == null) {
			monthView = MutiSearch_MonthView.create(parent, inflater,
					MutiSearch_CalendarPickerView.getLocale(view),
					MutiSearch_CalendarPickerView.getTimeZone(view),
					view.cellListener);
		}
		monthView.bind(view.cells.get(position),
				MutiSearch_CalendarPickerView.getCellDecorations(view).get(position));

		return monthView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	final MutiSearch_CalendarPickerView view;
}
