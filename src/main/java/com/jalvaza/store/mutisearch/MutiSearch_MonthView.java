/*
 * Builds one month's grid in code. create adds a title, a weekday header and six empty week rows
 * of seven equal cells. bind fills them from a month's descriptors and hides unused rows. onClick
 * counts the tap and passes the tapped day's descriptor to the listener.
 */
package com.jalvaza.store.mutisearch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CalendarCell;
import unnamed.MonthCellDescriptor;
import unnamed.MonthCellListener;

/**
 * One month of the calendar: its title, the weekday row and up to six weeks of day cells.
 * A tap on a day goes to the MonthCellListener with that day's descriptor.
 */
public class MutiSearch_MonthView extends LinearLayout implements View.OnClickListener {
	/** Taps counted since the last completed selection; the screens reset it to 0. */
	public static int selectionCount = 0;
	/**
	 * The header starts on Sunday to match the Sunday start in updateView.
	 */
	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private TextView title;
	/**
	 * Six rows cover the largest month that updateView can build.
	 */
	private LinearLayout[] weeks = new LinearLayout[6];
	private MonthCellListener listener;

	public MutiSearch_MonthView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public static MutiSearch_MonthView create(ViewGroup parent, LayoutInflater inflater, Locale locale,
			TimeZone timeZone, MonthCellListener listener) {
		MutiSearch_MonthView view = new MutiSearch_MonthView(parent.getContext());
		view.listener = listener;
		view.title = new TextView(view.getContext());
		view.title.setGravity(Gravity.CENTER);
		view.title.setPadding(0, 10, 0, 10);
		view.addView(view.title);
		view.addView(view.newRow(WEEK_DAYS));
		for (int i = 0; i < 6; i++) {
			// All seven texts are null, so the cells stay blank until bind.
			view.weeks[i] = view.newRow(new String[7]);
			view.addView(view.weeks[i]);
		}
		return view;
	}

	private LinearLayout newRow(String[] texts) {
		LinearLayout row = new LinearLayout(getContext());
		for (int i = 0; i < 7; i++) {
			TextView cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
			cell.setText(texts[i]);
			// A zero width with weight 1 splits each row into seven equal columns.
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}

	public void bind(CalendarCell month, List<List<MonthCellDescriptor>> cells) {
		title.setText(month.label);
		for (int i = 0; i < 6; i++) {
			// Rows past the month's week count are hidden rather than removed, so the view can be
			// bound again.
			weeks[i].setVisibility(i < cells.size() ? View.VISIBLE : View.GONE);
			for (int j = 0; i < cells.size() && j < 7; j++) {
				MonthCellDescriptor cell = cells.get(i).get(j);
				TextView text = (TextView) weeks[i].getChildAt(j);
				// Days outside the month are blank but keep their descriptor as the tag.
				text.setText(cell.isCurrentMonth() ? Integer.toString(cell.getValue()) : "");
				text.setTag(cell);
				text.setEnabled(cell.isSelectable());
				// The listener is removed from other cells, which matters when a recycled view is
				// bound to a new month.
				text.setOnClickListener(cell.isCurrentMonth() ? this : null);
				// Selected wins over everything else; otherwise a selectable day is blue if today
				// and black if not, and any other day is light grey.
				text.setTextColor(cell.isSelected() ? Color.WHITE
						: cell.isSelectable() ? (cell.isToday() ? Color.BLUE : Color.BLACK) : Color.LTGRAY);
				text.setBackgroundColor(cell.isSelected() ? 0xff3399ff : Color.TRANSPARENT);
			}
		}
	}

	public void onClick(View v) {
		// The count goes up before the listener runs, so the listener already sees this tap.
		selectionCount++;
		if (listener != null) {
			listener.onCellClicked((MonthCellDescriptor) v.getTag());
		}
	}
}
