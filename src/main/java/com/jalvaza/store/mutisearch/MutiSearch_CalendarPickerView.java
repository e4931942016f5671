/*
 * Builds a scrolling list of months for a date range. init sets the minimum to midnight of its day
 * and makes one CalendarCell for each month from min's month through max. updateView expands each
 * month into up to six week rows of MonthCellDescriptor records in cellDecorations, and
 * MonthAdapter reads that list through the static accessors. Picked dates are kept twice, as Dates
 * in selectedDates and as Calendars in highlightedDates, and the two lists are cleared together.
 */
package com.jalvaza.store.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CalendarCell;
import unnamed.CalendarEventHandler;
import unnamed.CalendarListener;
import unnamed.CalendarPickerBuilder;
import unnamed.DateSelectionHandler;
import unnamed.MonthAdapter;
import unnamed.MonthCellDescriptor;
import unnamed.MonthCellListener;
import unnamed.RangeState;
import unnamed.ScrollToPositionRunnable;
import unnamed.SelectionMode;

/**
 * Date picker: a list of months from init's min date to its max date. Taps go to
 * DateSelectionHandler, which keeps the picked dates in getSelectedDates and hands them to
 * SearchState.
 */
public class MutiSearch_CalendarPickerView extends ListView {
	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	/**
	 * These flags are static, so every picker instance shares one value.
	 */
	public static boolean resetSelection = false;
	public static boolean rangeSelected = false;
	/**
	 * Checked by isCellSelectable: in SINGLE mode each tap starts a new selection.
	 */
	public SelectionMode selectionMode = SelectionMode.SINGLE;
	public List<CalendarCell> cells = new ArrayList<CalendarCell>();
	public List<Calendar> highlightedDates = new ArrayList<Calendar>();
	public MonthCellListener cellListener = new DateSelectionHandler(this, null);
	private CalendarListener invalidListener = new CalendarEventHandler(this, null);
	private OnDateSelectedListener listener;
	private List<Date> selectedDates = new ArrayList<Date>();
	/**
	 * Lists of months, then weeks, then seven days, built in the same order as cells.
	 */
	private List<List<List<MonthCellDescriptor>>> cellDecorations = new ArrayList<List<List<MonthCellDescriptor>>>();
	private MonthAdapter adapter = new MonthAdapter(this, null);
	private Locale locale = Locale.getDefault();
	private TimeZone timeZone = TimeZone.getDefault();
	/**
	 * Always midnight of the day passed to init, so that whole day counts as in range.
	 */
	private Date minDate;
	private Date maxDate;

