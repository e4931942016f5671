/*
 * Shows a date picker for one of three booking types named by the intent's "Type" extra, bounded
 * from now to six months ahead. setupCalendar preselects dates held in SearchState: a
 * check-in/check-out range for "hotel", a single bus date for "oneway", and a start/return range
 * for "roundtrip". The activity stores itself in a static field, and onStop resets
 * MutiSearch_MonthView.selectionCount to 0.
 */
package com.jalvaza.store.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvaza.store.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.FinishOnClickListener;
import unnamed.SearchState;
import unnamed.SelectionMode;

public class MutiSearch_CalendarAcitivity extends Activity
{
  /**
   * Holds the most recent instance, set in onCreate.
   */
  public static Activity activity;
  public static String type = "";
  private ImageView backButton;
  private MutiSearch_CalendarPickerView calendarView;
  private String emptyText = "";

  private void initViews()
  {
    this.calendarView = ((MutiSearch_CalendarPickerView)findViewById(R.id.calendar_view));
    this.backButton = ((ImageView)findViewById(R.id.button_calendarback));
  }

  private void setupCalendar()
  {
    Calendar localCalendar1 = Calendar.getInstance();
    // Field 2 is Calendar.MONTH: the upper bound is six months from now, and the lower bound,
    // offset by 0, is now.
    localCalendar1.add(2, 6);
    Calendar localCalendar2 = Calendar.getInstance();
    localCalendar2.add(2, 0);
    // A Type matching none of the three values returns without calling init on the picker.
    type = getIntent().getStringExtra("Type");
    if (type.equals("hotel"))
    {
      ArrayList localArrayList3 = new ArrayList();
      localArrayList3.add(SearchState.checkInDate);
      localArrayList3.add(SearchState.checkOutDate);
      // RANGE mode with a two-date list marks the span between check-in and check-out.
      this.calendarView.init(localCalendar2.getTime(), localCalendar1.getTime()).setMode(SelectionMode.RANGE).selectDates(localArrayList3);
      return;
    }
    if (type.equals("oneway"))
    {
      this.calendarView.init(localCalendar2.getTime(), localCalendar1.getTime()).setMode(SelectionMode.SINGLE).selectDate(SearchState.busStartDate);
      return;
    }
    if (type.equals("roundtrip"))
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      ArrayList localArrayList1 = new ArrayList();
      localArrayList1.add(SearchState.flightStartDate);
      localArrayList1.add(SearchState.returnDate);
      this.calendarView.init(localCalendar2.getTime(), localCalendar1.getTime()).setMode(SelectionMode.RANGE).selectDates(localArrayList1);
      return;
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.mutisearch_calendar);
    activity = this;
    // initViews must run before setupCalendar, which uses calendarView.
    initViews();
    setupCalendar();
    AppConstants.networkEnabled = false;
    this.backButton.setOnClickListener(new FinishOnClickListener(this));
  }

  protected void onStop()
  {
    super.onStop();
    AppConstants.networkEnabled = false;
    // Reset to 0 every time the activity stops, along with the network flag above.
    MutiSearch_MonthView.selectionCount = 0;
  }
}
