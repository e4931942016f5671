/*
 * Holds one calendar cell's data. The date, value and the month, selectable and today flags are
 * fixed at construction; only the selection flag and the RangeState change later through setters,
 * so a cell can be re-marked without being rebuilt.
 */
package unnamed;

import java.util.Date;

/**
 * Description about a cell in a month.
 */
public class MonthCellDescriptor{
private final Date date;
private final boolean currentMonth;
private final boolean selectable;
private final boolean today;
private final int value;
private RangeState rangeState;
private boolean selected;

public MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected, boolean today,
                           int value, RangeState rangeState) {
  this.date = date;
  this.currentMonth = currentMonth;
  this.selectable = selectable;
  this.selected = selected;
  this.today = today;
  this.value = value;
  this.rangeState = rangeState;
}

public Date getDate() {
  return date;
}

public void setRangeState(RangeState rangeState) {
  this.rangeState = rangeState;
}

public void setSelected(boolean isSelected) {
  this.selected = isSelected;
}

public boolean isCurrentMonth() {
  return currentMonth;
}

public boolean isSelectable() {
  return selectable;
}

public boolean isSelected() {
  return selected;
}

public boolean isToday() {
  return today;
}

public RangeState getRangeState() {
  return rangeState;
}

public int getValue() {
  return value;
}

@Override
public String toString() {
  // Prints every field, including the selection and range state as they are at the time of the
  // call.
  return "MonthCellDescriptor{"
      + "date=" + date
      + ", value=" + value
      + ", isCurrentMonth=" + currentMonth
      + ", isSelected=" + selected
      + ", isToday=" + today
      + ", isSelectable=" + selectable
      + ", rangeState=" + rangeState
      + '}';
}
}