	public MutiSearch_CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setAdapter(adapter);
	}

	/** Shows the months from min (counted from the start of its day) to max. */
	public CalendarPickerBuilder init(Date min, Date max) {
		// The view's zone and locale are used so month boundaries match those in updateView.
		Calendar c = Calendar.getInstance(timeZone, locale);
		c.setTime(min);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		minDate = c.getTime();
		maxDate = max;
		// A new range drops every earlier selection and month.
		selectedDates.clear();
		highlightedDates.clear();
		cells.clear();
		// The day moves to the 1st only after minDate is taken, so the loop steps through whole
		// months. Example: with min on the 15th of month M and max on the 2nd of month M+2, it
		// adds M, M+1 and M+2, because the 1st of M+2 is not after max.
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The labels are the year and month numbers, each followed by its Chinese character.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年M月", locale);
		while (!c.getTime().after(max)) {
			cells.add(new CalendarCell(c.get(Calendar.MONTH), c.get(Calendar.YEAR), format.format(c.getTime())));
			c.add(Calendar.MONTH, 1);
		}
		updateView(this);
		return new CalendarPickerBuilder(this);
	}

	/**
	 * Duplicates are not checked, and nothing is redrawn until updateView runs.
	 */
	public void addSelectedDate(Date date) {
		selectedDates.add(date);
		Calendar c = Calendar.getInstance(timeZone, locale);
		c.setTime(date);
		highlightedDates.add(c);
	}

	/**
	 * Only the year and month fields are compared, so any day in the cell's month matches.
	 */
	public static boolean isSameDay(Calendar cal, CalendarCell cell) {
		return cal.get(Calendar.YEAR) == cell.year && cal.get(Calendar.MONTH) == cell.month;
	}

	/**
	 * Uses the default zone rather than the view's; two dates match when their year and day of
	 * year are equal.
	 */
	private static boolean sameDay(Date a, Date b) {
		Calendar x = Calendar.getInstance();
		x.setTime(a);
		Calendar y = Calendar.getInstance();
		y.setTime(b);
		return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Posting defers the scroll to the view's message queue.
	 */
	public static void scrollToMonth(MutiSearch_CalendarPickerView view, int position) {
		view.post(new ScrollToPositionRunnable(view, position));
	}

	/** Rebuilds the day cells of every month from the range and the picked dates. */
	public static void updateView(MutiSearch_CalendarPickerView view) {
		view.cellDecorations.clear();
		Date today = new Date();
		for (CalendarCell month : view.cells) {
			Calendar c = Calendar.getInstance(view.timeZone, view.locale);
			c.set(month.year, month.month, 1, 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			// Steps back to the Sunday on or before the 1st. Example: if the 1st is a Wednesday
			// (DAY_OF_WEEK 4), it adds 1 - 4 = -3 days.
			c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
			List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
			// At least one week is always added, and more follow while the week still starts
			// inside the month, up to six. A 31-day month whose 1st is a Friday needs all six.
			while (weeks.size() < 6 && (weeks.isEmpty() || c.get(Calendar.MONTH) == month.month)) {
				List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
				for (int i = 0; i < 7; i++) {
					Date date = c.getTime();
					// Days from the next or previous month still get descriptors, but they are
					// never selectable.
					boolean current = c.get(Calendar.MONTH) == month.month;
					boolean selected = false;
					// Each day scans every picked date.
					for (Date d : view.selectedDates) {
						selected |= sameDay(d, date);
					}
					week.add(new MonthCellDescriptor(date, current,
							current && isWithinRange(date, view.minDate, view.maxDate), selected,
							sameDay(date, today), c.get(Calendar.DAY_OF_MONTH),
							RangeState.NONE));
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
				weeks.add(week);
			}
			view.cellDecorations.add(weeks);
		}
		view.adapter.notifyDataSetChanged();
	}

	public static Locale getLocale(MutiSearch_CalendarPickerView view) {
		return view.locale;
	}

	public static TimeZone getTimeZone(MutiSearch_CalendarPickerView view) {
		return view.timeZone;
	}

	public static List<List<List<MonthCellDescriptor>>> getCellDecorations(MutiSearch_CalendarPickerView view) {
		return view.cellDecorations;
	}

	/**
	 * Both ends are inclusive. Cells sit at midnight, so max's own day is in range even when max
	 * has a time of day.
	 */
	public static boolean isWithinRange(Date date, Date min, Date max) {
		return !date.before(min) && !date.after(max);
	}

	public static Date getMinDate(MutiSearch_CalendarPickerView view) {
		return view.minDate;
	}

	public static Date getMaxDate(MutiSearch_CalendarPickerView view) {
		return view.maxDate;
	}

	public static boolean isDateEnabled(MutiSearch_CalendarPickerView view, Date date) {
		return true;
	}

	/**
	 * A tap after a finished range or in single mode starts a new selection; the cells are
	 * redrawn once DateSelectionHandler has recorded the tap.
	 */
	public static boolean isCellSelectable(final MutiSearch_CalendarPickerView view, Date date, MonthCellDescriptor cell) {
		// More than one picked date means a range is finished, so a tap after it starts over.
		if (view.selectionMode == SelectionMode.SINGLE || view.selectedDates.size() > 1) {
			view.selectedDates.clear();
			view.highlightedDates.clear();
		}
		// The redraw is posted so it runs after DateSelectionHandler has recorded the tap.
		view.post(new Runnable() {
			public void run() {
				updateView(view);
			}
		});
		return cell.isSelectable();
	}

	public static OnDateSelectedListener getListener(MutiSearch_CalendarPickerView view) {
		return view.listener;
	}

	public static CalendarListener getCellListener(MutiSearch_CalendarPickerView view) {
		return view.invalidListener;
	}

	public static List<Date> getSelectedDates(MutiSearch_CalendarPickerView view) {
		return view.selectedDates;
	}
}
