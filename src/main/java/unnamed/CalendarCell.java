package unnamed;

/**
 * One month of the calendar list: month (0-11), year and the title shown above its grid.
 */
public class CalendarCell {
	public final int month;
	public final int year;
	public final String label;

	public CalendarCell(int month, int year, String label) {
		this.month = month;
		this.year = year;
		this.label = label;
	}
}
